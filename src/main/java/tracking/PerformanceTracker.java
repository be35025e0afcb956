/*
 * Defines trace timing through three abstract methods. The remaining defaults are aliases: four of
 * them pass their three arguments unchanged to incrementMetric2, and finishSection passes its name
 * to stopTrace.
 */
package tracking;

/**
 * Measures named traces (e.g. "startup") and counts metrics inside them.
 */
public interface PerformanceTracker {

    void startTrace(String traceName);

    void stopTrace(String traceName);

    /**
     * Adds {@code value} to the metric {@code metricName} of the running trace {@code traceName}.
     */
    void incrementMetric2(String traceName, String metricName, int value);

    default void incrementMetric(String traceName, String metricName, int value) {
        incrementMetric2(traceName, metricName, value);
    }

    default void trackEvent(String traceName, String metricName, int value) {
        incrementMetric2(traceName, metricName, value);
    }

    default void recordEvent(String traceName, String metricName, int value) {
        incrementMetric2(traceName, metricName, value);
    }

    /**
     * Counts a step of the trace {@code traceName}.
     */
    default void startTrace(String traceName, String metricName, int value) {
        // This overload never calls startTrace(String), so no trace is begun; only the metric of
        // traceName grows by value.
        incrementMetric2(traceName, metricName, value);
    }

    default void finishSection(String traceName) {
        stopTrace(traceName);
    }
}
