/*
 * Fans every tracking call out to a list of EcommerceTracker delegates, so callers talk to one
 * tracker while each delegate receives the same event. The constructor fills the list with a
 * single FirebaseTracker built from the injected context, consent repository, analytics params and
 * preferences. Each method then forwards its arguments unchanged to every delegate in list order.
 */
package it.galrivex.mobile.ecommerce.tracking;

import tracking.EcommerceTracker;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.FirebaseTracker;
import analytics.AnalyticsParams;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EcommerceCommonTracker implements EcommerceTracker {


    /**
     * Filled only in the constructor; a tracker added here receives every call below.
     */
    private List<EcommerceTracker> trackers;
    private SharedPreferences preferences;
    private Context context;
    private CookieConsentRepository component;
    private AnalyticsParams session;


    @Inject
    public EcommerceCommonTracker(Context context,
                                  CookieConsentRepository component,
                                  AnalyticsParams session,
                                  SharedPreferences preferences) {

        this.trackers = new ArrayList<EcommerceTracker>();
        this.context = context;
        this.component = component;
        this.session = session;
        this.trackers.add(new FirebaseTracker(context, component, session, preferences));
        this.preferences = preferences;

    }

    /**
     * The same properties map instance goes to each delegate, so a delegate that changes it
     * affects the ones after it.
     */
    @Override
    public void track(Map properties) {

        for (EcommerceTracker tracker : trackers) {
            tracker.track(properties);
        }

    }

    @Override
    public void trackObject(ISirenObject obj, Map properties) {
        for (EcommerceTracker tracker : trackers) {
            tracker.trackObject(obj, properties);
        }
    }

    @Override
    public void trackUser(Map properties) {
        for (EcommerceTracker tracker : trackers) {
            tracker.trackUser(properties);
        }
    }

    /**
     * Forwarded in list order like every other call; a delegate that throws stops the remaining
     * ones from being reached.
     */
    @Override
    public void clear() {
        for (EcommerceTracker tracker : trackers) {
            tracker.clear();
        }
    }

    @Override
    public void flush() {
        for (EcommerceTracker tracker : trackers) {
            tracker.flush();
        }
    }

    @Override
    public void setProperty(String key, String value) {
        for (EcommerceTracker tracker : trackers) {
            tracker.setProperty(key, value);
        }
    }
}
