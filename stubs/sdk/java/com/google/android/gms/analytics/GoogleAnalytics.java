/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics, whose classes no registry
 * used by this build serves; the service itself is retired). It lets the app's legacy tracker run:
 * trackers are made and take hits, and nothing is stored or sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The tracking id is ignored here; in the library the tracker is bound to it and sends hits
     * under it.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    public void dispatchLocalHits() {
    }
}
