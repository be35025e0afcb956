/*
 * Keeps named Firebase Performance traces in a map so they can be started, stopped and given
 * metrics by name. startTrace must come first for a name: otherwise stopTrace only logs a message
 * and incrementMetric2 silently returns.
 */
package it.galrivex.mobile.ecommerce.tracking;

import tracking.PerformanceTracker;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EcommercePerformanceTracker implements PerformanceTracker {


    /**
     * Created lazily on the first startTrace. A stopped trace stays in the map until the same name
     * is started again.
     */
    Map traces;

    @Inject
    public EcommercePerformanceTracker() {
    }

    @Override
    public void startTrace(String traceName) {
        if (traces == null) {
            traces = new HashMap();
        }
        // Starting a name again replaces its earlier trace entry with a newly started one.
        if (traces.containsKey(traceName)) {
            traces.remove(traceName);
        }
        traces.put(traceName, FirebasePerformance.getInstance().newTrace(traceName));
        ((Trace) traces.get(traceName)).start();
        Logger.log("Trace %s is started", traceName);

    }

    @Override
    public void stopTrace(String traceName) {
        if (traces != null && traces.get(traceName) != null) {
            ((Trace) traces.get(traceName)).stop();
            Logger.log("Trace %s is stopped", traceName);
        } else {
            Logger.log("Can't stop %s trace, this trace is not started", traceName);
        }
    }

    @Override
    public void incrementMetric2(String traceName, String metricName, int i) {
        if (traces == null || !traces.containsKey(traceName)) {
            return;
        }
        ((Trace) traces.get(traceName)).incrementMetric(metricName, i);

    }

}
