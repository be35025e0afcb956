package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    public void invoiceOpensInTheBrowser() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders");
        see(screen, "PreviousOrdersFragment", "Scarica la ricevuta 900");
        int from = server.requests().size();
        assertTrue(tapRow(screen, "Scarica la ricevuta 900"));
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /orders/900/invoice mario.rossi")));
        // the answer is a pdfLink entity: the previous orders' listener hands its link to a viewer
        Intent[] view = new Intent[1];
        assertTrue(waitFor(screen, a -> view[0] != null || (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals(server.endpoint() + "/orders/900/invoice.html", view[0].getDataString());
    }
}
