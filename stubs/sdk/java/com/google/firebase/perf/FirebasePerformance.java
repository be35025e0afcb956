/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), an SDK that no
 * registry used by this build serves. Traces can be made, started and stopped; nothing is recorded.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
