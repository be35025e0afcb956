package it.galrivex.mobile.commonassets.location;

import android.location.Criteria;

/**
 * The interface describe the set of method needed for listening to geolocation events.
 */
public interface LocationSource {

    /**
     * Add a new listener on the respective source.
     *
     * @param listener {@link LocationCallback2} instance registered for the events coming from the related subset
     * @param notifyIfAvailable immediately notify if the position is available
     */
    void addListener(LocationCallback2 listener, boolean notifyIfAvailable);

    /**
     * Remove the listener from the subset.
     *
     * @param listener {@link LocationCallback2} instance registered for the events coming from the related subset
     */
    void removeListener(LocationCallback2 listener);

    /**
     * Remove location update subscriptions from all the respective location providers.
     */
    void stop();

    /**
     * Start listening to events related to physical location of the device.
     */
    void start();

    /**
     * The criteria contains the info the implementation requires in order to instance the location provider properly.
     *
     * @param criteria {@link Criteria} used as a filter in the process of finding location providers matching them
     */
    void setCriteria(Criteria criteria);

    /**
     * @return a boolean which indicates whether the underlying location source is active or not.
     */
    boolean isEnabled();

    /**
     * This interface allows to listen for location changes when the user changes the physical location of the device.
     */
    interface LocationCallback2 {

        /**
         * Raised when a new location is received.
         *
         * @param latitude  the location latitude value
         * @param longitude the location longitude value
         */
        void onLocationUpdate(double latitude, double longitude);

        /**
         * Raised when the location status is changed, this usually occurs due to a provider being disabled/enabled.
         */
        void onProviderStatusChanged();
    }
}
