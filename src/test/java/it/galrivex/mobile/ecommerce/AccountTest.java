package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in, driven like a user from the home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends FreshApp {
    @Test
    public void loginStoresTokenAndSendsItBack() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        logIn(screen, "mario.rossi", "Spesa2024!");
        assertTrue(server.requests().toString(), waitFor(screen, a -> server.requests().contains("GET /home mario.rossi")));
        assertTrue(waitFor(screen, AppStart::homeShown));
    }
}
