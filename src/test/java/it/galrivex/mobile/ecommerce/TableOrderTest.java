/*
 * Drives a bar order at a table under Robolectric, from a decoded QR code to the active orders
 * list, tapping screen by screen and checking the texts each screen must show. The order number
 * read on the confirmation ties the last two screens together. The requests recorded by server are
 * checked so that the table header is left off both the confirm call and the orders call after it.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ordering at a bar's table, from the table's QR code read on the table scanner to the active orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TableOrderTest extends FreshApp {
    @Test
    public void orderAtTheTable() throws Exception {
        Activity screen = ScanTest.scanner("/scan/table");
        ScanTest.decoded(screen, "shopapp://storeId=\"S01\"&tableNumber=\"7\"", BarcodeFormat.QR_CODE);
        see(screen, "BarMenuFragment", "Tavolo 7", "Caffetteria", "Aperitivi");
        tap(screen, "Caffetteria");
        see(screen, "BarMenuItemsFragment", "Caffe", "Cappuccino");
        tap(screen, "Caffe");
        see(screen, "BarProductDetailFragment", "Caffe", "Miscela arabica tostata in casa", "da 1,20 €", "Espresso", "Macchiato");
        // each choice goes into the table's order, and the open screen shows it
        choose(screen, "Espresso", "1,20 € - 1 nel tuo ordine");
        // A second tap on the same product must raise its count to 2, not add a new line; the
        // price stays the unit price.
        choose(screen, "Espresso", "1,20 € - 2 nel tuo ordine");
        choose(screen, "Macchiato", "1,30 € - 1 nel tuo ordine");
        tap(screen, "Vai al riepilogo");
        // The totals follow from the taps: 2 × 1,20 = 2,40 for the espressos, plus 1,30 for one
        // macchiato, gives 3,70.
        see(screen, "BarMenuSummaryFragment", "2 x Espresso", "2,40 €", "1 x Macchiato", "1,30 €", "Totale", "3,70 €");
        tap(screen, "Conferma l'ordine");
        see(screen, "OrderConfirmationFragment", "Galrivex Milano Centro, tavolo 7", "2 x Espresso", "3,70 €");
        // If no text starts with the order prefix this yields an empty string, which the match on
        // the next line rejects, with that empty text as the message.
        String order = visibleTexts(screen).stream().filter(t -> t.startsWith("Ordine n. ")).findFirst().orElse("").replace(" inviato", "");
        assertTrue(order, order.matches("Ordine n\\. \\d+"));
        // the app forgot the table as it sent the order: neither that call nor the next carries it
        assertNull(server.lastHeader("/bar/S01/order/confirm", "X-BarAtlantic-Table"));
        tap(screen, "I tuoi ordini");
        see(screen, "ActiveOrdersFragment", order, "Galrivex Milano Centro, tavolo 7: 3,70 €");
        assertTrue(server.requests().contains("GET /bar/orders mario.rossi"));
        assertNull(server.lastHeader("/bar/orders", "X-BarAtlantic-Table"));
    }

    /** Taps the selection button of the product's row and waits until the screen shows the product's new line. */
    private static void choose(Activity screen, String product, String line) throws Exception {
        // waitFor retries this block until the row exists and its first Button is clicked;
        // performClick returns true only when a click listener ran, so a button not yet wired
        // keeps the wait going.
        assertTrue(product + " in " + visibleTexts(screen), waitFor(screen, a -> {
            View row = row(a.getWindow().getDecorView(), product);
            Button button = row == null ? null : first(row, Button.class);
            return button != null && button.performClick();
        }));
        see(screen, "BarProductDetailFragment", line);
    }
}
