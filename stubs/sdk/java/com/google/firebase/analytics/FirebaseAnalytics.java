/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), an SDK that no registry
 * used by this build serves. It lets the app's tracking code run: events, user id, collection flag
 * and user properties are accepted and dropped; nothing is sent. The consent is kept, as the SDK keeps
 * it, and {@link #getConsent()} (stand-in only) tells what it holds.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.EnumMap;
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

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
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
