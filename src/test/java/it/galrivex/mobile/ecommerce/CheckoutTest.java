/*
 * Walks a signed-in user from a product detail to placed orders, covering the summary's note,
 * coupon, invoice, loyalty card and gift. The helpers build the cart from a detail page with the
 * purchase button and its plus. They then step through a delivery slot and payment on delivery to
 * the summary. inCart waits for the batched add and for the detail's re-read before moving on,
 * because later screens read the cart the server holds. The server's request log lines end with
 * the user's name, so expected requests are matched together with that suffix.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;

/** From a product to a confirmed order, as mario.rossi goes through the checkout screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutTest extends FreshApp {

    @Test
    public void productToConfirmedOrder() throws Exception {
        Activity screen = signedIn();
        // two bottles of oil reach the minimum order
        open(screen, "/products/p014");
        see(screen, "ProductDetailFragment", "Olio extravergine", "Nel carrello");
        // The detail has one purchase button, so the first AnimatedPurchaseButton in the window is
        // this product's.
        first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.purchaseButton).performClick();
        // The stepper's quantity label appears only once the first add is answered, so plus below
        // steps from a bound quantity.
        assertTrue(waitFor(screen, a -> first(a.getWindow().getDecorView(), AnimatedPurchaseButton.class).getQuantityLabel().isShown()));
        int sent = server.requests().size();
        first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.quantityPlus).performClick();
        // the detail asks for itself again with the new quantity
        assertTrue(waitFor(screen, a -> requestsSince(sent).stream().anyMatch(r -> r.startsWith("POST /cart/add"))
                && requestsSince(sent).stream().anyMatch(r -> r.startsWith("GET /products/p014"))));

        open(screen, "/cart");
        see(screen, "RestyledCheckoutCartFragment", "Olio extravergine", "Procedi all'ordine");
        tap(screen, "Procedi all'ordine");
        // The delivery step lists the user's saved address and the server's slots.
        see(screen, "CheckoutDeliveryFragment", "Casa - Via Roma 10, 20121 Milano", "09:00 - 11:00", "Continua");
        // no slot picked: the server refuses
        tap(screen, "Continua");
        // The refusal text comes back from the server and the screen stays on delivery.
        see(screen, "CheckoutDeliveryFragment", "Scegli una fascia oraria.");
        tap(screen, "09:00 - 11:00");
        // "Scelta" marks the slot as picked, so Continua now passes.
        see(screen, "CheckoutDeliveryFragment", "Scelta");
        tap(screen, "Continua");
        see(screen, "CheckoutPaymentFragment", "Carta alla consegna", "Pagamento online");
        tap(screen, "Pagamento online");
        tap(screen, "Continua");
        // "2 x" reflects the purchase tap plus one plus.
        see(screen, "RestyledCheckoutSummaryFragment", "Via Roma 10, 20121", "Pagamento online", "2 x Olio extravergine", "Conferma ordine");
        tap(screen, "Conferma ordine");
        // the online payment goes through by itself, then the confirmation shows the order's number
        see(screen, "CheckoutSuccessFragment", "Pagato", "Torna alla home");
        // "Ordine n. " is ten characters, so substring(10) keeps the number; "Ordine n. 1234"
        // gives "1234".
        String number = visibleTexts(screen).stream().filter(t -> t.matches("Ordine n\\. \\d+")).findFirst().orElse("").substring(10);
        // The pay request names the same order number the screen shows.
        assertTrue(requestsSince(sent).contains("POST /orders/" + number + "/pay mario.rossi"));
        // and the order is among the previous ones
        open(screen, "/orders");
        see(screen, "PreviousOrdersFragment", number, "Pagato");
    }

    @Test
    public void noteAndCoupon() throws Exception {
        Activity screen = signedIn();
        // Four bottles give a total high enough that a 5 euro coupon still leaves 34,86 €.
        toSummary(screen, 4);
        see(screen, "RestyledCheckoutSummaryFragment", "4 x Olio extravergine", "39,86 \u20ac");
        tap(screen, "Nota");
        see(screen, "CheckoutNoteFragment", "Salva nota");
        ((EditText) screen.findViewById(ResourceIds.checkout_note_input)).setText("Citofonare Rossi");
        tap(screen, "Salva nota");
        see(screen, "RestyledCheckoutSummaryFragment", "Citofonare Rossi");
        // a wrong coupon: the server's error; a valid one lowers the total
        tap(screen, "Coupon");
        see(screen, "CouponFragment", "Applica coupon");
        ((EditText) screen.findViewById(resources.R.id.inputField)).setText("sconto");
        tap(screen, "Applica coupon");
        // The server's refusal arrives later and shows as a dialog, so it is awaited by its
        // message.
        assertTrue(waitFor(screen, a -> dialog("Codice non valido.") != null));
        ((AlertDialog) dialog("Codice non valido.")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) screen.findViewById(resources.R.id.inputField)).setText("benvenuto5");
        tap(screen, "Applica coupon");
        // the summary shows the stand-in's cart: its note, the coupon's discount and the lower total
        see(screen, "RestyledCheckoutSummaryFragment", "Citofonare Rossi", "Coupon BENVENUTO5", "-5,00 \u20ac", "34,86 \u20ac");
    }

    @Test
    public void invoice() throws Exception {
        Activity screen = signedIn();
        toSummary(screen, 2);
        tap(screen, "Fattura");
        String to = "Mario Rossi, Via Roma 10, 20121 Milano";
        see(screen, "CheckoutBillingFragment", "Nessuna fattura", "Solo lo scontrino", to, "Conferma");
        // Tapping the address line picks it as the invoice recipient before Confirm.
        tap(screen, to);
        tap(screen, "Conferma");
        // the summary shows the stand-in's cart: the invoice goes to the user
        see(screen, "RestyledCheckoutSummaryFragment", "Fattura", to, "Conferma ordine");
    }

    @Test
    public void alternativeProducts() throws Exception {
        Activity screen = signedIn();
        // the wine is sold out: the checkout offers the water in its place
        cartWith(screen, "p021", 3);
        tap(screen, "Procedi all'ordine");
        see(screen, "CheckoutAlternativeProductsFragment", "Vino rosso non e disponibile", "Al suo posto: Acqua naturale", "Sostituisci");
        int sent = server.requests().size();
        tap(screen, "Sostituisci");
        // The swap is posted and the app goes back to the cart by itself; both must hold.
        assertTrue(waitFor(screen, a -> requestsSince(sent).contains("POST /checkout/alternatives mario.rossi") && shown(a, "RestyledCheckoutCartFragment")));
        open(screen, "/cart");
        see(screen, "RestyledCheckoutCartFragment", "Acqua naturale", "3 x 1,99 \u20ac");
        // find returns null when no view shows that text, so the wine line must be gone.
        assertTrue(find(screen.getWindow().getDecorView(), "Vino rosso") == null);
    }

    @Test
    public void loyaltyCard() throws Exception {
        Activity screen = signedIn();
        toSummary(screen, 2);
        tap(screen, "Carta fedelta");
        see(screen, "CheckoutIxrotiaCard", "Inserisci la tua carta fedelta: i punti di questa spesa vanno sulla carta", "Usa la carta");
        // the way on without the card shows only after the page's delay
        assertNull(find(screen.getWindow().getDecorView(), "Continua senza carta"));
        // see waits, so it passes once the delay has put the button on screen.
        see(screen, "CheckoutIxrotiaCard", "Continua senza carta");
        // another card is refused by the stand-in; mario.rossi's own is taken
        ((EditText) screen.findViewById(resources.R.id.inputField)).setText("2900000987652");
        tap(screen, "Usa la carta");
        see(screen, "CheckoutIxrotiaCard", "Non e' la tua carta fedelta");
        ((EditText) screen.findViewById(resources.R.id.inputField)).setText("2900000123453");
        tap(screen, "Usa la carta");
        // the summary shows the stand-in's cart: the order's points go to mario.rossi's card
        assertTrue(waitFor(screen, a -> shown(a, "RestyledCheckoutSummaryFragment") && shows(a, "2900000123453")));
    }

    @Test
    public void gift() throws Exception {
        Activity screen = giftForm();
        ((EditText) screen.findViewById(ResourceIds.gift_name_input)).setText("Anna Verdi");
        ((EditText) screen.findViewById(ResourceIds.gift_extra_input)).setText("Buon compleanno");
        // (tap would click again once the form is gone: the button takes the user back at once)
        assertTrue(find(screen.getWindow().getDecorView(), "Conferma regalo").performClick());
        // back in the cart: the next step carries the gift
        see(screen, "RestyledCheckoutCartFragment", "Procedi all'ordine");
        // The gift travels with the cart through the normal delivery and payment steps.
        fromCartToSummary(screen);
        see(screen, "RestyledCheckoutSummaryFragment", "Regalo per", "Anna Verdi - Buon compleanno");
        tap(screen, "Conferma ordine");
        // Payment on delivery ends on "Confermato", not on "Pagato".
        see(screen, "CheckoutConfirmFragment", "Confermato");
        String number = visibleTexts(screen).stream().filter(t -> t.matches("Ordine n\\. \\d+")).findFirst().orElse("").substring(10);
        // The placed order's detail, opened by its number, keeps the gift's name and message.
        open(screen, "/orders/" + number);
        see(screen, "OrderDetailFragment", "Anna Verdi - Buon compleanno");
    }

    @Test
    public void giftNeedsName() throws Exception {
        Activity screen = giftForm();
        // no name: the app refuses it with the field's message and stays on the form
        assertTrue(find(screen.getWindow().getDecorView(), "Conferma regalo").performClick());
        see(screen, "GiftFragment", "Campo obbligatorio");
        // typing the name clears its message
        ((EditText) screen.findViewById(ResourceIds.gift_name_input)).setText("Anna Verdi");
        see(screen, "GiftFragment", "Anna Verdi");
        // The message is gone once the name holds text, with no further click.
        assertTrue(find(screen.getWindow().getDecorView(), "Campo obbligatorio") == null);
    }

    @Test
    public void giftUndone() throws Exception {
        Activity screen = giftForm();
        ((EditText) screen.findViewById(ResourceIds.gift_name_input)).setText("Anna Verdi");
        assertTrue(find(screen.getWindow().getDecorView(), "Conferma regalo").performClick());
        // back in the cart, the gift row shows its trash, which undoes the gift: the order goes without it
        assertTrue(waitFor(screen, a -> a.findViewById(ResourceIds.cancelableItemCancel) != null && a.findViewById(ResourceIds.cancelableItemCancel).isShown()));
        assertTrue(screen.findViewById(ResourceIds.cancelableItemCancel).performClick());
        fromCartToSummary(screen);
        see(screen, "RestyledCheckoutSummaryFragment", "Conferma ordine");
        // No "Regalo per" row, so the undone gift did not reach the summary.
        assertTrue(find(screen.getWindow().getDecorView(), "Regalo per") == null);
    }

    /** From a product's detail to the summary, signed in: {@code pieces} bottles of oil, the first slot, payment on delivery. */
    private static void toSummary(Activity screen, int pieces) throws Exception {
        // Starts from the detail page, so any screen can come first.
        cartWith(screen, "p014", pieces);
        fromCartToSummary(screen);
    }

    /** Signed in, two bottles of oil in the cart, its gift row tapped: the gift form. */
    private static Activity giftForm() throws Exception {
        Activity screen = signedIn();
        // Two bottles are the same cart the other checkout tests use.
        cartWith(screen, "p014", 2);
        tap(screen, "Regala questa spesa");
        see(screen, "GiftFragment", "Conferma regalo");
        return screen;
    }

    /** Puts {@code pieces} of the product in the cart from its detail, then opens the cart. */
    private static void cartWith(Activity screen, String product, int pieces) throws Exception {
        // This three-argument inCart is the class's own helper, not the two-argument one on the
        // cart screen.
        inCart(screen, product, pieces);
        open(screen, "/cart");
        // The cart's count follows the pieces; 2 gives "2 prodotti".
        see(screen, "RestyledCheckoutCartFragment", pieces + " prodotti", "Procedi all'ordine");
    }

    /** From the cart to the summary: the first slot, payment on delivery. */
    static void fromCartToSummary(Activity screen) throws Exception {
        tap(screen, "Procedi all'ordine");
        // The slot text is awaited before tapping, since the delivery page loads its slots.
        see(screen, "CheckoutDeliveryFragment", "09:00 - 11:00");
        tap(screen, "09:00 - 11:00");
        see(screen, "CheckoutDeliveryFragment", "Scelta");
        tap(screen, "Continua");
        see(screen, "CheckoutPaymentFragment", "Carta alla consegna");
        // Payment on delivery, so confirming later needs no online payment step.
        tap(screen, "Carta alla consegna");
        tap(screen, "Continua");
        see(screen, "RestyledCheckoutSummaryFragment", "Conferma ordine");
    }

    /** Puts {@code pieces} of the product in the cart from its detail: the purchase button, then its plus. */
    private static void inCart(Activity screen, String product, int pieces) throws Exception {
        open(screen, "/products/" + product);
        see(screen, "ProductDetailFragment", "Nel carrello");
        int sent = server.requests().size();
        first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.purchaseButton).performClick();
        // The purchase tap yields 1, then each plus adds one; for 3 pieces it waits for "1", plus,
        // "2", plus, "3", and no plus after the last. With pieces below 1 the loop is skipped, but
        // the one purchase tap has already been made.
        for (int i = 1; i <= pieces; i++) {
            String quantity = String.valueOf(i);
            assertTrue(waitFor(screen, a -> quantity.equals(first(a.getWindow().getDecorView(), AnimatedPurchaseButton.class).getQuantityLabel().getText().toString())));
            if (i < pieces) {
                // Moved before every plus, so after the loop it marks the log just before the last
                // plus, or before the purchase tap when pieces is 1.
                sent = server.requests().size();
                first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.quantityPlus).performClick();
            }
        }
        // the label steps at once, but plus taps go to the stand-in together 1500 ms after the last one
        // (AnimatedPurchaseButtonDatabinding.schedulePendingRunnable) and the detail then reads itself again: the user
        // goes on once that answer is shown, else a send still pending has the detail read again over the cart
        int from = sent;
        assertTrue(requestsSince(from).toString(), waitFor(screen, a -> {
            List<String> since = requestsSince(from);
            int add = since.indexOf("POST /cart/add mario.rossi");
            // The detail's GET must come after the batched add, not before it; only then does the
            // detail show the final quantity.
            return add >= 0 && since.subList(add, since.size()).contains("GET /products/" + product + " mario.rossi");
        }));
        // settle lets the last answer bind before the caller opens the cart.
        settle(screen);
    }
}
