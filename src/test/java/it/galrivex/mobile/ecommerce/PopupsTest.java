/*
 * Opens the server's popups through /popups/<key> links and a push message, then checks what each
 * dialog shows and what its buttons do. A choice push given to the messaging service shows a
 * dialog whose confirm button follows the push's link. One-shot and timed popups are checked by
 * advancing the main looper's clock. A table pairs popup keys with a text and, for some, a button
 * whose click must send a request, open a screen and close the dialog. Two more tests trigger
 * server answers that arrive as the genericAlert popup and make the page reload.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.gcm.EcommerceTokenRefreshListener;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;

/** The server's popups (PopupRegistry keys, marked modalCustom), the push dialog, genericAlert on its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupsTest extends FreshApp {
    @Test
    public void aChoicePushShowsItsDialogWhileTheAppRuns() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        Bundle data = new Bundle();
        data.putString("kind", "choice");
        data.putString("title", "Ordine in consegna");
        data.putString("alert", "Il tuo ordine 900 arriva oggi. Vuoi vederlo?");
        data.putString("okString", "Vedi ordine");
        data.putString("koString", "Non ora");
        data.putString("href", "/faq");
        data.putString("notificationId", "n2");
        // Robolectric builds and creates the service, which then receives a RemoteMessage made
        // from the bundle while the home screen is showing.
        Robolectric.buildService(EcommerceTokenRefreshListener.class).create().get().onMessageReceived(new RemoteMessage(data));
        // dialog(text) returns null until a dialog with that text exists, so the test polls for
        // it.
        assertTrue(waitFor(screen, a -> dialog("Il tuo ordine 900 arriva oggi. Vuoi vederlo?") != null));
        Dialog shown = dialog("Il tuo ordine 900 arriva oggi. Vuoi vederlo?");
        assertNotNull(find(shown.getWindow().getDecorView(), "Ordine in consegna"));
        assertNotNull(find(shown.getWindow().getDecorView(), "Non ora"));
        // "Vedi ordine" opens the notification's link and closes the dialog
        int from = server.requests().size();
        find(shown.getWindow().getDecorView(), "Vedi ordine").performClick();
        // The confirm button must fetch the push's href, /faq, and show the FAQ page with its
        // Pagamenti entry.
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /faq") && find(a.getWindow().getDecorView(), "Pagamenti") != null));
        assertFalse(shown.isShowing());
    }

    @Test
    public void aOneShotPopupShowsOnceAndATimedOneClosesItself() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // popupOneShot: asked for twice over the same screen, it shows the first time only
        open(screen, "/popups/genericAlert?once=true");
        assertTrue(waitFor(screen, a -> dialog("genericAlert messageLabel") != null));
        // The first dialog is dismissed, otherwise it would still be found and the later null
        // check would fail for the wrong reason.
        dialog("genericAlert messageLabel").dismiss();
        open(screen, "/popups/genericAlert?once=true");
        // Twenty rounds of 100 ms looper time plus 20 ms of real sleep give the second request
        // about two seconds of simulated time, and real time for other threads, before the test
        // decides that no popup came.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull(dialog("genericAlert messageLabel"));
        // timeToShow: an action's result closes itself after that many milliseconds
        open(screen, "/popups/popupActionResult?timeToShow=1500");
        assertTrue(waitFor(screen, a -> dialog("popupActionResult secondLabel") != null));
        Dialog result = dialog("popupActionResult secondLabel");
        // With timeToShow=1500 the popup must still show at 1000 ms and be gone at 1600 ms, which
        // brackets the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(result.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(result.isShowing());
    }

    @Test
    public void eachPopupShowsItsTextsAndItsButtonActs() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // key, a text it shows, the button tapped (null: a popup without buttons)
        String[][] popups = {
                {"genericAlert", "container.messageLabel", null}, {"tooltip", "container.messageLabel", null},
                {"anonymousNavigationAddressVerified", "container.titleLabel", null}, {"genericAlertWithList", "list 2", null},
                {"addedProductToCart", "totalPiecesNumberLabel", null}, {"summaryCheckOutBottom", "itemPayNowList 2", null},
                {"detailMenuPurchased", "itemsList 2", null}, {"genericListPopup", "valueList 2", null}, {"switchFromHeader", "list 2", null},
                {"checkoutLegend", "list 2", null}, {"voucherDetailsFlip", "list 2", null},
                {"addingProductAlert", "descriptionLabel", "confirmButton"}, {"addressAlert", "titleLabel", "signInButton"},
                {"anonymousNavigationWelcomePopup", "amountLabel", "continueShoppingLabel"},
                {"newShoppingList", "titleLabel", "createButton"}, {"serviceChangeAlert", "descriptionLabel", "confirmButton"},
                {"dial", "descriptionLabel", "dialUsButton"}, {"genericDialog", "secondLabel", "firstButton"},
                {"genericScrollDialog", "secondLabel", "firstButton"}, {"genericDialogWithList", "list 2", "firstButton"},
                {"genericAlertHorizontal", "secondLabel", "firstButton"}, {"popupActionResult", "secondLabel", "firstButton"},
                {"doublePopupActionResult", "secondLabel", "firstButton"}, {"shoppingListAddList", "firstLabel", "firstButton"},
                {"addressCheck", "insertAddressLabel", "checkButton"}};
        for (String[] popup : popups) {
            // The text to look for is the key plus the last segment of the view path:
            // "container.messageLabel" becomes "messageLabel", giving "genericAlert messageLabel",
            // while "list 2" has no dot and stays whole.
            String text = popup[0] + " " + popup[1].replaceAll(".*\\.", "");
            // Pending main-thread work is run before each open, so what is left from the previous
            // popup finishes first.
            settle(screen);
            open(screen, "/popups/" + popup[0]);
            assertTrue(text, waitFor(screen, a -> dialog(text) != null));
            Dialog shown = dialog(text);
            if (popup[2] != null) {
                int from = server.requests().size();
                // Button texts follow the same pattern of key plus name, for example "addressCheck
                // checkButton".
                View button = find(shown.getWindow().getDecorView(), popup[0] + " " + popup[2]);
                // The text may sit in a child view without a listener, so the search climbs
                // through the parents until one has a click listener or the root is reached.
                while (!button.hasOnClickListeners() && button.getParent() instanceof View) {
                    button = (View) button.getParent();
                }
                // the first button goes to the cart; the address check runs its action
                String sent = popup[0].equals("addressCheck") ? "POST /cap-check" : "GET /cart";
                String next = popup[0].equals("addressCheck") ? "CapAddressCheckFragment" : "RestyledCheckoutCartFragment";
                assertTrue(popup[0], button.performClick());
                assertTrue(popup[0] + " " + requestsSince(from), waitFor(screen, a -> requestsSince(from).contains(sent) && shown(a, next)));
                // the button closes its popup
                assertFalse(popup[0], shown.isShowing());
            }
            // Popups without buttons, and any still open, are dismissed so the next key's dialog
            // is the one found.
            shown.dismiss();
        }
    }

    @Test
    public void aRefusalShowsAsTheAlertPopup() throws Exception {
        Activity screen = signedIn();
        // apples alone stay under the minimum order
        open(screen, "/products/p001");
        see(screen, "ProductDetailFragment", "Mele Golden");
        // This marker separates the add-to-cart request from the checkout requests counted later.
        int added = server.requests().size();
        first(screen.getWindow().getDecorView(), AnimatedPurchaseButton.class).findViewById(ResourceIds.purchaseButton).performClick();
        assertTrue(waitFor(screen, a -> requestsSince(added).contains("POST /cart/add mario.rossi")));
        settle(screen);
        open(screen, "/cart");
        see(screen, "RestyledCheckoutCartFragment", "Mele Golden", "Procedi all'ordine");
        int from = server.requests().size();
        assertTrue(find(screen.getWindow().getDecorView(), "Procedi all'ordine").performClick());
        // the stand-in's refusal is the genericAlert popup over the cart, which reads itself again
        assertTrue(waitFor(screen, a -> dialog("L'ordine minimo e di 15,00 \u20ac.") != null));
        Dialog shown = dialog("L'ordine minimo e di 15,00 \u20ac.");
        assertNotNull(find(shown.getWindow().getDecorView(), "Impossibile procedere"));
        // containsAll ignores order, so the checkout start and the cart reload may arrive in
        // either order.
        assertTrue(waitFor(screen, a -> requestsSince(from).containsAll(Arrays.asList("POST /checkout/start mario.rossi", "GET /cart mario.rossi"))));
        // its close image closes it
        clickable(shown.getWindow().getDecorView()).performClick();
        assertFalse(shown.isShowing());
    }

    @Test
    public void aSharedListsPageShowsTheAlertOfItsButton() throws Exception {
        Activity screen = signedIn();
        // giulia.bianchi's list, shared with mario.rossi (shop.json), opens in the list page of old
        open(screen, "/lists");
        // The list row is tapped inside waitFor, because the lists load before the row can take
        // the tap.
        assertTrue(waitFor(screen, a -> tapRow(a, "Spesa di Giulia")));
        see(screen, "AlertPopupFragment", "Banane", "Insalata iceberg", "Aggiungi tutto al carrello", "Vai al carrello");
        int from = server.requests().size();
        assertTrue(find(screen.getWindow().getDecorView(), "Aggiungi tutto al carrello").performClick());
        // the answer is the genericAlert popup; the page, listening on its channel, reads itself again
        assertTrue(waitFor(screen, a -> dialog("3 prodotti di \"Spesa di Giulia\" nel carrello") != null));
        assertNotNull(find(dialog("3 prodotti di \"Spesa di Giulia\" nel carrello").getWindow().getDecorView(), "Aggiunti al carrello"));
        // The joined requests must show the to-cart post before the shared-list read, with any
        // list id of "l" followed by digits; unlike contains, the regex fixes their order.
        assertTrue(requestsSince(from).toString(), waitFor(screen, a -> String.join(",", requestsSince(from))
                .matches(".*POST /lists/l\\d+/shared/to-cart mario.rossi,.*GET /lists/l\\d+/shared mario.rossi.*")));
    }
}
