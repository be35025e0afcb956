/*
 * Request-header store that keeps session headers in step with shared preferences. putAll takes
 * the first value of selected headers from a multi-valued map, as found on a response, and routes
 * each through put. put sets the header in the parent and also mirrors it into the preferences.
 * getAll builds the outgoing header map from the parent's headers, the jailbreak flag and values
 * read back from the preferences. A change of X-User-Token re-runs GcmInitializer with the
 * application context.
 */
package app.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import app.headers.RequestHeaders;

import it.galrivex.mobile.commonassets.security.CredentialStore;
import it.galrivex.mobile.commonassets.security.QueueTokenManager;
import it.galrivex.mobile.commonassets.security.TwoFactorAuthenticator;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.ecommerce.gcm.GcmInitializer;

import java.util.Collection;
import java.util.Map;

public class SessionHeaderProvider extends RequestHeaders {

    private final SharedPreferences preferences3;
    private final String deviceJailbreakStatus;

    private final GcmInitializer gcmInitializer;
    private final Context context;

    public SessionHeaderProvider(Context context, DisplayMetrics displayMetrics, SharedPreferences sharedPreferences, CredentialStore credentialStore, AppBuildConfig appBuildConfig, GcmInitializer gcmInitializer, TwoFactorAuthenticator twoFactorAuthenticator, QueueTokenManager queueTokenManager) {
        super(context, displayMetrics, sharedPreferences, credentialStore, appBuildConfig, twoFactorAuthenticator, queueTokenManager);
        // Keeps the application context, not the one passed in, for the later GcmInitializer
        // calls.
        this.context = context.getApplicationContext();
        this.preferences3 = sharedPreferences;
        this.gcmInitializer = gcmInitializer;
        boolean isJailbroken = appBuildConfig.isJailbroken();
        // Computed once at construction, so the header value stays fixed for the life of this
        // instance.
        this.deviceJailbreakStatus = (isJailbroken) ? "YES" : "NO";
    }

    @Override
    public void putAll(Map map) {
        super.putAll(map);
        // Only the first value of each header is used; an absent header gives null.
        String xNavPath = (String) CollectionUtils.getFirstOrNull((Collection)map.get("X-Navigation-Path"));
        if (xNavPath != null) {
            // "prenotazioni" is stored as "drive". getAll applies the same mapping to values read
            // from preferences, so values that reached the preferences another way are translated
            // too.
            if ("prenotazioni".equals(xNavPath))
                xNavPath = "drive";
            put("X-Navigation-Path", xNavPath);
        }
        String xGuestTrolley = (String) CollectionUtils.getFirstOrNull((Collection)map.get("X-Guest-Trolley"));
        // Unlike the navigation path, these headers are put even when absent, and in put a null
        // guest trolley or street id removes the stored preference.
        put("X-Guest-Trolley", xGuestTrolley);
        xGuestTrolley = (String) CollectionUtils.getFirstOrNull((Collection)map.get("X-Guest-Street-Id"));
        put("X-Guest-Street-Id", xGuestTrolley);
        xGuestTrolley = (String) CollectionUtils.getFirstOrNull((Collection)map.get("X-Execution-Cookie-Version"));
        put("X-Execution-Cookie-Version", xGuestTrolley);
        xGuestTrolley = (String) CollectionUtils.getFirstOrNull((Collection)map.get("X-Policy-Cookie-Version"));
        put("X-Policy-Cookie-Version", xGuestTrolley);
    }

    // Mirrors the session headers into the preferences so they survive restarts.
    @Override
    public void put(String name, String value) {
        super.put(name, value);
        if ("X-Navigation-Path".equals(name))
            this.preferences3.edit().putString("X-Navigation-Path", value).apply();
        if ("X-Guest-Trolley".equals(name))
            if (value == null) {
                this.preferences3.edit().remove("X-Guest-Trolley").apply();
            } else {
                this.preferences3.edit().putString("X-Guest-Trolley", value).apply();
            }
        if ("X-Guest-Street-Id".equals(name))
            if (value == null) {
                this.preferences3.edit().remove("X-Guest-Street-Id").apply();
            } else {
                this.preferences3.edit().putString("X-Guest-Street-Id", value).apply();
            }
        // Cookie versions are only ever overwritten, never cleared, so a null value keeps the last
        // stored version.
        if ("X-Execution-Cookie-Version".equals(name) && value != null)
            this.preferences3.edit().putString("X-Execution-Cookie-Version", value).apply();
        if ("X-Policy-Cookie-Version".equals(name) && value != null)
            this.preferences3.edit().putString("X-Policy-Cookie-Version", value).apply();
    }

    @Override
    public Map getAll() {
        Map<String, String> headers = super.getAll();
        // This adds to the map returned by super.getAll(), so that map must accept puts.
        headers.put("X-Device-Jailbroken", this.deviceJailbreakStatus);
        String xNavPath = this.preferences3.getString("X-Navigation-Path", null);
        if (xNavPath != null) {
            String navigationPath = (!"prenotazioni".equals(xNavPath)) ? xNavPath : "drive";

            headers.put("X-Navigation-Path", navigationPath);
        }
        String xGuestTrolley = this.preferences3.getString("X-Guest-Trolley", null);
        if (xGuestTrolley != null)
            headers.put("X-Guest-Trolley", xGuestTrolley);
        xGuestTrolley = this.preferences3.getString("X-Guest-Street-Id", null);
        if (xGuestTrolley != null)
            headers.put("X-Guest-Street-Id", xGuestTrolley);
        // The "0" default means both cookie-version headers are always sent, as "0" until a
        // version has been stored.
        xGuestTrolley = this.preferences3.getString("X-Execution-Cookie-Version", "0");
        if (xGuestTrolley != null)
            headers.put("X-Execution-Cookie-Version", xGuestTrolley);
        xGuestTrolley = this.preferences3.getString("X-Policy-Cookie-Version", "0");
        if (xGuestTrolley != null)
            headers.put("X-Policy-Cookie-Version", xGuestTrolley);
        // This header is taken only from the preferences and is sent only when a value has been
        // stored there.
        xGuestTrolley = this.preferences3.getString("X-BarAtlantic-Table", null);
        if (xGuestTrolley != null)
            headers.put("X-BarAtlantic-Table", xGuestTrolley);
        return headers;
    }

    @Override
    protected RequestHeaders.DeviceType resolveDeviceType(Context context, DisplayMetrics displayMetrics) {
        // Every device is reported as a smartphone, whatever the display metrics say.
        return RequestHeaders.DeviceType.SMARTPHONE;
    }

    @Override
    protected void onTokenChanged(String name, String oldValue, String newValue) {
        // Only X-User-Token changes trigger re-initialization, with true as the second argument;
        // other header changes do nothing here.
        if ("X-User-Token".equals(name))
            this.gcmInitializer.initialize(this.context, true);
    }
}
