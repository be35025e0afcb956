/*
 * Defines a tracker made only of default methods, so an implementation overrides what it handles
 * and inherits the rest as no-ops or forwards. The Siren object calls trackEvent, trackView,
 * trackEntity, trackAction and put all funnel through track(object, extra) into trackObject. Plain
 * property maps funnel into setConsent, user property maps into trackUser, and flush into
 * dispatch.
 */
package tracking;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

/**
 * Sends the analytics of the shop: the tracking data that Siren objects carry (impressions, clicks, views), the
 * user properties and the consent. Each implementation overrides the calls it serves; the others do nothing or
 * forward to the general call.
 */
public interface EcommerceTracker {

    /**
     * Key of the extra parameter that names the tracked action ("view", "click" ...).
     */
    String ACTION_KEY = "ecommerce-tracker-action-key";

    /**
     * Tracks the analytics data of a Siren object.
     *
     * @param object The tracked object.
     * @param extra  Extra parameters, such as {@link #ACTION_KEY}.
     */
    default void track(ISirenObject object, Map extra) {
        // An implementation that overrides only trackObject receives every object call; one that
        // overrides this method bypasses trackObject for all of them.
        trackObject(object, extra);
    }

    default void trackObject(ISirenObject object, Map extra) {
    }

    default void trackEvent(ISirenObject object, Map extra) {
        // trackObject and track must not call back into these forwarders, because the defaults
        // would then loop until the stack overflows.
        track(object, extra);
    }

    default void trackView(ISirenObject object, Map extra) {
        track(object, extra);
    }

    default void trackEntity(ISirenObject object, Map extra) {
        track(object, extra);
    }

    default void trackAction(ISirenObject object, Map extra) {
        track(object, extra);
    }

    default void put(ISirenObject object, Map extra) {
        track(object, extra);
    }

    /**
     * Tracks a set of plain properties. The app tracks plain properties only for the cookie choices (the
     * preferences' save button, the policy popup's accept), so they set the consent.
     */
    default void track(Map properties) {
        setConsent(properties);
    }

    default void trackProperties(Map properties) {
        // Reaches setConsent through track(Map): a map of cookie choices passed here arrives at
        // setConsent unchanged unless track(Map) is overridden.
        track(properties);
    }

    default void trackUser(Map properties) {
    }

    default void setUserProperties(Map properties) {
        // User properties reach trackUser, which does nothing by default, so an implementation
        // must override trackUser or this method to record them.
        trackUser(properties);
    }

    default void setProperty(String key, String value) {
    }

    default void setConsent(Map status) {
    }

    default void applyConsent(Map data) {
    }

    default void loadSettings() {
    }

    default void initialize() {
    }

    default void begin(Map extra) {
    }

    default void end(Map extra) {
    }

    default void trackScreen(String screenVirtualPath, String copoint) {
    }

    default void dispatch() {
    }

    default void flush() {
        // Does nothing more than dispatch unless it is overridden.
        dispatch();
    }

    default void clear() {
    }
}
