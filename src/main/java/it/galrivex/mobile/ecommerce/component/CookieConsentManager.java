/*
 * Tracks cookie consent in SharedPreferences, mirroring writes to the encrypted store when one is
 * given. Pending choices collect in cookieMap and are written by flushPending, which also
 * refreshes a timestamp kept in seconds. readFlag and clearExpired treat data older than 15768000
 * seconds as expired. The cookieCenterEnabled setting from applyConfig decides whether the
 * performance and targeting checks follow the stored flags. addVersions copies the two saved
 * version strings into a header map.
 */
package it.galrivex.mobile.ecommerce.component;

import android.content.SharedPreferences;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public class CookieConsentManager implements CookieConsentRepository {
    private SharedPreferences prefs;
    private EncryptedSharedPreferencesManager encryptedPrefs;
    /**
     * Stays null until applyConfig sees the cookieCenterEnabled key, and the two permission checks
     * treat null differently.
     */
    private Boolean centerEnabled;
    private Map cookieMap;

    public CookieConsentManager(SharedPreferences prefs, EncryptedSharedPreferencesManager encryptedPrefs) {
        this.prefs = prefs;
        this.encryptedPrefs = encryptedPrefs;
        cookieMap = new HashMap<>();
    }

    @Override
    public void flushPending() {// stores the pending values, overwriting the saved ones

        // Each entry is forced over any saved value, so keys and values must be Strings, as both
        // are cast.
        for (Object key : cookieMap.keySet()) {
            if (key != null) {
                storeValue((String) key, (String) cookieMap.get(key), true);
            }
        }
    }

    @Override
    public void clearExpired() {
        if (!isTimestampValid()) {
            removePolicyVersion();
        }
    }

    /**
     * Gives false when the value is missing, expired or not "true", and never null. Before any
     * timestamp is saved the stored seconds default to 0, so the elapsed time is the whole epoch
     * and every flag reads false.
     */
    @Override
    public Boolean readFlag(String key) {
        String cookiePrefs = prefs.getString(key, null);
        Boolean result = false;
        if (isTimestampValid() && cookiePrefs != null) {
            result = Boolean.parseBoolean(cookiePrefs);
        }

        return result;
    }

    @Override
    public boolean isPerformanceAllowed() {
        // With centerEnabled unset, performance is refused, while isTargetingAllowed allows
        // targeting in the same state.
        if (getCenterEnabled() == null) return false;

        if (getCenterEnabled()){
            return readFlag("cookiePerformance");
        } else {
            return true;
        }
    }

    @Override
    public void setPolicyVersion(String version) {
        // set policy version preference
        saveTimestamp(System.currentTimeMillis());
        prefs.edit().putString("X-Policy-Cookie-Version", version).apply();
    }

    @Override
    public void putValue(String key, String value) {
        storeValue(key, value, false);
    }

    @Override
    public void applyConfig(Map config) {
        if (config.get("cookieCenterEnabled") != null) {
            // Only the String "true" enables the center; a Boolean true value compares unequal and
            // disables it.
            setCenterEnabled("true".equals(config.get("cookieCenterEnabled")));
        }
    }

    @Override
    public void setCookieMap(Map cookieMap) {
        this.cookieMap = cookieMap;
    }

    @Override
    public Map addVersions(Map info) {
        // The given map is filled in place and returned; a version that was never saved is sent as
        // "0".
        Map cookieHeaders = info;
        if (cookieHeaders == null) {
            cookieHeaders = new ArrayMap();
        }
        cookieHeaders.put("X-Execution-Cookie-Version", prefs.getString("X-Execution-Cookie-Version", "0"));
        cookieHeaders.put("X-Policy-Cookie-Version", prefs.getString("X-Policy-Cookie-Version", "0"));
        return cookieHeaders;
    }

    @Override
    public void setExecutionVersion(String version) {
        // set execution version preference
        saveTimestamp(System.currentTimeMillis());
        prefs.edit().putString("X-Execution-Cookie-Version", version).apply();
    }

    @Override
    public boolean isTargetingAllowed() {
        Boolean cookieTargeting = readFlag("cookieTargeting");
        boolean cookieCenterActive = getCenterEnabled() == null || !getCenterEnabled();

        boolean isTargetingAllowed = cookieTargeting == null ? false : (boolean) cookieTargeting;
        return cookieCenterActive || isTargetingAllowed;
    }

    @Override
    public void clearCookieMap() {
        cookieMap = new HashMap();
    }

    public Boolean getCenterEnabled() {
        return centerEnabled;
    }

    @Override
    public Map getCookieMap() {
        return cookieMap;
    }

    public void storeValue(String key, String value, boolean forceClearTimestamp) {
        // Without force, an existing saved value is kept and only a missing key is written. A null
        // value is never written. Only the forced path refreshes the timestamp.
        if ((prefs.getString(key, null) == null || forceClearTimestamp) && value != null) {
            prefs.edit().putString(key, value).apply();
            if (encryptedPrefs != null) {
                encryptedPrefs.putString(key, value);
            }
            if (forceClearTimestamp) {
                saveTimestamp(System.currentTimeMillis());
            }
        }
    }

    public boolean isTimestampValid() {
        // If reading the timestamp throws, the exception is swallowed and the data counts as
        // valid.
        try {
            long savedTimestamp = prefs.getLong("cookies-timestamp", 0l);
            // Both sides are in seconds, because saveTimestamp divides milliseconds by 1000.
            // Example: a timestamp saved at 1,000,000 s is still valid at 16,768,000 s and expired
            // at 16,768,001 s.
            long elapsedTime = System.currentTimeMillis() / 1000L - savedTimestamp;
            // about six months, in seconds
            long sixMonths = 15768000L;
            if (elapsedTime > sixMonths) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    public void setCenterEnabled(boolean enabled) {
        centerEnabled = enabled;
    }

    public void removePolicyVersion() {
        prefs.edit().remove("X-Policy-Cookie-Version").apply();
    }

    private void saveTimestamp(long timestamp) {
        prefs.edit().putLong("cookies-timestamp", timestamp / 1000).apply();
        if (encryptedPrefs != null)
            encryptedPrefs.putLong("cookies-timestamp", timestamp / 1000);
    }
}
