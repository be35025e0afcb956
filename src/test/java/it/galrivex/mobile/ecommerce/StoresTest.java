/*
 * Tests the stores list and the store search on a fixed 360x640dp xhdpi screen. Text typed into
 * the search field narrows the rows, and tapping a row posts a selection to the server, after
 * which the list shows the picked store. Each check waits on both the screen and the requests made
 * since a count of server.requests(), so the order of the server calls is part of what is
 * verified.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.stream.Collectors;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

/** The stores and lockers (addressesDetail) and the store search (storeSearch), filtered as the user types, one picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoresTest extends FreshApp {
    @Test
    public void storesFilteredAsTypedAndPicked() throws Exception {
        Activity screen = signedIn();
        open(screen, "/stores");
        see(screen, "StoreSearchFragment", "Galrivex Milano Centro", "Corso Buenos Aires 5, 20124 Milano", "Galrivex Sesto");
        EditText search = screen.findViewById(ResourceIds.ediTxtSearch);
        assertEquals("Cerca per citta, CAP o codice locker", String.valueOf(search.getHint()));
        // a locker shows only for its code
        assertTrue(find(screen.getWindow().getDecorView(), "Locker Stazione Centrale") == null);
        // A locker code typed in brings the locker row into the list.
        search.setText("lock1");
        see(screen, "StoreSearchFragment", "Locker Stazione Centrale");
        search.setText("torino");
        assertTrue(waitFor(screen, a -> find(a.getWindow().getDecorView(), "Galrivex Torino Porta Nuova") != null
                && find(a.getWindow().getDecorView(), "Galrivex Milano Centro") == null));
        int sent = server.requests().size();
        // the store picked is selected at the stand-in, which then lists it alone
        assertTrue(tapRow(screen, "Galrivex Torino Porta Nuova"));
        // The wait also needs at least one new request and an emptied search field, so it cannot
        // pass on the state before the tap.
        assertTrue(waitFor(screen, a -> !requestsSince(sent).isEmpty() && search.getText().length() == 0
                && find(a.getWindow().getDecorView(), "Galrivex Torino Porta Nuova") != null
                && find(a.getWindow().getDecorView(), "Galrivex Milano Centro") == null));
        // Exactly one request since the tap: the selection post and nothing else.
        assertEquals(Arrays.asList("POST /stores/select mario.rossi"), requestsSince(sent));
    }

    @Test
    public void storeSearchAsTyped() throws Exception {
        Activity screen = signedIn("giulia.bianchi", "Carrello#7");
        open(screen, "/stores/search");
        see(screen, "StoreSearchFragment", "Galrivex Torino Porta Nuova", "Via Nizza 30, 10123 Torino");
        // The first ItemSearch under the decor view is taken as the screen's search bar.
        ItemSearch search = first(screen.getWindow().getDecorView(), ItemSearch.class);
        assertEquals("Citta, CAP o nome del negozio", String.valueOf(search.getAutoCompleteTextView().getHint()));
        int sent = server.requests().size();
        // the stand-in answers what the user types on the storeSearchList channel
        search.getAutoCompleteTextView().setText("sesto");
        // Text set on the autocomplete field is enough to narrow the rows; no search button is
        // pressed.
        assertTrue(waitFor(screen, a -> find(a.getWindow().getDecorView(), "Galrivex Sesto") != null
                && find(a.getWindow().getDecorView(), "Galrivex Torino Porta Nuova") == null));
        assertTrue(tapRow(screen, "Galrivex Sesto"));
        // Waiting for the list refresh request too means the final check sees every /stores call
        // the pick causes.
        assertTrue(waitFor(screen, a -> shown(a, "StoreSearchFragment") && requestsSince(sent).contains("GET /stores giulia.bianchi")
                && find(a.getWindow().getDecorView(), "Galrivex Sesto") != null && find(a.getWindow().getDecorView(), "Galrivex Monza") == null));
        // Only /stores requests are compared, in order: the search, the selection, then the list
        // reload.
        assertEquals(Arrays.asList("GET /stores/find giulia.bianchi", "POST /stores/select giulia.bianchi", "GET /stores giulia.bianchi"),
                requestsSince(sent).stream().filter(r -> r.contains("/stores")).collect(Collectors.toList()));
    }
}
