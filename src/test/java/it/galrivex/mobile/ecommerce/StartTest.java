package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

/** The start as a device runs it: launcher activity, root and startup from the stand-in server, then home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends FreshApp {
    @Test
    public void launcherReachesHome() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        assertTrue(screen instanceof EcommerceActivity);
    }
}
