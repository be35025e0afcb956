/*
 * Walks through postcode checks, delivery areas, saved addresses and billing data as a user does
 * them, asserting the fragments and texts shown and the requests the test server receives.
 * Requests are counted from a mark taken after each screen has loaded, then filtered by path and
 * passed through visits before being compared in order. Form fields are found through their hints,
 * which hints collects from the shown view tree, or by their position in fields. tapSubmit presses
 * the first button of the content container, which on these forms is the one that sends them.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** Postcode check, delivery areas and addresses as a user does them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressesTest extends FreshApp {
    @Test
    public void postcodeCheck() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/cap-check");
        see(screen, "CapAddressCheckFragment", "Inserisci il CAP per sapere se consegniamo da te.");
        // The hints are waited for separately from the texts, and the visible texts serve as the
        // failure message.
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> hints(a).contains("CAP") && hints(a).contains("Indirizzo (facoltativo)")));
        int sent = server.requests().size();
        // an empty postcode: the app refuses it and sends nothing
        tapSubmit(screen);
        assertTrue(waitFor(screen, a -> visibleTexts(a).contains("Campo obbligatorio")));
        assertTrue(requestsSince(sent).stream().noneMatch(r -> r.startsWith("POST /cap-check")));
        // an unserved postcode
        ((EditText) screen.findViewById(ResourceIds.address_check_postcode)).setText("10999");
        tapSubmit(screen);
        see(screen, "AnonymousAddressNotVerifiedFragment", "Non consegniamo ancora al CAP 10999.", "Avvisami quando consegnate");
        // browsing anyway: the confirm button waits for the check
        assertTrue(!screen.findViewById(ResourceIds.address_not_verified_confirm).isEnabled());
        screen.findViewById(ResourceIds.address_not_verified_check).performClick();
        assertTrue(screen.findViewById(ResourceIds.address_not_verified_confirm).isEnabled());
        // a served postcode: home tells where the shop delivers
        find(screen.getWindow().getDecorView(), "Prova un altro CAP").performClick();
        see(screen, "CapAddressCheckFragment", "Verifica");
        settle(screen);
        ((EditText) screen.findViewById(ResourceIds.address_check_postcode)).setText("20121");
        tapSubmit(screen);
        assertTrue(visibleTexts(screen).toString() + requestsSince(sent), waitFor(screen, a -> AppStart.homeShown(a) && shows(a, "Consegniamo a Milano, CAP 20121")));
        // Exactly two checks were sent, one for 10999 and one for 20121; the empty submit sent
        // none.
        assertEquals(2, requestsSince(sent).stream().filter(r -> r.startsWith("POST /cap-check")).count());
    }

    @Test
    public void deliveryAreasAndRequest() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/delivery-areas");
        see(screen, "DeliveryAreasFragment", "Lombardia", "Piemonte");
        assertTrue(waitFor(screen, a -> hints(a).containsAll(Arrays.asList("Regione", "Provincia", "Comune"))));
        int sent = server.requests().size();
        // a region row opens its provinces
        assertTrue(tapRow(screen, "Lombardia"));
        see(screen, "DeliveryAreasFragment", "Milano (MI)", "Monza e Brianza (MB)");
        // the province typed narrows to its towns and their postcodes
        ((EditText) screen.findViewById(ResourceIds.idProvince)).setText("MI");
        find(screen.getWindow().getDecorView(), "Cerca").performClick();
        see(screen, "DeliveryAreasFragment", "Sesto San Giovanni", "CAP 20099");
        // a town not served: the user asks for it
        find(screen.getWindow().getDecorView(), "La tua zona non c'e?").performClick();
        see(screen, "DeliveryAreaFragment", "Ti avviseremo quando consegneremo nella tua zona.");
        assertTrue(waitFor(screen, a -> hints(a).containsAll(Arrays.asList("Email", "CAP"))));
        // fields gives the form's text inputs by position; here 0 is the email and 1 is the
        // postcode.
        List<EcommerceTextInputLayout> fields = fields(screen);
        fields.get(0).getEditText().setText("luca@example.com");
        fields.get(1).getEditText().setText("38100");
        find(screen.getWindow().getDecorView(), "Invia richiesta").performClick();
        see(screen, "DeliveryAreaFragment", "Richiesta registrata per il CAP 38100. Ti scriveremo a luca@example.com.");
        // The regex keeps only the method and path, dropping the user part, so the list must hold
        // the areas read, the request form read and the request sent, in that order.
        assertEquals(Arrays.asList("GET /delivery-areas", "GET /delivery-areas/request", "POST /delivery-areas/request"),
                visits(requestsSince(sent).stream().filter(r -> r.contains("/delivery-areas")).map(r -> r.replaceAll("^(\\S+ \\S+).*", "$1"))
                        .collect(Collectors.toList())));
    }

    @Test
    public void addressAddedAndDeleted() throws Exception {
        Activity screen = signedIn();
        open(screen, "/addresses");
        see(screen, "ListWithFabFragment", "Casa", "Via Roma 10, 20121 Milano", "Nuovo indirizzo");
        int sent = server.requests().size();
        find(screen.getWindow().getDecorView(), "Nuovo indirizzo").performClick();
        see(screen, "DeliveryEditFragment", "Nuovo indirizzo", "Salva indirizzo");
        assertTrue(waitFor(screen, a -> hints(a).containsAll(Arrays.asList("Nome (es. Casa)", "Regione", "Provincia", "Comune", "CAP", "Via e numero civico"))));
        List<EcommerceTextInputLayout> fields = fields(screen);
        // Indexes follow the hint order above: 0 is the name, 3 the town, 4 the postcode and 5 the
        // street, while region and province are left as they are.
        fields.get(0).getEditText().setText("Ufficio");
        fields.get(3).getEditText().setText("Milano");
        fields.get(4).getEditText().setText("10999");
        fields.get(5).getEditText().setText("Via Dante 3");
        tapSubmit(screen);
        see(screen, "DeliveryEditFragment", "Il CAP 10999 non e servito");
        // a new postcode: the street that follows it in the chain no longer applies and must be given again
        EditText postcode = screen.findViewById(resources.R.id.inputCap);
        // The field is focused before its text changes, as a user's typing would do, so the change
        // is taken as an edit of the postcode.
        postcode.requestFocus();
        postcode.setText("20122");
        tapSubmit(screen);
        see(screen, "DeliveryEditFragment", "Campo obbligatorio");
        // The street field reads empty after the postcode change, which is why the required-field
        // error appeared.
        assertEquals("", fields(screen).get(5).getEditText().getText().toString());
        fields(screen).get(5).getEditText().setText("Via Dante 3");
        tapSubmit(screen);
        see(screen, "ListWithFabFragment", "Ufficio", "Via Dante 3, 20122 Milano");
        // a left swipe deletes the address
        RecyclerView list = first(screen.findViewById(ResourceIds.contentContainer), RecyclerView.class);
        swipeLeft(list, find(list, "Ufficio"));
        assertTrue(waitFor(screen, a -> shown(a, "ListWithFabFragment") && find(a.getWindow().getDecorView(), "Ufficio") == null
                && find(a.getWindow().getDecorView(), "Casa") != null));
        // Address ids in paths become /ID/, so the expected list does not depend on the id the
        // server assigned.
        List<String> received = visits(requestsSince(sent).stream().filter(r -> r.contains("/addresses"))
                .map(r -> r.replaceAll("/a\\d+/", "/ID/")).collect(Collectors.toList()));
        // Each of the three submits was a POST: the unserved postcode, the one with the cleared
        // street, and the accepted one. The delete comes after them.
        assertEquals(Arrays.asList("GET /addresses/new mario.rossi", "POST /addresses mario.rossi", "POST /addresses mario.rossi",
                "POST /addresses mario.rossi", "POST /addresses/ID/delete mario.rossi"), received);
    }

    @Test
    public void billingData() throws Exception {
        Activity screen = signedIn();
        open(screen, "/profile/billing");
        see(screen, "ProfileBillingEditFragment", "I dati che compaiono sulle tue fatture.", "Salva");
        assertTrue(waitFor(screen, a -> hints(a).containsAll(Arrays.asList("Nome", "Codice fiscale", "Partita IVA (facoltativa)", "Codice destinatario SDI (facoltativo)"))));
        int sent = server.requests().size();
        // The values go to the first eleven fields by position. RSSMRA80 at index 2 is the tax
        // code, shorter than 16 characters, so the first save is refused.
        String[] values = {"Mario", "Rossi", "RSSMRA80", "", "", "Via Roma", "10", "20121", "Milano", "mi", "mario.rossi@example.com"};
        for (int i = 0; i < values.length; i++) {
            fields(screen).get(i).getEditText().setText(values[i]);
        }
        tapSubmit(screen);
        see(screen, "ProfileBillingEditFragment", "Codice fiscale: Il codice fiscale ha 16 caratteri");
        // typing clears the error
        fields(screen).get(2).getEditText().setText("RSSMRA80A01F205X");
        // The error is gone as soon as the text is set, before any submit.
        assertTrue(find(screen.getWindow().getDecorView(), "Codice fiscale: Il codice fiscale ha 16 caratteri") == null);
        tapSubmit(screen);
        see(screen, "ProfileBillingEditFragment", "Dati di fatturazione salvati.", "RSSMRA80A01F205X");
        // the company's form shares the address and adds what a company needs
        open(screen, "/profile/billing/company");
        // The company form opens already holding the email and the address saved just before.
        see(screen, "ProfileBillingEditFragment2", "mario.rossi@example.com", "Via Roma", "20121");
        assertTrue(waitFor(screen, a -> hints(a).containsAll(Arrays.asList("Partita IVA", "Ragione sociale", "Numero REA (facoltativo)"))));
        ((EditText) screen.findViewById(resources.R.id.et_partita_iva)).setText("12345678901");
        ((EditText) screen.findViewById(resources.R.id.et_societa_anonima)).setText("Rossi Srl");
        tapSubmit(screen);
        see(screen, "ProfileBillingEditFragment2", "Dati di fatturazione salvati.", "Rossi Srl");
        // There are two billing POSTs, the refused save and the accepted one, followed by the
        // company form being read and then saved.
        assertEquals(Arrays.asList("POST /profile/billing mario.rossi", "POST /profile/billing mario.rossi", "GET /profile/billing/company mario.rossi",
                "POST /profile/billing/company mario.rossi"), visits(requestsSince(sent).stream().filter(r -> r.contains("/profile/billing")).collect(Collectors.toList())));
    }

    /**
     * Assumes that the form's submit is the first Button under the content container.
     */
    private static void tapSubmit(Activity screen) {
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
    }

    /** The hints of the shown text fields. */
    private static List<String> hints(Activity screen) {
        List<String> hints = new ArrayList<>();
        collectHints(screen.getWindow().getDecorView(), hints);
        return hints;
    }

    /**
     * A view that is not shown ends the walk for its whole subtree.
     */
    private static void collectHints(View view, List<String> hints) {
        if (!view.isShown()) {
            return;
        }
        // A TextInputLayout and an EditText inside it are checked separately, and each adds its
        // hint when it has one. A hint may therefore appear twice, which contains and containsAll
        // tolerate.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            hints.add(((TextInputLayout) view).getHint().toString());
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            hints.add(((EditText) view).getHint().toString());
        }
        // The loop condition also tests for ViewGroup, so a leaf view ends the recursion without a
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectHints(((ViewGroup) view).getChildAt(i), hints);
        }
    }
}
