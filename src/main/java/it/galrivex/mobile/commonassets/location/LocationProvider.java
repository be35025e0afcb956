package it.galrivex.mobile.commonassets.location;

import logging.Logger;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This class allows to retrieve the current user location, this is an abstraction layer to the more complex
 * geolocation mechanisms provided by {@link android.location.LocationManager}.
 *
 * In case this class is initialized with a debug build, the location manager mock provider instance is used.
 */
public class LocationProvider implements LocationSource {

    /**
     * Every provider subscription uses two seconds and two metres, the distance set in the
     * constructor. A fix more than ten seconds newer wins regardless of accuracy.
     */
    private static final long MIN_UPDATE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(2);
    private static final long STALE_LOCATION_MILLIS = TimeUnit.SECONDS.toMillis(10);

    private final Context context;
    private final LocationManager locationManager;
    private final ProviderCallbacks locationListener;
    private final boolean useRealProviders;

    private Location lastLocation;
    private Criteria criteria;
    private long maxLocationAgeMillis;
    private long updateIntervalMillis;
    private int minDistance;
    private List listeners;

    @Inject
    public LocationProvider(Context context, AppBuildConfig buildConfig) {
        // The application context is held so that this object does not keep a shorter-lived
        // context alive.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.listeners = new ArrayList<>();
        this.useRealProviders = buildConfig.isDebug();
        this.locationListener = new ProviderCallbacks();
        this.criteria = createCriteria();
        this.updateIntervalMillis = MIN_UPDATE_INTERVAL_MILLIS;
        this.minDistance = 2; // meters
        this.maxLocationAgeMillis = STALE_LOCATION_MILLIS;
    }

    /**
     * The default filter asks for fine accuracy at low power, with no altitude, bearing, speed or
     * cost.
     */
    private Criteria createCriteria() {
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        return criteria;
    }

    /**
     * Check if the new inputed location is better than the old one, and maintain the current one.
     *
     * @param bestLocation the {@link Location} to be stored as the current user location
     */
    private void updateLocation(Location bestLocation) {
        // Listeners are notified only when the new fix is accepted as better than the stored one.
        if (isBetterLocation(lastLocation, bestLocation)) {
            lastLocation = bestLocation;
            // Callbacks must not add or remove listeners, because the ArrayList iterator would
            // then throw ConcurrentModificationException.
            for (LocationCallback2 listener : (List<LocationCallback2>) listeners) {
                listener.onLocationUpdate(bestLocation.getLatitude(), bestLocation.getLongitude());
            }
        }
    }

    /**
     * Subscribe to the selected provider for location updates.
     *
     * @param providerNames the providers the user wants to subscribe to
     */
    private void requestProviderUpdates(List providerNames) {
        for (Object o : providerNames) {
            try {
                if (!useRealProviders) {
                    locationManager.removeTestProvider((String) o);
                }
            } catch (SecurityException | IllegalArgumentException exception) {
                // A failed test-provider removal is only logged. The subscription below still runs
                // for that provider.
                Logger.logException(exception,
                        "Cannot find a mock provider with the given name (%s)", o);
            }
            locationManager.requestLocationUpdates((String) o, updateIntervalMillis, minDistance, locationListener);
        }
    }

    /**
     * Get all the provider matching the selected criteria.
     *
     * @param criteria the criteria the providers must match
     * @return a {@link List} with all the provider matches the criteria
     */
    private List getMatchingProviders(Criteria criteria) {
        // Passing false includes providers that are currently disabled.
        List providers = locationManager.getProviders(criteria, false);
        if (providers == null) {
            // A null result is replaced with an empty list so callers can iterate without a null
            // check.
            providers = Collections.emptyList();
        }
        return providers;
    }

    @Override
    public void addListener(LocationCallback2 listener, boolean notifyIfAvailable) {
        // Seeds the cache from the network provider's last known fix. This does not start updates;
        // only start() does that.
        if (lastLocation == null) {
            lastLocation = locationManager.getLastKnownLocation(this.getProviderName());
        }
        listeners.add(listener);
        if ((lastLocation != null) && notifyIfAvailable) {
            listener.onLocationUpdate(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    @Override
    public void removeListener(LocationCallback2 listener) {
        listeners.remove(listener);

        // Removing the last listener unsubscribes from all providers. start() must be called again
        // afterwards.
        if (listeners.isEmpty()) {
            stop();
        }
    }

    @Override
    public void stop() {
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void start() {
        List providerNames = getMatchingProviders(criteria);
        requestProviderUpdates(providerNames);
    }

    @Override
    public void setCriteria(Criteria criteria) {
        // Null is ignored. A new criteria takes effect only on the next start().
        if (criteria != null) {
            this.criteria = criteria;
        }
    }

    @Override
    public boolean isEnabled() {
        // Returns true only when every matching provider is enabled. With no matching providers it
        // stays true.
        boolean result = true;
        List matchingProviderNames = getMatchingProviders(criteria);
        for (Iterator i = matchingProviderNames.iterator(); i.hasNext(); ) {
            if (!locationManager.isProviderEnabled((String) i.next())) {
                result = false;
            }
        }

        return result;
    }

    protected String getProviderName() {
        return LocationManager.NETWORK_PROVIDER;
    }

    /**
     * Example: the previous fix has 20 m accuracy; the new fix has 30 m, arrives 5 s later and is
     * 40 m away. It is not ten seconds newer and not more accurate, but 40 >= 20 and 30 <= 40, so
     * it is accepted. At 25 m away it would be rejected.
     */
    protected boolean isBetterLocation(Location previousLocation, Location currentLocation) {
        // A previous accuracy of zero or less is treated as having no usable fix.
        if (previousLocation == null || previousLocation.getAccuracy() <= 0) {
            return true; // A new location is always better than no location
        }
        // Check if the new location is newer in time.
        long timeDelta = currentLocation.getTime() - previousLocation.getTime();
        if (timeDelta < 0) {
            return false; // If new location is older it must be worse
        }
        boolean isSignificantlyNewer = timeDelta > maxLocationAgeMillis;
        boolean isMoreAccurate = false;
        // A new accuracy of zero or less never counts as more accurate.
        if (currentLocation.getAccuracy() > 0) {
            isMoreAccurate = (currentLocation.getAccuracy() - previousLocation.getAccuracy()) < 0;
        }
        if (isSignificantlyNewer || isMoreAccurate) {
            return true;
        }

        float delta = currentLocation.distanceTo(previousLocation);
        return delta >= previousLocation.getAccuracy() && currentLocation.getAccuracy() <= delta;
    }

    private class ProviderCallbacks implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // NOT IMPLEMENTED
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (LocationCallback2 locationEventListener : (List<LocationCallback2>) listeners) {
                locationEventListener.onProviderStatusChanged();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (LocationCallback2 locationEventListener : (List<LocationCallback2>) listeners) {
                locationEventListener.onProviderStatusChanged();
            }
        }
    }
}
