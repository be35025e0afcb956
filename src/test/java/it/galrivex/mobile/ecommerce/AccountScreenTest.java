package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account screen of a signed-in user and what it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountScreenTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void accountShowsTheUserAndOpensItsRows() throws Exception {
        Activity screen = signedIn();
        open(screen, "/account");
        see(screen, "MyAccountFragment", "Ciao Mario", "Mario Rossi", "mario.rossi@example.com", "I miei ordini", "Esci");
        // the points balance (orders placed earlier in the run add to it)
        assertTrue(visibleTexts(screen).stream().anyMatch(t -> t.matches("\\d+ punti")));
        assertTrue(tapRow(screen, "I miei ordini"));
        see(screen, "PreviousOrdersFragment", "900");
    }
}
