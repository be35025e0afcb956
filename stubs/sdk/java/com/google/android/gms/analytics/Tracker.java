/*
 * Stand-in for Google Analytics v4's Tracker (not served to this build). Values set on it are kept so
 * that get returns them, as the app's code reads its own user id back; hits are dropped.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> values = new HashMap<>();

    Tracker() {
    }

    public void send(Map<String, String> hit) {
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    /**
     * Stores nothing, unlike the library, which keeps the screen name among the tracker's values.
     */
    public void setScreenName(String screenName) {
    }

    public void setAnonymizeIp(boolean anonymize) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }
}
