/*
 * Checks the Firebase Analytics events logged while a signed-in user shops and orders, once with
 * the statistics cookies accepted and once without. consented saves the cookie preferences from
 * the start-up dialog, switching the statistics cookies on or leaving them off, and then signs in.
 * shopAndOrder opens the Dispensa set, puts two bottles of oil in the cart and completes checkout,
 * returning the order's number. Only events logged after a mark taken before launch are read.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.AccordionItemView;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

/** The shop's analytics, as Firebase Analytics keeps them while a new user shops, within the cookie consent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnalyticsTest extends FreshApp {

    @Test
    public void shoppingReportedWithPerformanceCookies() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Events already logged by earlier tests are skipped by starting from this count.
        int from = analytics.getLoggedEvents().size();
        Activity screen = consented(true);
        String number = shopAndOrder(screen);
        see(screen, "CheckoutConfirmFragment", "21,88 \u20ac");

        List<Event> events = analytics.getLoggedEvents().subList(from, analytics.getLoggedEvents().size());
        // screen_view events carry their screen_name, so that screens can be told apart in the
        // expected sequence.
        List<String> names = events.stream().map(e -> e.name.equals("screen_view") ? "screen_view " + e.params.getString("screen_name") : e.name)
                .collect(Collectors.toList());
        List<String> expected = Arrays.asList("screen_view products", "view_item_list", "select_item", "screen_view productDetail", "view_item",
                "add_to_cart", "screen_view checkoutCart", "view_cart", "screen_view checkoutDelivery", "begin_checkout",
                "screen_view checkoutPayment", "add_shipping_info", "screen_view checkoutSummary", "add_payment_info",
                "screen_view checkoutConfirm", "purchase");
        // This is a subsequence check. at advances only when the next expected name is met, so
        // other events may sit between the expected ones, but those must come in this order. For
        // example, names [screen_view products, x, view_item_list] leave at at 2.
        int at = 0;
        for (String name : names) {
            at += at < expected.size() && expected.get(at).equals(name) ? 1 : 0;
        }
        assertEquals(names.toString(), expected.size(), at);
        // the set's rows seen, as the list's impressions
        List<String> seen = new ArrayList<>();
        for (Event e : events) {
            // Only impressions of the Dispensa list are gathered, whatever other lists were
            // reported.
            if (e.name.equals("view_item_list") && "Dispensa".equals(e.params.getString("item_list_name"))) {
                e.params.<Bundle>getParcelableArrayList("items").forEach(i -> seen.add(i.getString("item_id")));
            }
        }
        // p012 to p014 must be among the ids seen; other ids may be there as well.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("p012", "p013", "p014")));
        assertEquals("p014", item(events, "view_item").getString("item_id"));
        assertEquals("p014", item(events, "add_to_cart").getString("item_id"));
        // the purchase: the order's number and total (two bottles and the delivery), its line
        Event purchase = events.get(names.indexOf("purchase"));
        assertEquals(number, purchase.params.getString("transaction_id"));
        // 21.88 is the total shown on the confirmation as 21,88 €; the delta absorbs
        // floating-point error.
        assertEquals(21.88, purchase.params.getDouble("value"), 0.001);
        assertEquals(2, item(events, "purchase").getInt("quantity"));
    }

    @Test
    public void nothingKeptWithoutPerformanceCookies() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        int from = analytics.getLoggedEvents().size();
        Activity screen = consented(false);
        shopAndOrder(screen);
        // The comparison is against an empty list, so a failure prints every event that was
        // logged.
        assertEquals(new ArrayList<Event>(), analytics.getLoggedEvents().subList(from, analytics.getLoggedEvents().size()));
    }

    /** From the start: the cookie policy's preferences saved, the performance ("statistici") cookies on or not; then signed in. */
    private static Activity consented(boolean performance) throws Exception {
        Activity screen = launch(AppStart::homeShown);
        assertTrue(waitFor(screen, a -> dialog("Gestisci preferenze") != null));
        find(dialog("Gestisci preferenze").getWindow().getDecorView(), "Gestisci preferenze").performClick();
        see(screen, "CookiesPreferencesFragment", "Cookie statistici", "Salva preferenze");
        if (performance) {
            View row = find(screen.getWindow().getDecorView(), "Cookie statistici");
            // Climbs from the label to the AccordionItemView that holds it, so the switch clicked
            // is the one in the statistics row.
            while (!(row instanceof AccordionItemView)) {
                row = (View) row.getParent();
            }
            first(row, SirenSwitch.class).performClick();
        }
        find(screen.getWindow().getDecorView(), "Salva preferenze").performClick();
        assertTrue(waitFor(screen, a -> homeShown(a) && !shown(a, "CookiesPreferencesFragment")));
        settle(screen);
        logIn(screen, "mario.rossi", "Spesa2024!");
        // Sign-in counts as done once the home has been requested for the user and is shown.
        assertTrue(waitFor(screen, a -> server.requests().contains("GET /home mario.rossi") && homeShown(a)));
        return screen;
    }

    /** Dispensa from the home, the oil from its rows, two bottles in the cart, ordered (first slot, card on delivery): the order's number. */
    private static String shopAndOrder(Activity screen) throws Exception {
        tap(screen, "Dispensa");
        see(screen, "ProductSetFragment", "6 prodotti", "Spaghetti");
        tap(screen, "Olio extravergine");
        see(screen, "ProductDetailFragment", "Nel carrello");
        first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.purchaseButton).performClick();
        // The label must read 1, so the first bottle is in the cart before plus is tapped for the
        // second.
        assertTrue(waitFor(screen, a -> "1".equals(first(a.getWindow().getDecorView(), AnimatedPurchaseButton.class).getQuantityLabel().getText().toString())));
        int sent = server.requests().size();
        first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.quantityPlus).performClick();
        // the plus goes to the stand-in after a pause, and the detail reads itself again
        assertTrue(waitFor(screen, a -> {
            List<String> since = requestsSince(sent);
            // The GET must come after the add, so the detail shown is the one read after the
            // second bottle.
            int add = since.indexOf("POST /cart/add mario.rossi");
            return add >= 0 && since.subList(add, since.size()).contains("GET /products/p014 mario.rossi");
        }));
        settle(screen);
        open(screen, "/cart");
        see(screen, "RestyledCheckoutCartFragment", "2 prodotti", "Procedi all'ordine");
        CheckoutTest.fromCartToSummary(screen);
        tap(screen, "Conferma ordine");
        see(screen, "CheckoutConfirmFragment", "Confermato");
        settle(screen);
        // substring(10) drops the ten characters of "Ordine n. ", leaving only the number's
        // digits.
        return visibleTexts(screen).stream().filter(t -> t.matches("Ordine n\\. \\d+")).findFirst().orElse("").substring(10);
    }

    /** The first item of the first event of that name. */
    private static Bundle item(List<Event> events, String name) {
        // A missing event fails the test, with its name and all the events in the message.
        Event event = events.stream().filter(e -> e.name.equals(name)).findFirst().orElseThrow(() -> new AssertionError(name + " in " + events));
        return event.params.<Bundle>getParcelableArrayList("items").get(0);
    }
}
