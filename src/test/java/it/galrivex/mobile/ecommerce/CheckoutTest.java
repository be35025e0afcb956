package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;

/** From a product to a confirmed order, as mario.rossi goes through the checkout screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void productToConfirmedOrder() throws Exception {
        Activity screen = signedIn();
        // two bottles of oil reach the minimum order
        open(screen, "/products/p014");
        see(screen, "ProductDetailFragment", "Olio extravergine", "Nel carrello");
        AppStart.first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.purchaseButton).performClick();
        assertTrue(waitFor(screen, a -> AppStart.first(a.getWindow().getDecorView(), AnimatedPurchaseButton.class).getQuantityLabel().isShown()));
        int sent = server.requests().size();
        AppStart.first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.quantityPlus).performClick();
        // the detail asks for itself again with the new quantity
        assertTrue(waitFor(screen, a -> requestsSince(sent).stream().anyMatch(r -> r.startsWith("POST /cart/add"))
                && requestsSince(sent).stream().anyMatch(r -> r.startsWith("GET /products/p014"))));

        open(screen, "/cart");
        see(screen, "RestyledCheckoutCartFragment", "Olio extravergine", "Procedi all'ordine");
        tap(screen, "Procedi all'ordine");
        see(screen, "CheckoutDeliveryFragment", "Casa - Via Roma 10, 20121 Milano", "09:00 - 11:00", "Continua");
        // no slot picked: the server refuses
        tap(screen, "Continua");
        see(screen, "CheckoutDeliveryFragment", "Scegli una fascia oraria.");
        tap(screen, "09:00 - 11:00");
        see(screen, "CheckoutDeliveryFragment", "Scelta");
        tap(screen, "Continua");
        see(screen, "CheckoutPaymentFragment", "Carta alla consegna", "Pagamento online");
        tap(screen, "Pagamento online");
        see(screen, "CheckoutPaymentFragment", "Scelto");
        tap(screen, "Continua");
        see(screen, "RestyledCheckoutSummaryFragment", "Via Roma 10, 20121", "Pagamento online", "2 x Olio extravergine", "Conferma ordine");
        tap(screen, "Conferma ordine");
        // the online payment goes through by itself, then the confirmation shows the order's number
        see(screen, "CheckoutSuccessFragment", "Pagato", "Torna alla home");
        String number = visibleTexts(screen).stream().filter(t -> t.matches("Ordine n\\. \\d+")).findFirst().orElse("").substring(10);
        assertTrue(requestsSince(sent).contains("POST /orders/" + number + "/pay mario.rossi"));
        // and the order is among the previous ones
        open(screen, "/orders");
        see(screen, "PreviousOrdersFragment", number, "Pagato");
    }

    /** Taps the button, or the list row, that shows the text. */
    private static void tap(Activity screen, String text) throws Exception {
        assertTrue(text + " in " + visibleTexts(screen), waitFor(screen, a -> {
            View view = find(a.getWindow().getDecorView(), text);
            return view instanceof Button ? view.performClick() : tapRow(a, text);
        }));
    }
}
