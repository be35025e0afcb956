/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), an SDK that no registry
 * used by this build serves. It lets the app's tracking code run; nothing is sent. As the SDK does, it
 * keeps the events logged (name and parameters) while collection is enabled (the default) and drops them
 * while it is disabled; user id and user properties are accepted and dropped. The consent is kept, as the
 * SDK keeps it. {@link #getConsent()} and {@link #getLoggedEvents()} (stand-in only) tell what it holds.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** An event as it was logged: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private boolean collectionEnabled = true;

    /**
     * Any name is kept as given. The SDK checks event names for length, characters and reserved
     * prefixes and drops those it rejects, so a name it would refuse still appears in
     * getLoggedEvents here.
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Stand-in only: the events kept so far, in the order they were logged. */
    public synchronized List<Event> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);

    public void setConsent(Map<ConsentType, ConsentStatus> consent) {
        this.consent.putAll(consent);
    }

    /** Stand-in only: the consent set so far. */
    public Map<ConsentType, ConsentStatus> getConsent() {
        return new EnumMap<>(consent);
    }
}
