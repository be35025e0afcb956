/*
 * Exercises a signed-in user's orders: the list and an order's detail, the invoice link handed to
 * a viewer, the FAQ path to a contact form that needs consent before sending, and the
 * delivered-only filter together with an open order's actions sheet. Each test takes the server's
 * request count before an action and checks the requests recorded after it. Order 900 passes the
 * delivered filter and order 901 does not.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** Previous orders and an order's detail, as a signed-in user opens them (the stand-in seeds order 900 for mario.rossi). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest extends FreshApp {
    @Test
    public void previousOrderOpensItsDetail() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders");
        // the seeded order's row: its number and total
        see(screen, "PreviousOrdersFragment", "900", "8,88 €");
        assertTrue(tapRow(screen, "900"));
        // The detail shows one product line at 4,98 €, while the list row showed the order total
        // of 8,88 €.
        see(screen, "OrderDetailFragment", "Ordine n. 900", "Mele Golden", "4,98 €");
    }

    @Test
    public void invoiceOpensInTheBrowser() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders");
        assertTrue(waitFor(screen, a -> shown(a, "PreviousOrdersFragment") && shows(a, "Scarica la ricevuta 900")));
        int from = server.requests().size();
        assertTrue(tapRow(screen, "Scarica la ricevuta 900"));
        // The invoice request is made on the signed-in user's behalf, as the user tag in the
        // recorded entry shows.
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /orders/900/invoice mario.rossi")));
        // the answer is a pdfLink entity: the previous orders' listener hands its link to a viewer
        Intent[] view = new Intent[1];
        // getNextStartedActivity hands each started intent over only once, so the first non-null
        // one is stored in the array and the short-circuit skips later calls; the one-element
        // array exists because a lambda cannot assign a local variable.
        assertTrue(waitFor(screen, a -> view[0] != null || (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // The viewer gets the server endpoint plus an .html invoice path, which differs from the
        // path of the request that produced it.
        assertEquals(server.endpoint() + "/orders/900/invoice.html", view[0].getDataString());
    }

    @Test
    public void faqLeadsToTheContactForm() throws Exception {
        Activity screen = signedIn();
        open(screen, "/faq");
        see(screen, "ProfileReportFaqFragment", "Come possiamo aiutarti?", "Ordini e consegne");
        assertTrue(tapRow(screen, "Ordini e consegne"));
        see(screen, "ProfileReportFaqArgumentsFragment", "Cosa succede se non sono in casa?");
        assertTrue(tapRow(screen, "Contattaci"));
        see(screen, "ContactUsFragment", "Acconsento al trattamento dei dati", "Invia");
        Button send = screen.findViewById(resources.R.id.btn_conferma);
        // The send button is disabled before any input.
        assertFalse(send.isEnabled());
        // the message field of the send action, then the privacy consent that enables the button
        List<EcommerceTextInputLayout> inputs = fields(screen);
        inputs.get(0).getEditText().setText("Ordine 900");
        inputs.get(1).getEditText().setText("La spesa e arrivata senza il latte");
        // Clicking the consent radio button is the step after which the button must be enabled.
        screen.findViewById(resources.R.id.sc_radio_button).performClick();
        assertTrue(send.isEnabled());
        int from = server.requests().size();
        send.performClick();
        // The confirmation names message number 1 and the user's e-mail address, both from the
        // server's answer.
        see(screen, "ContactUsFragment", "Messaggio n. 1 inviato: ti risponderemo a mario.rossi@example.com");
        assertTrue(requestsSince(from).contains("POST /contact mario.rossi"));
    }

    @Test
    public void orderActionsAndFilter() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders");
        see(screen, "PreviousOrdersFragment", "901", "900", "Filtra");
        // the orders' filter sheet: delivered orders only
        find(screen.getWindow().getDecorView(), "Filtra").performClick();
        View filter = sheet(screen, "OrderFilterFragment", "Ordini consegnati");
        assertTrue(tapRowIn(filter, "Ordini consegnati"));
        int from = server.requests().size();
        find(filter, "Mostra gli ordini").performClick();
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /orders mario.rossi")));
        see(screen, "PreviousOrdersFragment", "Mostra: Ordini consegnati", "900");
        // find returns null when no view shows the text, so order 901 must be gone from the
        // filtered list.
        assertTrue(find(screen.getWindow().getDecorView(), "901") == null);

        // the open order's detail and its actions sheet
        open(screen, "/orders");
        see(screen, "PreviousOrdersFragment", "901", "Dettagli e azioni");
        find(screen.getWindow().getDecorView(), "Dettagli e azioni").performClick();
        see(screen, "OrderDetailFragment", "Ordine n. 901 del 2024-05-20", "Banane", "Azioni sull'ordine");
        find(screen.getWindow().getDecorView(), "Azioni sull'ordine").performClick();
        View actions = sheet(screen, "DetailOrderFragment", "Annulla l'ordine");
        // The early-delivery report must be absent from the open order's actions sheet.
        assertTrue(find(actions, "Consegna arrivata in anticipo") == null);
        assertTrue(tapRowIn(actions, "Annulla l'ordine"));
        see(screen, "ReportCancelOrderFragment", "Vuoi chiedere l'annullamento dell'ordine n. 901 del 2024-05-20?");
    }
}
