/*
 * Stand-in for Firebase Performance's Trace (firebase-perf, not served to this build): a named trace
 * whose start, stop and metrics are accepted and not recorded.
 */
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }

    public void incrementMetric(String metricName, long incrementBy) {
    }

    public String getName() {
        return name;
    }
}
