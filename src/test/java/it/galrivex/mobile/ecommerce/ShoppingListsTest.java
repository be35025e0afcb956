package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;
import it.galrivex.mobile.ecommerce.util.EditTextForListNameWithActionHandling;

/** Shopping lists as a signed-in user sees, creates and orders them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShoppingListsTest extends FreshApp {
    @Test
    public void listsShow() throws Exception {
        Activity screen = signedIn();
        open(screen, "/lists");
        assertTrue(waitFor(screen, a -> shown(a, "ListWithFabFragment") && visibleTexts(a).contains("Nuova lista")));
    }

    @Test
    public void emptyNameIsRefusedThenListIsCreated() throws Exception {
        Activity screen = create("");
        int sent = server.requests().size();
        // the app checks the required name itself and sends nothing
        assertTrue(waitFor(screen, a -> visibleTexts(a).contains("Campo obbligatorio")));
        assertTrue(server.requests().subList(sent, server.requests().size()).stream().noneMatch(r -> r.startsWith("POST /lists")));
        submit(screen, "Spesa settimanale");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment")
                && server.requests().stream().anyMatch(r -> r.startsWith("POST /lists"))
                && server.requests().stream().anyMatch(r -> r.startsWith("GET /lists/l"))));
    }

    @Test
    public void listGoesToTrolley() throws Exception {
        Activity screen = create("Per la cena");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && visibleTexts(a).contains("Aggiungi tutto al carrello")));
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
        assertTrue(waitFor(screen, a -> server.requests().stream().anyMatch(r -> r.matches("POST /lists/l\\d+/to-cart.*"))
                && visibleTexts(a).contains("Vai al carrello")));
    }

    @Test
    public void listIsRenamedAndOffersSharing() throws Exception {
        Activity screen = create("Merenda");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && first(a.getWindow().getDecorView(), EditTextForListNameWithActionHandling.class) != null));
        EditTextForListNameWithActionHandling name = first(screen.getWindow().getDecorView(), EditTextForListNameWithActionHandling.class);
        name.setText("Merenda sana");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(waitFor(screen, a -> server.requests().stream().anyMatch(r -> r.matches("POST /lists/l\\d+/rename.*"))
                && "Merenda sana".equals(String.valueOf(first(a.getWindow().getDecorView(), EditTextForListNameWithActionHandling.class).getText()))));
        assertTrue(waitFor(screen, a -> tapButton(a, "Condividi")));
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListShareFragment") && visibleTexts(a).contains("Condividi \"Merenda sana\"")));
        // the share form shows its words (sending it is not covered yet)
        assertTrue(visibleTexts(screen).contains("Chi riceve la lista potra vederla e modificarla."));
    }

    @Test
    public void listIsSharedAnEmptyEmailRefused() throws Exception {
        Activity screen = create("Picnic");
        assertTrue(waitFor(screen, a -> tapButton(a, "Condividi")));
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListShareFragment") && visibleTexts(a).contains("Condividi \"Picnic\"")));
        EcommerceTextInputLayout email = first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class);
        assertTrue("Email".equals(String.valueOf(email.getTextInputLayout().getHint())));
        int sent = server.requests().size();
        // an empty email: the app refuses it with the field's message and sends nothing
        screen.findViewById(ResourceIds.shopping_list_share_confirm).performClick();
        assertTrue(waitFor(screen, a -> visibleTexts(a).contains("Inserisci un'email valida")));
        assertTrue(requestsSince(sent).isEmpty());
        email.getEditText().setText("anna.verdi@example.com");
        ((EditText) screen.findViewById(ResourceIds.shopping_list_share_note)).setText("Per sabato");
        screen.findViewById(ResourceIds.shopping_list_share_confirm).performClick();
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && visibleTexts(a).contains("Condivisa con anna.verdi@example.com")));
        assertTrue(requestsSince(sent).toString(), requestsSince(sent).stream().anyMatch(r -> r.matches("POST /lists/l\\d+/share mario.rossi")));
    }

    @Test
    public void productsFoundAndAddedFromTheCatalogue() throws Exception {
        Activity screen = create("Colazione");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && tapRow(a, "Aggiungi prodotti")));
        // the catalogue to add from (shoppingMasterList); typing in its search bar narrows the rows
        see(screen, "ItemSearchFragment", "Mele Golden", "Banane");
        first(screen.getWindow().getDecorView(), ItemSearch.class).getAutoCompleteTextView().setText("spag");
        assertTrue(waitFor(screen, a -> find(a.getWindow().getDecorView(), "Spaghetti") != null && find(a.getWindow().getDecorView(), "Banane") == null));
        int sent = server.requests().size();
        assertTrue(tapRow(screen, "Spaghetti"));
        assertTrue(waitFor(screen, a -> requestsSince(sent).contains("POST /lists/add mario.rossi")));
    }

    /** Taps the shown button with that word. */
    private static boolean tapButton(Activity screen, String word) {
        View button = find(screen.getWindow().getDecorView(), word);
        return button instanceof Button && button.performClick();
    }

    /** Signs in, opens the new-list form and submits the given name. */
    private static Activity create(String name) throws Exception {
        Activity screen = signedIn();
        open(screen, "/lists/new");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListInfoFragment") && first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class) != null
                && "Nome della lista".equals(String.valueOf(first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class).getTextInputLayout().getHint()))));
        submit(screen, name);
        return screen;
    }

    private static void submit(Activity screen, String name) {
        first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class).getEditText().setText(name);
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
    }
}
