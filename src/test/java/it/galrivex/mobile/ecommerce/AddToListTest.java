package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.AppRes;
import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** Adding a product to a shopping list and the answer that follows, as a signed-in user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddToListTest extends FreshApp {
    @Test
    public void backToTheListAfterAddingFromTheCatalogue() throws Exception {
        Activity screen = withList("Colazione");
        assertTrue(waitFor(screen, a -> tapRow(a, "Aggiungi prodotti")));
        see(screen, "ItemSearchFragment", "Mele Golden", "Banane");
        assertTrue(tapRow(screen, "Banane"));
        // the answer is the genericAlert popup, which back does not close; its close button does
        assertTrue(waitFor(screen, a -> dialog("Banane aggiunto a \"Colazione\" (1)") != null));
        Dialog popup = dialog("Banane aggiunto a \"Colazione\" (1)");
        popup.findViewById(AppRes.ResourceIds.cardCloseButton).performClick();
        assertTrue(waitFor(screen, a -> !popup.isShowing()));
        screen.onBackPressed();
        see(screen, "ShoppingListDetailFragment", "Banane", "x 1 - 1,89 €");
    }

    /** Signs in and creates a list with that name; returns on its detail. */
    private static Activity withList(String name) throws Exception {
        Activity screen = signedIn();
        open(screen, "/lists/new");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListInfoFragment") && first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class) != null
                && "Nome della lista".equals(String.valueOf(first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class).getTextInputLayout().getHint()))));
        first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class).getEditText().setText(name);
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
        see(screen, "ShoppingListDetailFragment", "Aggiungi prodotti");
        return screen;
    }
}
