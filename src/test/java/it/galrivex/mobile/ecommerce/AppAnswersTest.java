/*
 * End-to-end Robolectric tests of how the app reacts whichever screen is shown. Each test starts
 * the app through AppStart.launch until the home screen shows, then changes the device state
 * through Robolectric shadows or points the app at a server, and waits with waitFor while the main
 * looper runs. The tests cover the offline banner as callbacks report the network lost and back,
 * the update-required screen for a server whose certificate is for another host, and the push and
 * location flags sent in the settings query. A final test checks that the app's injected OkHttp
 * client fails on a redirect loop from a throwaway local server.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.ProtocolException;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.ui.activity.UpdateRequiredActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the app shows whatever the screen: the network's state, and the answers the server raises on any screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppAnswersTest extends FreshApp {
    @Test
    public void losingTheNetworkShowsTheOfflineBannerUntilItIsBack() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        assertFalse(visibleTexts(screen).contains("Sei offline"));
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be put back after the loss.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // Clearing the shadow's network info notifies no one, so each registered callback is told
        // by hand. It is passed whatever getActiveNetwork() now returns.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        assertTrue(waitFor(screen, a -> visibleTexts(a).contains("Sei offline")));
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        assertTrue(waitFor(screen, a -> !visibleTexts(a).contains("Sei offline")));
    }

    @Test
    public void aServerWithAnotherHostsCertificateOpensUpdateRequired() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, server.otherHostEndpoint() + "/home");
        // peekNextStartedActivity leaves the intent in place for the wait, and
        // getNextStartedActivity then takes it off.
        assertTrue(waitFor(screen, a -> shadowOf(a.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(UpdateRequiredActivity.class.getName(), started.getComponent().getClassName());
        // The update screen is built from the started intent, so it gets the same extras the app
        // sent.
        Activity update = Robolectric.buildActivity(UpdateRequiredActivity.class, started).setup().get();
        assertTrue(visibleTexts(update).toString(), visibleTexts(update).contains("Aggiorna l'APP per poter continuare a fare la tua spesa su Example Shop"));
        find(update.getWindow().getDecorView(), "CONTINUA").performClick();
        assertTrue(shadowOf(update).getNextStartedActivity().getData().toString().contains("com.example.shop"));
    }

    @Test
    public void homeChecksTheSettingsWithTheDevicesPushAndLocation() throws Exception {
        // notifications off, location on
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The count of earlier requests lets requestsSince look only at what this launch sent.
        int from = server.requests().size();
        Activity screen = launch(AppStart::homeShown);
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /settings")));
        assertEquals("push=false&location=true", server.lastQuery("/settings"));
    }

    @Test
    public void aServerRedirectingInALoopFailsTheCall() throws Exception {
        // a server whose page redirects to itself
        HttpServer loop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        loop.createContext("/", x -> {
            // Every answer is a 302 to /loop with no body (length -1), so each redirect comes back
            // to this same handler.
            x.getResponseHeaders().add("Location", "/loop");
            x.sendResponseHeaders(302, -1);
            x.close();
        });
        loop.start();
        try {
            // The app's own client is taken from the injector, so its redirect handling is what is
            // tested. OkHttp gives up after a fixed number of follow-ups and throws
            // ProtocolException.
            OkHttpClient client = InjectorLocator.fromContext(RuntimeEnvironment.getApplication()).getInstance(OkHttpClient.class);
            Request request = new Request.Builder().url("http://127.0.0.1:" + loop.getAddress().getPort() + "/loop").build();
            assertThrows(ProtocolException.class, () -> client.newCall(request).execute());
        } finally {
            // The server is stopped in finally, so its port is released even when the assertion
            // fails.
            loop.stop(0);
        }
    }
}
