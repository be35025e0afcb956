package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import app.actions.OpenMapActionFactory;
import app.resources.ResourceIds;
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.parser.gson.GsonSirenParser;

/** The row actions of the click chain that take the user outside the app or keep what a page gives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RowActionsTest extends FreshApp {
    @Test
    public void aStoreIsCalledAndShownOnTheMap() throws Exception {
        Activity screen = signedIn();
        Application app = RuntimeEnvironment.getApplication();
        // the user lets the app place calls
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        open(screen, "/stores");
        see(screen, "StoreSearchFragment", "Galrivex Milano Centro", "Negozio, tel. 02 2951 4410");
        int sent = server.requests().size();
        // the status line calls the store
        find(screen.getWindow().getDecorView(), "Negozio, tel. 02 2951 4410").performClick();
        Intent call = started(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0229514410", call.getDataString());
        // the address opens the map at the store
        find(screen.getWindow().getDecorView(), "Corso Buenos Aires 5, 20124 Milano").performClick();
        Intent map = started(screen);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:45.478100,9.210100?q=45.478100,9.210100(Galrivex Milano Centro)", map.getDataString());
        // neither tap picks the store
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void anAddressWithoutCoordinatesOpensNoMap() throws Exception {
        // an address whose map link names the store but gives no place
        ISirenEntity address = new GsonSirenParser().read(new ByteArrayInputStream(("{\"class\":[\"storeAddress\"],"
                + "\"entities\":[{\"class\":[\"openMap\"],\"properties\":{\"markerLabel\":\"Galrivex Milano Centro\"}}]}").getBytes(StandardCharsets.UTF_8)));
        assertNull(new OpenMapActionFactory().createOnClickListener(null, null, address, null, null));
    }

    @Test
    public void theReceiptOpensAsAFileOutsideTheApp() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders");
        see(screen, "PreviousOrdersFragment", "900");
        assertTrue(tapRow(screen, "900"));
        see(screen, "OrderDetailFragment", "Ordine n. 900");
        assertTrue(waitFor(screen, a -> tapRow(a, "Ricevuta in PDF")));
        // the file comes into the app's cache and goes to a viewer through the app's FileProvider
        Intent view = started(screen);
        assertTrue(server.requests().contains("GET /orders/900/receipt.pdf mario.rossi"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("it.galrivex.mobile.ecommerce.fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the provider answers for the file (its name and size, as a viewer asks), which is the stand-in's receipt
        File file = new File(screen.getCacheDir(), view.getData().getPath());
        try (Cursor c = screen.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(Ricevuta ordine 900 del 2024-05-10)") && pdf.contains("(Totale 8,88 EUR)"));
    }

    @Test
    public void settingsScreensOpenFromTheirRows() throws Exception {
        Activity screen = signedIn();
        Application app = RuntimeEnvironment.getApplication();
        // the drive pickup with the location allowed but off: its alert's message opens the location settings
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
        location.setLocationEnabled(false);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open(screen, "/drive");
        String off = "Attiva la localizzazione per il ritiro al drive: tocca qui per le impostazioni.";
        assertTrue(waitFor(screen, a -> dialog(off) != null));
        Dialog alert = dialog(off);
        find(alert.getWindow().getDecorView(), off).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(screen).getAction());
        // the tap closes the alert
        assertFalse(alert.isShowing());

        // the settings page: the app's notification settings, and the device's location settings (openExternal)
        open(screen, "/settings/page");
        see(screen, "SettingsFragment", "Notifiche", "Posizione");
        assertTrue(tapRow(screen, "Notifiche"));
        Intent push = started(screen);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, push.getAction());
        assertEquals(app.getPackageName(), push.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(tapRow(screen, "Posizione"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(screen).getAction());
    }

    @Test
    public void aSettingsRowTheDeviceCannotOpenLeavesThePage() throws Exception {
        Activity screen = signedIn();
        // a device without a location settings screen: starting it fails there as on such a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open(screen, "/settings/page");
        see(screen, "SettingsFragment", "Notifiche", "Posizione");
        assertTrue(tapRow(screen, "Posizione"));
        see(screen, "SettingsFragment", "Notifiche", "Posizione");
    }

    @Test
    public void anEarlyDeliverysDayAndHourArePicked() throws Exception {
        Activity screen = signedIn();
        open(screen, "/orders/900/premature");
        see(screen, "ReportPrematureShipmentFragment", "Invia segnalazione");
        EditText day = screen.findViewById(ResourceIds.report_premature_shipment_title);
        EditText hour = withHint(screen.getWindow().getDecorView(), "Ora di consegna");
        // each field opens its picker; the value picked shows in the field
        day.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, Calendar.MAY, 11);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(screen, a -> "11/05/2024".equals(day.getText().toString())));
        hour.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(screen, a -> "08:30".equals(hour.getText().toString())));
        // the form sends both: the stand-in's answer repeats them
        find(screen.getWindow().getDecorView(), "Invia segnalazione").performClick();
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "ReportIssueConfirmFragment") && visibleTexts(a).stream()
                .anyMatch(t -> t.endsWith("registrata: Consegna anticipata: Consegnato il 11/05/2024 alle 08:30"))));
    }

    @Test
    public void theCardIntroIsKeptAsReadAndThenSkipped() throws Exception {
        Activity screen = signedIn();
        open(screen, "/account");
        see(screen, "MyAccountFragment", "Carta fedelta");
        assertTrue(tapRow(screen, "Carta fedelta"));
        see(screen, "ListWithFabFragment", "Come funziona la carta", "Ho capito, non mostrare piu");
        // the intro's last row asks the app to keep the value
        assertTrue(tapRow(screen, "Ho capito, non mostrare piu"));
        SharedPreferences preferences = InjectorLocator.fromContext(screen).getInstance(SharedPreferences.class);
        assertEquals("true", preferences.getString("cardIntroSeen", null));
        // which the card's row reads: back on the account, it now opens the card
        screen.onBackPressed();
        see(screen, "MyAccountFragment", "Carta fedelta");
        int from = server.requests().size();
        assertTrue(waitFor(screen, a -> tapRow(a, "Carta fedelta")));
        see(screen, "IxrotiaCardFragment", "Carta n. 2900000123453");
        assertTrue(requestsSince(from).contains("GET /card mario.rossi"));
    }

    /** The shown text field with that hint. */
    private static EditText withHint(View view, String hint) {
        if (view instanceof EditText && view.isShown() && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = withHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity the app starts (a call, a map, a file viewer, a settings screen), waited for. */
    private static Intent started(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(screen, a -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }
}
