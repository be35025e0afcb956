/*
 * Exercises a signed-in user's shopping lists: adding a product to a list and to the trolley from
 * the add-to-list page with chosen quantities, then adding from the catalogue and removing by
 * swipe on the list's detail. withList signs in and creates a named list through the list form,
 * leaving the app on the list's detail, where both tests start. row climbs from a shown text to
 * its row in the trolley details list, so each quantity and add button clicked belongs to the
 * intended row.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.AppRes;
import app.resources.R;
import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** Adding a product to a shopping list or the trolley with its quantities, as a signed-in user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddToListTest extends FreshApp {
    @Test
    public void productAddedToAListAndTheTrolleyWithItsQuantities() throws Exception {
        Activity screen = withList("Colazione");
        open(screen, "/products/p001");
        see(screen, "ProductDetailFragment", "Aggiungi a una lista");
        // Requests are counted from here, so that only the add-to-list page's own calls are
        // checked at the end.
        int sent = server.requests().size();
        // the product's "add to list" action answers addToTrolleyDetails: the product, the trolley and the user's lists
        assertTrue(tapRow(screen, "Aggiungi a una lista"));
        see(screen, "AddToTrolleyDetailsFragment", "Mele Golden", "2,49 €", "Carrello", "Colazione", "0 nella lista");
        View list = row(screen, "Colazione");
        // The popup reads (3) after two taps on plus, so the list row's quantity starts at 1.
        list.findViewById(R.id.quantity_plus_button).performClick();
        list.findViewById(R.id.quantity_plus_button).performClick();
        list.findViewById(R.id.add_to_shopping_list).performClick();
        assertTrue(waitFor(screen, a -> dialog("Mele Golden aggiunto a \"Colazione\" (3)") != null));
        // The popup is closed through its card close button before the trolley row is used, as
        // back does not close it.
        dialog("Mele Golden aggiunto a \"Colazione\" (3)").findViewById(AppRes.ResourceIds.cardCloseButton).performClick();
        // the page stays, and its trolley row sends its own quantity
        View trolley = row(screen, "Carrello");
        // One tap on plus gives 2 for the trolley, separate from the 3 chosen for the list row, as
        // the message checked next confirms.
        trolley.findViewById(R.id.quantity_plus_button).performClick();
        trolley.findViewById(R.id.add_to_trolley).performClick();
        passing(screen, "Mele Golden: 2 nel carrello");
        see(screen, "AddToTrolleyDetailsFragment");
        // containsAll ignores both order and any other requests, so only the presence of the lists
        // read and the two adds is checked.
        assertTrue(requestsSince(sent).toString(), requestsSince(sent).containsAll(java.util.List.of("GET /products/p001/lists mario.rossi",
                "POST /lists/add mario.rossi", "POST /cart/add mario.rossi")));
    }

    @Test
    public void backToTheListAfterAddingFromTheCatalogue() throws Exception {
        Activity screen = withList("Colazione");
        // The tap sits inside waitFor, so it is retried until tapRow finds the row on the freshly
        // shown detail and returns true.
        assertTrue(waitFor(screen, a -> tapRow(a, "Aggiungi prodotti")));
        see(screen, "ItemSearchFragment", "Mele Golden", "Banane");
        assertTrue(tapRow(screen, "Banane"));
        // the answer is the genericAlert popup, which back does not close; its close button does
        assertTrue(waitFor(screen, a -> dialog("Banane aggiunto a \"Colazione\" (1)") != null));
        Dialog popup = dialog("Banane aggiunto a \"Colazione\" (1)");
        popup.findViewById(AppRes.ResourceIds.cardCloseButton).performClick();
        // Back is pressed only once the popup is gone, so that it acts on the search page and
        // returns to the list's detail.
        assertTrue(waitFor(screen, a -> !popup.isShowing()));
        screen.onBackPressed();
        see(screen, "ShoppingListDetailFragment", "Banane", "x 1 - 1,89 €");
        // a left swipe on the product's row removes it from the list
        int sent = server.requests().size();
        RecyclerView list = first(screen.findViewById(ResourceIds.contentContainer), RecyclerView.class);
        swipeLeft(list, find(list, "Banane"));
        see(screen, "ShoppingListDetailFragment", "La lista e vuota: aggiungi prodotti dal catalogo");
        // The list's id is matched by pattern, because the server assigns it when withList creates
        // the list.
        assertTrue(requestsSince(sent).toString(), requestsSince(sent).stream().anyMatch(r -> r.matches("POST /lists/l\\d+/remove mario.rossi")));
    }

    /** The list row (a direct child of the page's list) that shows the text. */
    private static View row(Activity screen, String text) {
        // Starts from the view holding the text and climbs its parents until the parent is the
        // trolley details list; the text must be shown inside that list, since the climb stops
        // only there.
        View row = find(screen.getWindow().getDecorView(), text);
        while (row.getParent() != screen.findViewById(ResourceIds.trolley_details_list)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Signs in and creates a list with that name; returns on its detail. */
    private static Activity withList(String name) throws Exception {
        Activity screen = signedIn();
        open(screen, "/lists/new");
        // Waits until the list form is shown and its first input's hint reads "Nome della lista",
        // so that the name goes into that field and not into one left from the previous screen.
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListInfoFragment") && first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class) != null
                && "Nome della lista".equals(String.valueOf(first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class).getTextInputLayout().getHint()))));
        first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class).getEditText().setText(name);
        // The first Button in the content container is taken as the form's submit.
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
        see(screen, "ShoppingListDetailFragment", "Aggiungi prodotti");
        return screen;
    }
}
