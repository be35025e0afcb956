/*
 * Drives the cart through Robolectric on a 360x640 dp xhdpi screen for a user who is not signed
 * in. Each test launches until homeShown holds, opens app paths and checks screens with see and
 * waitFor. It compares the test server's request log against a size taken just before the action
 * under test. The private helpers find a product row by one of its visible texts and reach into
 * that row's AnimatedPurchaseButton. Quantities and the toolbar count are read first and the
 * expected values are derived from them, so the tests hold whatever the server's cart starts with.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.productcard.ProductCompactItemView;
import app.resources.AppRes;
import app.resources.ResourceIds;
import app.ui.views2.SelectableBadgeView;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;

/** The cart as a guest fills it: purchase buttons and their steppers, the trolley count, the cart screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartTest extends FreshApp {
    @Test
    public void productSetAddsAndStepsQuantity() throws Exception {
        // productSet returns only after the fruit category shows "Banane", so the row exists when
        // its quantity is read below.
        Activity screen = productSet();
        int before = inCart(screen, "Banane");
        // Snapshot of the log size: requestsSince(sent) then counts only the adds this test makes.
        int sent = server.requests().size();
        tapPurchase(screen, "Banane");
        // the answer opens the stepper with the server's quantity
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> stepperShows(a, "Banane", String.valueOf(before + 1))));
        // Plus is pressed after the first answer, so two POST /cart/add lines must follow: one
        // from the purchase tap and one from plus.
        button(screen, "Banane").findViewById(ResourceIds.quantityPlus).performClick();
        assertTrue(waitFor(screen, a -> requestsSince(sent).stream().filter(r -> r.startsWith("POST /cart/add")).count() == 2));
        // With an empty starting label before is 0, so the stepper must now read "2".
        assertTrue(stepperShows(screen, "Banane", String.valueOf(before + 2)));
        // once the answer is bound (the button steps from the quantity it was bound with), minus sends the step back
        settle(screen);
        // Minus is also counted among the /cart/add posts, which makes three since the snapshot.
        button(screen, "Banane").findViewById(ResourceIds.quantityMinus).performClick();
        assertTrue(waitFor(screen, a -> requestsSince(sent).stream().filter(r -> r.startsWith("POST /cart/add")).count() == 3));
        // the stand-in's cart holds one more than before
        open(screen, "/cart");
        // The steps are +1, +1 and -1, so the cart line shows before + 1; from an empty row that
        // is "1 x 1,89 €".
        see(screen, "RestyledCheckoutCartFragment", "Banane", (before + 1) + " x 1,89 €");
    }

    @Test
    public void detailAddMovesTrolleyCount() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/products/p003");
        see(screen, "ProductDetailFragment", "Pomodori ciliegino", "Nel carrello");
        // Needs the toolbar badge with a number, since trolleyCount returns null without one and
        // parseInt would then throw.
        int before = Integer.parseInt(trolleyCount(screen));
        // On the detail the purchase button's row is found through its "Nel carrello" text, not
        // through the product name.
        int quantity = inCart(screen, "Nel carrello");
        tapPurchase(screen, "Nel carrello");
        // the detail shows the answer: its stepper and the toolbar's count
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> stepperShows(a, "Nel carrello", String.valueOf(quantity + 1))
                && String.valueOf(before + 1).equals(trolleyCount(a))));
        button(screen, "Nel carrello").findViewById(ResourceIds.quantityPlus).performClick();
        // Plus moves the toolbar by one more; from a count of 3 it must reach "5".
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> String.valueOf(before + 2).equals(trolleyCount(a))));
    }

    @Test
    public void cartShowsLinesTotalAndRemoves() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/cart");
        // The cart must start empty here, which makes the quantity after one tap exactly 1.
        see(screen, "RestyledCheckoutCartFragment", "Il carrello e vuoto", "Inizia la spesa");
        open(screen, "/products/p004");
        see(screen, "ProductDetailFragment", "Insalata iceberg", "Nel carrello");
        tapPurchase(screen, "Nel carrello");
        assertTrue(waitFor(screen, a -> stepperShows(a, "Nel carrello", "1")));
        open(screen, "/cart");
        // the line (name, quantity and price, line total), the total with delivery, the way on
        see(screen, "RestyledCheckoutCartFragment", "Insalata iceberg", "1 x 1,29 €", "1,29 €", "5,19 €");
        int sent = server.requests().size();
        // Inside the product's row, the first ProductCompactItemView's trash button removes the
        // line.
        first(row(screen.getWindow().getDecorView(), "Insalata iceberg"), ProductCompactItemView.class).getTrashButton().performClick();
        see(screen, "RestyledCheckoutCartFragment", "Il carrello e vuoto");
        assertTrue(requestsSince(sent).stream().anyMatch(r -> r.startsWith("POST /cart/remove")));
    }

    @Test
    public void reopenedScreenShowsNewState() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/products?cat=latte");
        see(screen, "ProductSetFragment", "Latte intero");
        int before = Integer.parseInt(trolleyCount(screen));
        int quantity = inCart(screen, "Latte intero");
        tapPurchase(screen, "Latte intero");
        assertTrue(waitFor(screen, a -> stepperShows(a, "Latte intero", String.valueOf(quantity + 1))));
        // Going home in between makes the next open a fresh navigation rather than a return to the
        // same screen.
        open(screen, "/home");
        assertTrue(waitFor(screen, AppStart::homeShown));
        int sent = server.requests().size();
        open(screen, "/products?cat=latte");
        // asked again, not taken from the cache: the toolbar counts the new product
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "ProductSetFragment")
                && String.valueOf(before + 1).equals(trolleyCount(a))));
        // A GET /products after the snapshot shows that the set was fetched again.
        assertTrue(requestsSince(sent).stream().anyMatch(r -> r.startsWith("GET /products")));
    }

    private static Activity productSet() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/products?cat=frutta");
        see(screen, "ProductSetFragment", "Banane");
        return screen;
    }

    /**
     * Returns null when no view with that text exists, so pollers can call it before the row is
     * laid out.
     */
    private static AnimatedPurchaseButton button(Activity activity, String text) {
        View row = row(activity.getWindow().getDecorView(), text);
        return row == null ? null : first(row, AnimatedPurchaseButton.class);
    }

    /** The quantity the row's purchase button shows (none: 0). */
    private static int inCart(Activity activity, String text) {
        // Needs the row and its button: it throws on a missing row, unlike stepperShows.
        String label = ((TextView) button(activity, text).findViewById(ResourceIds.purchaseButtonLabel)).getText().toString();
        return label.isEmpty() ? 0 : Integer.parseInt(label);
    }

    private static void tapPurchase(Activity activity, String text) {
        // performClick returns true only if a click listener ran, so a button with no handler
        // fails here.
        assertTrue(button(activity, text).findViewById(ResourceIds.purchaseButton).performClick());
    }

    private static boolean stepperShows(Activity activity, String text, String quantity) {
        AnimatedPurchaseButton button = button(activity, text);
        // isShown also needs every ancestor to be visible, so a stepper that is still collapsed
        // reads as false.
        return button != null && button.getQuantityLabel().isShown() && quantity.equals(button.getQuantityLabel().getText().toString());
    }

    /** The number on the toolbar's cart icon. */
    private static String trolleyCount(Activity activity) {
        // Only works for an EcommerceActivity, whose main toolbar holds the badge.
        SelectableBadgeView badge = first(((EcommerceActivity) activity).getMainToolbar(), SelectableBadgeView.class);
        // null while there is no badge, so callers comparing with equals just see false and keep
        // waiting.
        return badge == null ? null : ((TextView) badge.findViewById(AppRes.ResourceIds.badgeLabel)).getText().toString();
    }
}
