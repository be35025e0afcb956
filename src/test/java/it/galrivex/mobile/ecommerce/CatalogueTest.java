package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.Predicate;

/** The catalogue as a user browses it from home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void homeShowsServedRows() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        assertTrue(AppStart.visibleTexts(screen).toString(), waitFor(screen, a -> AppStart.visibleTexts(a).contains("Frutta e verdura")));
    }

    private static boolean waitFor(Activity screen, Predicate<Activity> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.test(screen); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shown.test(screen);
    }
}
