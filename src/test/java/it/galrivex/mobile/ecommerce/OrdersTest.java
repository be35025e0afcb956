package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Previous orders and an order's detail, as a signed-in user opens them (the stand-in seeds order 900 for mario.rossi). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void previousOrderOpensItsDetail() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders");
        // the seeded order's row: its number and total
        see(screen, "PreviousOrdersFragment", "900", "8,88 €");
        assertTrue(tapRow(screen, "900"));
        see(screen, "OrderDetailFragment", "Ordine n. 900", "Mele Golden", "4,98 €");
    }
}
