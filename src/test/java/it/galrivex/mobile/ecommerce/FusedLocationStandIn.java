/*
 * Replaces LocationServices.getFusedLocationProviderClient under Robolectric with a dynamic proxy
 * built on the device's LocationManager. Each callback passed to requestLocationUpdates is wrapped
 * in a LocationListener and registered on the GPS provider with the looper the caller gives. A
 * per-client map keeps callbacks and listeners paired, so removeLocationUpdates can unregister the
 * same listener. Object methods are answered by the map, and every other call returns a Task that
 * is already complete with a null result.
 */
package it.galrivex.mobile.ecommerce;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Play services' fused location provider, which a device without Play services (Robolectric's) lacks: its updates
 * come from the device's location manager (Robolectric's location stand-in, ShadowLocationManager), as the fused
 * provider's do from the GPS. Only the calls the app makes (requestLocationUpdates with a callback and a looper,
 * removeLocationUpdates) do something; use with {@code @Config(shadows = FusedLocationStandIn.class,
 * instrumentedPackages = "com.google.android.gms.location")}.
 */
@Implements(LocationServices.class)
public class FusedLocationStandIn {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        // Each returned client has its own map, so only the client that requested updates can
        // remove them.
        Map<LocationCallback, LocationListener> listeners = new HashMap<>();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    // Only the three-argument overload with a callback second and a looper third
                    // is handled. Any other overload falls through to a completed empty Task.
                    if (method.getName().equals("requestLocationUpdates") && args.length == 3 && args[1] instanceof LocationCallback) {
                        LocationCallback callback = (LocationCallback) args[1];
                        // Each fix from the manager reaches the callback as a LocationResult
                        // holding that one location.
                        LocationListener listener = (Location location) -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                        listeners.put(callback, listener);
                        // Minimum time and distance are both 0, so every simulated location is
                        // passed on.
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, (Looper) args[2]);
                    } else if (method.getName().equals("removeLocationUpdates") && listeners.containsKey(args[0])) {
                        manager.removeUpdates(listeners.remove(args[0]));
                    } else if (method.getDeclaringClass() == Object.class) {
                        // Object methods such as hashCode and toString run on the listener map, so
                        // they return a value of the right type rather than a Task.
                        return method.invoke(listeners, args);
                    }
                    // The handled calls also end here, so callers listening on the Task see it
                    // already completed.
                    return Tasks.forResult(null);
                });
    }
}
