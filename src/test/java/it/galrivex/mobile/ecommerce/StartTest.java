/*
 * Checks the start from the launcher: the order of the first server calls, the fragment that holds
 * the main layout, and the back-to-exit prompt on home, which must reset after the user leaves the
 * app and returns.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.fragment.MenuFragment;

/** The start as a device runs it: launcher activity, root and startup from the stand-in server, then home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends FreshApp {
    @Test
    public void launcherReachesHome() throws Exception {
        int from = server.requests().size();
        Activity screen = launch(AppStart::homeShown);
        assertTrue(screen instanceof EcommerceActivity);
        // root names the menu as its startup; the menu's selected context (itemMenuSwitchContext) names home
        List<String> paths = requestsSince(from).stream().map(r -> r.split(" ")[1]).collect(Collectors.toList());
        // Only the first three are compared, in order; subList throws if fewer than three requests
        // were made.
        assertEquals(Arrays.asList("/root", "/menu", "/home"), paths.subList(0, 3));
        // The menu fragment holds the main layout even while home is showing.
        assertTrue(((EcommerceActivity) screen).getSupportFragmentManager().findFragmentById(ResourceIds.mainLayout) instanceof MenuFragment);
    }

    /** Back on home asks for a second press before the app closes; after the user has left the app and come back, it asks again. */
    @Test
    public void backOnHomeAsksAgainAfterTheUserComesBack() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        settle(screen);
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back press shows this toast; idling the main looper lets it be posted.
        assertEquals("Premi di nuovo Indietro per uscire", ShadowToast.getTextOfLatestToast());
        // the home button within the two seconds, and back to the app
        leaveAndReturn();
        settle(screen);
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A second toast means the press after returning was again treated as a first press, and
        // the activity is not finishing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
    }
}
