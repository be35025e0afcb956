/*
 * Checks that a signed-in user's loyalty card shows its points and number, that tapping the number
 * opens a barcode screen with the holder's name, and that the barcode bitmap is drawn on the
 * device at full window brightness.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;

/** The loyalty card of mario.rossi: its points, its number and the barcode the app draws from barcode://. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoyaltyCardTest extends FreshApp {
    @Test
    public void cardShowsPointsAndItsBarcodeAtFullBrightness() throws Exception {
        Activity screen = signedIn();
        open(screen, "/card");
        see(screen, "IxrotiaCardFragment", "1250 punti", "Carta n. 2900000123453", "2900000123453");
        assertTrue(tapRow(screen, "2900000123453"));
        see(screen, "IxrotiaBarcodeFragment", "Mario Rossi", "2900000123453", "1250 punti");
        // the barcode image is drawn from barcode://2900000123453?type=CODE128 (no request for it reaches the server)
        ImageView barcode = screen.findViewById(ResourceIds.logo_image);
        // The image may appear after the fragment does, so the test polls until the view holds a
        // non-empty bitmap instead of checking once.
        assertTrue(waitFor(screen, a -> bitmap(barcode.getDrawable())));
        // Every recorded request is scanned for the card number, and any match fails the test.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("2900000123453")));
        // The window's screenBrightness must be exactly 1.0, the maximum, because the tolerance is
        // zero.
        assertEquals(1.0f, screen.getWindow().getAttributes().screenBrightness, 0f);
    }

    /**
     * True only for a BitmapDrawable whose bitmap exists and is at least one pixel wide, so a
     * drawable of another type or an empty bitmap keeps the wait polling.
     */
    private static boolean bitmap(Drawable drawable) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                && ((BitmapDrawable) drawable).getBitmap().getWidth() > 0;
    }
}
