/*
 * Exercises the order-report forms under Robolectric. Each test signs in, opens a path for an
 * order, fills fields found by resource id or text, taps the submit control, and checks the next
 * fragment, its texts and the server's request log. The photo test returns the gallery's answer
 * through the shadow activity's queue of intents started for a result. The permission test answers
 * the permission request in the same way. showsText lets a check match part of a longer line.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** Reporting a problem with a product of order 900, as mario.rossi does it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportIssueTest extends FreshApp {
    @Test
    public void damagedProductReportedWithAPhoto() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders/900/report");
        see(screen, "ReportIssueProductListFragment", "Quale prodotto ha un problema?", "Mele Golden");
        assertTrue(tapRow(screen, "Mele Golden"));
        see(screen, "ReportIssueFragment", "Che tipo di problema?", "Prodotto danneggiato", "Scatta una foto");
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.batchContainer)).getEditText().setText("L0424");

        // a damaged product needs its photo: without one the form asks for it and sends nothing
        int from = server.requests().size();
        screen.findViewById(ResourceIds.complaintButton).performClick();
        see(screen, "ReportIssueFragment", "Aggiungi una foto del prodotto");
        // The request list is passed as the failure message, so a stray POST shows exactly what
        // was sent.
        assertFalse(requestsSince(from).toString(), requestsSince(from).contains("POST /reports mario.rossi"));

        // the gallery hands back the picked image as the activity's result
        screen.findViewById(ResourceIds.galleryButton).performClick();
        // The gallery tap starts an activity for a result, and its intent is needed to route the
        // picked image back to that request.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // RESULT_OK with a MediaStore image URI ending in mele.jpg; the form then shows that last
        // segment as the file name.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "mele.jpg")));
        see(screen, "ReportIssueFragment", "Foto caricata: mele.jpg");

        screen.findViewById(ResourceIds.complaintButton).performClick();
        see(screen, "ReportIssueConfirmFragment", "Le mie segnalazioni");
        // requestsSince(from) now also covers the second tap, which is the one that posts the
        // report.
        assertTrue(requestsSince(from).contains("POST /reports mario.rossi"));
        assertTrue(showsText(screen, "registrata: Prodotto danneggiato"));
        find(screen.getWindow().getDecorView(), "Le mie segnalazioni").performClick();
        // the summary lists the report with what the stand-in received: batch and photo
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "ReportIssueSummaryFragment")
                && showsText(a, "ordine 900 - Mele Golden: Prodotto danneggiato, lotto L0424, foto mele.jpg")));
    }

    @Test
    public void cameraPermissionRequestInterruptedOpensNoCamera() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders/900/report");
        see(screen, "ReportIssueProductListFragment", "Mele Golden");
        assertTrue(tapRow(screen, "Mele Golden"));
        see(screen, "ReportIssueFragment", "Scatta una foto");
        // the camera is not allowed yet: the app asks for it
        screen.findViewById(ResourceIds.cameraButton).performClick();
        // Tapping the camera asks for CAMERA first; the shadow records the request, so the
        // requested permission can be checked.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Intents started for a result queue in order, so the loop skips earlier ones until it
        // reaches the ACTION_REQUEST_PERMISSIONS intent.
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask.intent.getAction())) {
            ask = shadowOf(screen).getNextStartedActivityForResult();
        }
        // the request is interrupted: Android answers with empty results, which grant nothing
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        // Drains every activity started since then and fails if any of them is an image capture.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction());
        }
    }

    @Test
    public void deliveredOrderCannotBeCancelledAnOpenOneCan() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders/900/cancel");
        see(screen, "ReportCancelOrderFragment", "Chiedi l'annullamento");
        find(screen.getWindow().getDecorView(), "Chiedi l'annullamento").performClick();
        // Order 900 is delivered, so the request is refused on the same fragment instead of moving
        // on to a confirmation.
        see(screen, "ReportCancelOrderFragment", "L'ordine e consegnato: non puo essere annullato");

        open(screen, "/orders/901/cancel");
        // Order 901 is still open; its question text confirms that the right order loaded before
        // the request is confirmed.
        see(screen, "ReportCancelOrderFragment", "Vuoi chiedere l'annullamento dell'ordine n. 901 del 2024-05-20?");
        find(screen.getWindow().getDecorView(), "Chiedi l'annullamento").performClick();
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "ReportIssueConfirmFragment")
                && showsText(a, "registrata: Richiesta di annullamento")));
    }

    @Test
    public void earlyDeliveryNeedsItsDay() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders/901/premature");
        see(screen, "ReportPrematureShipmentFragment", "Invia segnalazione");
        android.widget.EditText day = screen.findViewById(ResourceIds.report_premature_shipment_title);
        day.setText("22 maggio");
        find(screen.getWindow().getDecorView(), "Invia segnalazione").performClick();
        // "22 maggio" is not in gg/mm/aaaa form, so the field shows this error and the form stays
        // put; the next value matches the pattern and goes through.
        assertTrue(waitFor(screen, a -> "Scrivi il giorno come gg/mm/aaaa".equals(String.valueOf(
                ((android.widget.EditText) a.findViewById(ResourceIds.report_premature_shipment_title)).getError()))));
        ((android.widget.EditText) screen.findViewById(ResourceIds.report_premature_shipment_title)).setText("21/05/2024");
        find(screen.getWindow().getDecorView(), "Invia segnalazione").performClick();
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "ReportIssueConfirmFragment")
                && showsText(a, "registrata: Consegna anticipata")));
    }

    private static boolean showsText(Activity screen, String part) {
        // Matches a substring, because the confirmation lines carry other text before "registrata:
        // ...".
        return visibleTexts(screen).stream().anyMatch(t -> t.contains(part));
    }
}
