/*
 * Drives the issue report for a product of order 900. The type field opens a searchable picker,
 * typing narrows the list, and the chosen type returns to the form, which hides the fields that
 * type does not use. A second pick, the expired type, shows the batch and expiration fields, which
 * are filled before submitting. The single marker taken before the picker opens covers both the
 * types request and the final report post.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;
import app.ui.views.TextFieldView;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

/** The picker (a form field's list of choices) and the full-page filters, as a user works them against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickerFiltersTest extends FreshApp {
    @Test
    public void reportTypePickedFromThePicker() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders/900/report");
        see(screen, "ReportIssueProductListFragment", "Mele Golden");
        assertTrue(tapRow(screen, "Mele Golden"));
        see(screen, "ReportIssueFragment", "Che tipo di problema?", "Prodotto danneggiato");
        // The expiration field stays hidden until a type that uses it is chosen.
        assertFalse(screen.findViewById(ResourceIds.expirationContainer).isShown());

        // the type field opens the picker, whose search bar narrows the types as the user types
        int from = server.requests().size();
        // The click goes to the inner text field of the first TextFieldView on the screen, the
        // report type field.
        first(screen.getWindow().getDecorView(), TextFieldView.class).findViewById(ResourceIds.textField).performClick();
        see(screen, "ItemSearchFragment2", "Prodotto scaduto", "Prodotto mancante", "Altro");
        // Setting the autocomplete view's text stands for typing, and the wait below covers the
        // delay before the list narrows.
        first(screen.getWindow().getDecorView(), ItemSearch.class).getAutoCompleteTextView().setText("manc");
        assertTrue(waitFor(screen, a -> find(a.getWindow().getDecorView(), "Prodotto scaduto") == null
                && find(a.getWindow().getDecorView(), "Prodotto mancante") != null));

        // the picked type comes back to the form: its field shows it, and the form drops what that type does not take
        assertTrue(tapRow(screen, "Prodotto mancante"));
        see(screen, "ReportIssueFragment", "Prodotto mancante");
        // For the missing-product type, the picker must close and both the batch field and the
        // photo prompt must be hidden.
        assertTrue(waitFor(screen, a -> !shown(a, "ItemSearchFragment2") && !a.findViewById(ResourceIds.batchContainer).isShown()
                && !shows(a, "Scatta una foto")));
        // The types are fetched for this order and this product, p001, on the signed-in user's
        // behalf.
        assertTrue(requestsSince(from).toString(), requestsSince(from).contains("GET /orders/900/report/p001/types mario.rossi"));

        // another pick: an expired product takes its batch and expiration, and the report goes with that type
        first(screen.getWindow().getDecorView(), TextFieldView.class).findViewById(ResourceIds.textField).performClick();
        see(screen, "ItemSearchFragment2", "Prodotto scaduto");
        assertTrue(tapRow(screen, "Prodotto scaduto"));
        // The wait must see the picker closed and the expiration field shown before those fields
        // are filled.
        assertTrue(waitFor(screen, a -> !shown(a, "ItemSearchFragment2") && a.findViewById(ResourceIds.expirationContainer).isShown()));
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.batchContainer)).getEditText().setText("L0424");
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.expirationContainer)).getEditText().setText("01/05/2024");
        screen.findViewById(ResourceIds.complaintButton).performClick();
        // The visible texts become the failure message, and the confirmation must name the expired
        // type that was sent.
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "ReportIssueConfirmFragment")
                && visibleTexts(a).stream().anyMatch(t -> t.contains("registrata: Prodotto scaduto"))));
        // the stand-in stores an expired product's report only with its batch and a gg/mm/aaaa expiration
        assertTrue(requestsSince(from).contains("POST /reports mario.rossi"));
    }
}
