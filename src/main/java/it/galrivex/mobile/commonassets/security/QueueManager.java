/*
 * Keeps a queue token and its validity window in SharedPreferences. captureToken stores a token
 * read from a redirect URL with unlimited lifetime, setValidity and refreshTimestamp adjust the
 * lifetime and its start time from header values, and isTokenValid takes expiry as start time plus
 * lifetime. getToken and addTokenHeader hand out the token only while it is valid, and an expired
 * read clears the lifetime and start time.
 */
package it.galrivex.mobile.commonassets.security;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.ArrayMap;

import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

import javax.inject.Inject;

public class QueueManager implements QueueTokenManager {
    /**
     * Used both as the URL query parameter name and as the preferences key that holds the token.
     */
    private static final String QUEUE_TOKEN_PARAMETER = "queueittoken";
    private static final String QUEUE_TOKEN_LIFETIME = "x-queueittoken-validity";
    private static final String QUEUE_TOKEN_REFRESH_TIMESTAMP = "queue-token-timestamp";
    /**
     * Set by QueueManager__MemberInjector after the no-argument constructor runs, so it is null
     * until injection.
     */
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Header carrying the queue token in outgoing requests.
     */
    private static final String QUEUE_TOKEN_HEADER = "X-" + QUEUE_TOKEN_PARAMETER;

    @Override
    public void captureToken(String redirectUrl) {
        if (!StringUtils.isNullOrEmpty(redirectUrl) && redirectUrl.contains(QUEUE_TOKEN_PARAMETER)) {
            // The contains check matches anywhere in the URL, so the parsed parameter can still be
            // null when the name appears only outside the query.
            String token = Uri.parse(redirectUrl).getQueryParameter(QUEUE_TOKEN_PARAMETER);
            sharedPreferences.edit().putString(QUEUE_TOKEN_PARAMETER, token).apply();
            sharedPreferences.edit().putLong(QUEUE_TOKEN_REFRESH_TIMESTAMP, System.currentTimeMillis()).apply();
            //the lifetime is set to max, so the token does not expire locally
            sharedPreferences.edit().putLong(QUEUE_TOKEN_LIFETIME, Long.MAX_VALUE).apply();
        }
    }

    @Override
    public boolean hasToken() {
        return getToken() != null;
    }

    @Override
    public void refreshTimestamp(String queueTokenTimestampHeader) {
        if ("true".equalsIgnoreCase(queueTokenTimestampHeader)) {
            sharedPreferences.edit().putLong(QUEUE_TOKEN_REFRESH_TIMESTAMP, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void setValidity(String queueTokenLifetimeHeader) {
        long validity;
        try {
            // The header gives seconds and the store keeps milliseconds, e.g. "600" becomes
            // 600000; null or non-numeric text falls back to Long.MAX_VALUE.
            validity = Long.parseLong(queueTokenLifetimeHeader) * 1000;
        } catch (NumberFormatException nfe) {
            validity = Long.MAX_VALUE;
        }
        long currentValidity = sharedPreferences.getLong(QUEUE_TOKEN_LIFETIME, -1);
        // -1 is the default read when no lifetime key exists, including after getToken cleared it.
        if (currentValidity == Long.MAX_VALUE || currentValidity == -1) {
            //the stored lifetime is infinite or no lifetime was stored yet:
            //the current time becomes the new validity "base"
            sharedPreferences.edit().putLong(QUEUE_TOKEN_REFRESH_TIMESTAMP, System.currentTimeMillis()).apply();
        }//otherwise the base is kept
        sharedPreferences.edit().putLong(QUEUE_TOKEN_LIFETIME, validity).apply();
    }


    @Override
    public Map addTokenHeader(Map headers) {
        if (headers == null) headers = new ArrayMap();
        if (isTokenValid()) {
            headers.put(QUEUE_TOKEN_HEADER, getToken());
        }
        return headers;
    }

    @Override
    public String getValiditySeconds() {
        long validity = sharedPreferences.getLong(QUEUE_TOKEN_LIFETIME, -1);
        if (validity > 0) {
            // Unlimited lifetime still yields a number here: Long.MAX_VALUE reports as
            // "9223372036854775" seconds.
            return validity / 1000 + "";
        }
        return null;
    }

    @Override
    public boolean hasFiniteValidity() {
        long validity = sharedPreferences.getLong(QUEUE_TOKEN_LIFETIME, -1);
        return validity > 0 && validity != Long.MAX_VALUE;
    }

    @Override
    public String getToken() {
        if (isTokenValid()) {
            return sharedPreferences.getString(QUEUE_TOKEN_PARAMETER, null);
        } else {
            // Only the lifetime and timestamp are removed; the token string stays, and a later
            // setValidity, reading -1, resets the start time and can make it valid again.
            sharedPreferences.edit().remove(QUEUE_TOKEN_LIFETIME).apply();
            sharedPreferences.edit().remove(QUEUE_TOKEN_REFRESH_TIMESTAMP).apply();
            return null;
        }
    }

    public boolean isTokenValid() {
        long lastCheckTimeStamp = sharedPreferences.getLong(QUEUE_TOKEN_REFRESH_TIMESTAMP, 0);
        long queueToken_Validity = sharedPreferences.getLong(QUEUE_TOKEN_LIFETIME, 0);
        long tokenValidity =  Long.MAX_VALUE;
        // Long.MAX_VALUE is kept apart so adding the timestamp cannot overflow; otherwise start
        // 1000000 and lifetime 600000 give expiry 1600000.
        if(queueToken_Validity != Long.MAX_VALUE){
            tokenValidity =   (lastCheckTimeStamp + queueToken_Validity);
        }

        // A present token is required, and a non-positive expiry, such as 0 when both keys are
        // missing, is rejected.
        return (sharedPreferences.getString(QUEUE_TOKEN_PARAMETER, null) != null && tokenValidity >= System.currentTimeMillis() && tokenValidity > 0);
    }
}
