package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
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
public class AddressesTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void postcodeCheck() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/cap-check");
        see(screen, "CapAddressCheckFragment", "Inserisci il CAP per sapere se consegniamo da te.");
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
        ((EditText) screen.findViewById(ResourceIds.address_check_postcode)).setText("20121");
        tapSubmit(screen);
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> AppStart.homeShown(a) && shows(a, "Consegniamo a Milano, CAP 20121")));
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
        List<EcommerceTextInputLayout> fields = fields(screen);
        fields.get(0).getEditText().setText("luca@example.com");
        fields.get(1).getEditText().setText("38100");
        find(screen.getWindow().getDecorView(), "Invia richiesta").performClick();
        see(screen, "DeliveryAreaFragment", "Richiesta registrata per il CAP 38100. Ti scriveremo a luca@example.com.");
        assertEquals(Arrays.asList("GET /delivery-areas", "GET /delivery-areas", "GET /delivery-areas/request", "POST /delivery-areas/request"),
                requestsSince(sent).stream().filter(r -> r.contains("/delivery-areas")).collect(Collectors.toList()));
    }

    private static void tapSubmit(Activity screen) {
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
    }

    /** The shown text fields, top down. */
    static List<EcommerceTextInputLayout> fields(Activity screen) {
        List<EcommerceTextInputLayout> fields = new ArrayList<>();
        collectFields(screen.getWindow().getDecorView(), fields);
        return fields;
    }

    private static void collectFields(View view, List<EcommerceTextInputLayout> fields) {
        if (view instanceof EcommerceTextInputLayout && view.isShown()) {
            fields.add((EcommerceTextInputLayout) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectFields(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    /** The hints of the shown text fields. */
    static List<String> hints(Activity screen) {
        List<String> hints = new ArrayList<>();
        collectHints(screen.getWindow().getDecorView(), hints);
        return hints;
    }

    private static void collectHints(View view, List<String> hints) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            hints.add(((TextInputLayout) view).getHint().toString());
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            hints.add(((EditText) view).getHint().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectHints(((ViewGroup) view).getChildAt(i), hints);
        }
    }
}
