package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's popups (PopupRegistry keys, marked modalCustom), the push dialog, genericAlert on its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupsTest extends FreshApp {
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
                {"anonymousNavigationWelcomePopup", "amountLabel", null},
                {"newShoppingList", "titleLabel", "createButton"}, {"serviceChangeAlert", "descriptionLabel", "confirmButton"},
                {"dial", "descriptionLabel", "dialUsButton"}, {"genericDialog", "secondLabel", "firstButton"},
                {"genericScrollDialog", "secondLabel", "firstButton"}, {"genericDialogWithList", "list 2", "firstButton"},
                {"genericAlertHorizontal", "secondLabel", "firstButton"}, {"popupActionResult", "secondLabel", "firstButton"},
                {"doublePopupActionResult", "secondLabel", "firstButton"}, {"shoppingListAddList", "firstLabel", "firstButton"},
                {"addressCheck", "insertAddressLabel", "checkButton"}};
        for (String[] popup : popups) {
            String text = popup[0] + " " + popup[1].replaceAll(".*\\.", "");
            open(screen, "/popups/" + popup[0]);
            assertTrue(text, waitFor(screen, a -> dialog(text) != null));
            Dialog shown = dialog(text);
            if (popup[2] != null) {
                int from = server.requests().size();
                View button = find(shown.getWindow().getDecorView(), popup[0] + " " + popup[2]);
                while (!button.hasOnClickListeners() && button.getParent() instanceof View) {
                    button = (View) button.getParent();
                }
                String sent = "GET /cart";
                if (popup[0].equals("addressCheck")) {
                    // the check runs its action
                    sent = "POST /cap-check";
                }
                assertTrue(popup[0], button.performClick());
                String expected = sent;
                assertTrue(popup[0] + " " + requestsSince(from), waitFor(screen, a -> requestsSince(from).contains(expected)));
                // the button closes its popup
                assertFalse(popup[0], shown.isShowing());
            }
            shown.dismiss();
        }
    }
}
