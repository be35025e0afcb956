/*
 * Eager singleton that scans the enabled location providers and returns the most recent cached
 * fix. It never requests updates, so the result can be old, or null when no provider has a fix.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the engine the device's last known location, without asking for a new fix.
 */
public class LocationProvider2 {
    /**
     * Created when the class loads and holds no fields, so sharing it across callers keeps no
     * state between calls.
     */
    private static final LocationProvider2 INSTANCE = new LocationProvider2();

    public static LocationProvider2 getInstance() {
        return INSTANCE;
    }

    /**
     * The newest last known location over all providers, or null when there is none or the
     * location permission is not granted.
     */
    public Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked; a disabled provider's cached fix is ignored.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // The strictly newer time wins, so on equal times the provider seen first is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A permission failure ends the whole lookup with null, even if an earlier
                // provider had already given a location.
                return null;
            }
        }
        return best;
    }
}
