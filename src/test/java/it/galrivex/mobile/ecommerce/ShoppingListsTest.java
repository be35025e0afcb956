/*
 * Covers shopping lists end to end. create() signs in, opens the new-list form, waits for its name
 * field and submits a name; the tests then act on the list detail, share form, catalogue search or
 * list page that follows. Asynchronous steps are checked with waitFor against shown fragments,
 * visible texts and the server's request log, and a count taken before each action bounds which
 * requests belong to it. pull() fakes a swipe-to-refresh gesture, while a direct HTTP call to the
 * server changes data behind the app's back.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;


import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;
import it.galrivex.mobile.ecommerce.util.EditTextForListNameWithActionHandling;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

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
        // An empty name is submitted first, to reach the required-field check.
        Activity screen = create("");
        int sent = server.requests().size();
        // the app checks the required name itself and sends nothing
        assertTrue(waitFor(screen, a -> visibleTexts(a).contains("Campo obbligatorio")));
        // Only requests after sent are checked, so the form's own loads are not mistaken for a
        // create.
        assertTrue(server.requests().subList(sent, server.requests().size()).stream().noneMatch(r -> r.startsWith("POST /lists")));
        submit(screen, "Spesa settimanale");
        // Creating posts the list, and the detail page then reads it back by an id starting with
        // "l".
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment")
                && server.requests().stream().anyMatch(r -> r.startsWith("POST /lists"))
                && server.requests().stream().anyMatch(r -> r.startsWith("GET /lists/l"))));
    }

    @Test
    public void listGoesToTrolley() throws Exception {
        Activity screen = create("Per la cena");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && visibleTexts(a).contains("Aggiungi tutto al carrello")));
        // The first button in the content container is taken as the add-all button, which the wait
        // just above confirmed is shown.
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
        // The regex accepts anything after to-cart, such as the user; "Vai al carrello" shows that
        // the move succeeded.
        assertTrue(waitFor(screen, a -> server.requests().stream().anyMatch(r -> r.matches("POST /lists/l\\d+/to-cart.*"))
                && visibleTexts(a).contains("Vai al carrello")));
    }

    @Test
    public void listIsRenamedAndOffersSharing() throws Exception {
        Activity screen = create("Merenda");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && first(a.getWindow().getDecorView(), EditTextForListNameWithActionHandling.class) != null));
        EditTextForListNameWithActionHandling name = first(screen.getWindow().getDecorView(), EditTextForListNameWithActionHandling.class);
        name.setText("Merenda sana");
        // IME_ACTION_DONE acts as pressing done on the keyboard, which sends the rename.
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
        // The share form's first text input layout must be the email field, which the hint
        // confirms.
        assertTrue("Email".equals(String.valueOf(email.getTextInputLayout().getHint())));
        int sent = server.requests().size();
        // an empty email: the app refuses it with the field's message and sends nothing
        screen.findViewById(ResourceIds.shopping_list_share_confirm).performClick();
        assertTrue(waitFor(screen, a -> visibleTexts(a).contains("Inserisci un'email valida")));
        // isEmpty: the refused attempt sends no request at all, not even an unrelated one.
        assertTrue(requestsSince(sent).isEmpty());
        email.getEditText().setText("anna.verdi@example.com");
        ((EditText) screen.findViewById(ResourceIds.shopping_list_share_note)).setText("Per sabato");
        screen.findViewById(ResourceIds.shopping_list_share_confirm).performClick();
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && visibleTexts(a).contains("Condivisa con anna.verdi@example.com")));
        // The share request is posted under the list's id as the signed-in user.
        assertTrue(requestsSince(sent).toString(), requestsSince(sent).stream().anyMatch(r -> r.matches("POST /lists/l\\d+/share mario.rossi")));
    }

    @Test
    public void productsFoundAndAddedFromTheCatalogue() throws Exception {
        Activity screen = create("Colazione");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && tapRow(a, "Aggiungi prodotti")));
        // the catalogue to add from (shoppingMasterList); typing in its search bar narrows the rows
        see(screen, "ItemSearchFragment", "Mele Golden", "Banane");
        // Typing "spag" narrows the rows: Spaghetti stays and Banane goes, which the next wait
        // checks.
        first(screen.getWindow().getDecorView(), ItemSearch.class).getAutoCompleteTextView().setText("spag");
        assertTrue(waitFor(screen, a -> find(a.getWindow().getDecorView(), "Spaghetti") != null && find(a.getWindow().getDecorView(), "Banane") == null));
        // The count is taken right before the tap, so the add request is tied to that row.
        int sent = server.requests().size();
        assertTrue(tapRow(screen, "Spaghetti"));
        assertTrue(waitFor(screen, a -> requestsSince(sent).contains("POST /lists/add mario.rossi")));
    }

    @Test
    public void pullReadsTheListsAgain() throws Exception {
        Activity screen = signedIn();
        // the addresses page does not set pullToRefresh: a pull reads nothing
        open(screen, "/addresses");
        // The addresses page serves as a control: with pullToRefresh unset, a pull sends no GET
        // and the spinner is left not refreshing.
        see(screen, "ListWithFabFragment", "Nuovo indirizzo");
        int sent = server.requests().size();
        pull(screen);
        // settle lets pending work run before the test asserts that nothing was sent.
        settle(screen);
        assertTrue(requestsSince(sent).toString(), requestsSince(sent).stream().noneMatch(r -> r.startsWith("GET /addresses"))
                && !first(screen.getWindow().getDecorView(), SwipeRefreshLayout.class).isRefreshing());
        open(screen, "/lists");
        see(screen, "ListWithFabFragment", "Nuova lista");
        // meanwhile another call (the web site, say) creates a list: the screen shows it only after a pull
        HttpURLConnection other = (HttpURLConnection) new URL(server.endpoint() + "/lists?name=Dal%20sito").openConnection();
        other.setRequestMethod("POST");
        other.setRequestProperty("X-User-Token", server.login("mario.rossi", "Spesa2024!"));
        // A 200 response means the list exists on the server before the screen is checked.
        assertTrue(other.getResponseCode() == 200);
        settle(screen);
        // After settling, the screen still lacks the new list, so only the pull below can bring it
        // in.
        assertTrue(find(screen.getWindow().getDecorView(), "Dal sito") == null);
        pull(screen);
        assertTrue(waitFor(screen, a -> find(a.getWindow().getDecorView(), "Dal sito") != null
                && !first(a.getWindow().getDecorView(), SwipeRefreshLayout.class).isRefreshing()));
    }

    /**
     * Drags the shown list down from its top as a finger does. Past the layout's trigger distance the spinner moves to
     * its place, and the end of that move (the circle view's onAnimationEnd, which a drawn frame calls and Robolectric's
     * animations do not) starts the refresh.
     */
    private static void pull(Activity screen) throws Exception {
        SwipeRefreshLayout layout = first(screen.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // Every event shares the same down time, which ties them into one gesture.
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves from y 150 to 900 in 50-pixel steps: 16 moves ending 800 pixels below the down
        // point at y 100.
        for (int y = 150; y <= 900; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 900, 0));
        // the spinner's circle: the layout's own image view, beside the list
        View circle = layout.getChildAt(0) instanceof ImageView ? layout.getChildAt(0) : layout.getChildAt(1);
        // Waits until the move-to-place animation is cleared before ending it by hand.
        assertTrue(waitFor(screen, a -> circle.getAnimation() == null));
        // Reflection is needed because onAnimationEnd is protected in View.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle);
    }

    /** Taps the shown button with that word. */
    private static boolean tapButton(Activity screen, String word) {
        View button = find(screen.getWindow().getDecorView(), word);
        // Only a real Button is clicked; any other view with that word returns false, so waitFor
        // keeps retrying.
        return button instanceof Button && button.performClick();
    }

    /** Signs in, opens the new-list form and submits the given name. */
    private static Activity create(String name) throws Exception {
        Activity screen = signedIn();
        open(screen, "/lists/new");
        // Waits for the name field by its hint, so that submit types into the right layout.
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListInfoFragment") && first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class) != null
                && "Nome della lista".equals(String.valueOf(first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class).getTextInputLayout().getHint()))));
        submit(screen, name);
        return screen;
    }

    private static void submit(Activity screen, String name) {
        // Types into the first text input layout and taps the first button in the content, so the
        // form must offer exactly that field and button first.
        first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class).getEditText().setText(name);
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
    }
}
