/*
 * Builds push-notification values from a raw payload map and exposes them through getters. The
 * constructor is private, so fromMap is the only way to create one. fromMap requires a non-empty
 * alert, parses the optional headers JSON string through parseHeaders, and picks an id through
 * resolveId. A payload without an alert, or with headers that fail to parse, yields null instead
 * of an instance, so callers must check the result.
 */
package it.galrivex.mobile.ecommerce.gcm;

import android.util.ArrayMap;

import it.galrivex.mobile.commonassets.util.ListenerRegistry;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotification implements ListenerRegistry.Listener {

    private final String title;
    private final String alert;
    private final String okString;
    private final String koString;
    private final String href;
    private final String id;
    /**
     * Never null: a missing headers value is replaced in the constructor by Collections.EMPTY_MAP,
     * which cannot be added to.
     */
    private final Map headers;
    private final String kind;


    private PushNotification(String title, String alert,
                             String okString, String koString,
                             String href, String id,
                             Map headers, String kind) {
        this.title = title;
        this.alert = alert;
        this.okString = okString;
        this.koString = koString;
        this.href = href;
        this.id = id;
        this.headers = (headers == null ? Collections.EMPTY_MAP : headers);
        this.kind = kind;
    }

    /**
     * Every payload value is read with a String cast, and every field except alert may end up
     * null. Only a JSONException from the headers is caught and logged, after which null is
     * returned.
     */
    @SuppressWarnings("Unchecked")
    public static PushNotification fromMap(Map map) {
        try {
            String alert = (String) map.get("alert");
            String title = null;

            // An absent or empty alert skips every other field and falls through to return null.
            if (!StringUtils.isNullOrEmpty(alert)) {
                title = (String) map.get("title");
                String headersJSON = (String) map.get("headers");
                Map<String, String> headers = null;
                // An empty headers string is treated like a missing one and leaves headers null.
                if (!StringUtils.isNullOrEmpty(headersJSON)) {
                    headers = parseHeaders(headersJSON);
                }

                String href = (String) map.get("href");
                String id = resolveId(map);
                String kind = (String) map.get("kind");
                String okString = (String) map.get("okString");
                String koString = (String) map.get("koString");

                return new PushNotification(title, alert,
                        okString, koString,
                        href, id,
                        headers, kind);

            }
        } catch (JSONException jsonException) {
            Logger.logException(jsonException, "Error while processing push notification 'headers' field");
        }

        return null;
    }

    /**
     * Copies each top-level key of the JSON object into a new map, reading its value with
     * getString. For example, {"Accept":"json"} yields one entry, Accept to json. Malformed text
     * throws JSONException to the caller.
     */
    protected static Map parseHeaders(String headersJSON) throws JSONException {
        JSONObject json = new JSONObject(headersJSON);
        Map<String, String> headers = new ArrayMap<>();

        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            headers.put(key, json.getString(key));
        }

        return headers;
    }

    // Falls back to a time-based id when the payload carries no notification id
    private static String resolveId(Map map) {
        String baseId = Long.toString(System.nanoTime());
        // A key that is present but mapped to null keeps the time-based fallback.
        if (map.containsKey("notificationId") && map.get("notificationId") != null) {
            baseId = (String) map.get("notificationId");
        }
        return baseId;
    }

    public String getAlert() {
        return alert;
    }

    public Map getHeaders() {
        return headers;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public String getKoString() {
        return koString;
    }

    public int getIdHashCode() {
        // id is never null here, since fromMap always assigns either the payload id or the
        // nanoTime string.
        return id.hashCode();
    }

    public String getOkString() {
        return okString;
    }


    public String getTitle() {
        return title;
    }

    public String getKind() {
        return kind;
    }
}
