/*
 * Runs the drive pickup flow end to end under Robolectric. It starts from a signed-in screen,
 * grants both location permissions and switches on the GPS and network providers through the
 * shadow location manager, then opens the drive route. The test waits until the app has registered
 * a GPS request before simulating a fix, because a fix simulated earlier would reach no listener.
 * After the user taps an order and a bay, the test checks the summary screen and the exact
 * sequence of drive calls the server received.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.stream.Collectors;

/** The drive pickup: the user grants the location, picks the order, the park, and sees the summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DriveTest extends FreshApp {
    @Test
    public void pickupWithLocation() throws Exception {
        Activity screen = signedIn();
        // as a user does: the location is on and the app may use it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The request count taken before the route opens lets the final check look only at the
        // calls this flow makes.
        int sent = server.requests().size();
        open(screen, "/drive");
        see(screen, "LightDriveOrderSelectionFragment", "Sei arrivato? Scegli l'ordine da ritirare.", "Ordine n. 900");
        // the app, allowed, listens to the position; the device reports where it is
        assertTrue(waitFor(screen, a -> !location.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()));
        location.simulateLocation(position(45.4783, 9.2098));
        // Idling the main looper delivers the simulated fix to the app's listener before the order
        // row is tapped, so the arrive call that follows can use the position.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapRow(screen, "Ordine n. 900"));
        // the stand-in found the nearest drive from lat/lon
        see(screen, "LightdriveParkSelectionFragment", "Sei al drive di Galrivex Milano Centro. In quale stallo sei?", "Stallo 2");
        assertTrue(tapRow(screen, "Stallo 2"));
        see(screen, "LightdriveDeliverySummaryFragment", "Ti portiamo la spesa all'auto", "Galrivex Milano Centro", "Stallo", "2", "Torna alla home");
        // Only requests since the route opened that contain "/drive" are kept, and the result is
        // compared with equals, so a missing, extra, repeated or reordered drive call fails the
        // test.
        assertEquals(Arrays.asList("GET /drive mario.rossi", "POST /drive/arrive mario.rossi", "POST /drive/park mario.rossi"),
                visits(requestsSince(sent).stream().filter(r -> r.contains("/drive")).collect(Collectors.toList())));
    }
}
