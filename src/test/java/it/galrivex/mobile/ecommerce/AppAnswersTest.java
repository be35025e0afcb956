package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the app shows whatever the screen: the network's state, and the answers the server raises on any screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppAnswersTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @After
    public void leaveTheApp() {
        leave();
    }

    @Test
    public void losingTheNetworkShowsTheOfflineBannerUntilItIsBack() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        assertFalse(visibleTexts(screen).contains("Sei offline"));
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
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
}
