/*
 * Walks the drawer's shop-context switch and its delivery rows through three stages: a guest
 * before and after checking a postcode, a signed-in user before and after choosing a delivery
 * slot, and a switch to the Drive context. After each change it takes the request count as a
 * marker and requires that reopening the drawer fetched only the changed row's link, never the
 * whole menu again. System.err is copied into a buffer for the whole run, so a stack trace from
 * MenuFragment fails the test even when the app catches the exception.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.LocalDate;

import app.orders.BookingSplitView;
import app.resources.DrawableResources;
import app.resources.ResourceIds;

/**
 * The menu's shop contexts (itemMenuSwitchContext) and its address and slot rows, which the app reads again through
 * their update links each time the drawer opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuContextsTest extends FreshApp {
    @Test
    public void contextsAndRowsFollowThePostcodeAndTheSlot() throws Exception {
        // what the app prints of caught exceptions (MenuFragment's went there)
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The original stream is kept so that copied bytes still reach the console and so it can
        // be restored in the finally block.
        PrintStream err = System.err;
        // Each byte goes both to the buffer and to the original stream, and autoflush is on.
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                err.write(b);
            }
        }, true));
        // The try/finally puts System.err back even when an assertion fails, so later tests in the
        // same JVM do not write into this buffer.
        try {
            Activity screen = launch(AppStart::homeShown);
            openDrawer(screen);
            // Spesa is the chosen context, highlighted; Drive beside it
            BookingSplitView contexts = first(screen.findViewById(ResourceIds.mainLayout), BookingSplitView.class);
            View spesa = contexts.findViewById(ResourceIds.supermercatoItem), drive = contexts.findViewById(ResourceIds.driveItem);
            assertEquals("Spesa", spesa.getContentDescription());
            assertEquals("Drive", drive.getContentDescription());
            assertTrue(drive.isShown());
            // Robolectric's shadow records which drawable resource built each background, and that
            // is how the chosen context is told apart from the other one.
            assertEquals(DrawableResources.selectedItemBackground, shadowOf(spesa.getBackground()).getCreatedFromResId());
            assertEquals(DrawableResources.itemBackground, shadowOf(drive.getBackground()).getCreatedFromResId());
            // a guest: the invitation to check a postcode, no slot
            see(screen, "MenuFragment", "Consegna a", "Nessun CAP verificato", "Verifica il tuo CAP", "Fascia oraria", "Nessuna fascia scelta");
            assertTrue(tapRow(screen, "Verifica il tuo CAP"));
            see(screen, "CapAddressCheckFragment", "Verifica");
            ((EditText) screen.findViewById(ResourceIds.address_check_postcode)).setText("20121");
            tap(screen, "Verifica");
            assertTrue(waitFor(screen, AppStart::homeShown));
            settle(screen);
            // The count is taken after settling, so only the requests caused by reopening the
            // drawer come after this marker.
            int from = server.requests().size();
            openDrawer(screen);
            see(screen, "MenuFragment", "CAP 20121 Milano");
            assertTrue(requestsSince(from).toString(), requestsSince(from).contains("GET /menu/address"));
            // The requests form a list compared entry by entry, so "GET /menu" fails only when the
            // whole menu was reloaded, not because "GET /menu/address" is present.
            assertFalse(requestsSince(from).toString(), requestsSince(from).contains("GET /menu"));

            // mario.rossi: his address; the slot row leads to the checkout's slots
            logIn(screen, "mario.rossi", "Spesa2024!");
            // Waiting for the home request tagged with the user confirms that the login took
            // effect before the drawer is reopened.
            assertTrue(waitFor(screen, a -> server.requests().contains("GET /home mario.rossi") && homeShown(a)));
            openDrawer(screen);
            see(screen, "MenuFragment", "Via Roma 10, 20121 Milano", "Nessuna fascia scelta");
            assertTrue(tapRow(screen, "Scegli la fascia"));
            see(screen, "CheckoutDeliveryFragment", "09:00 - 11:00");
            tap(screen, "09:00 - 11:00");
            see(screen, "CheckoutDeliveryFragment", "Scelta");
            settle(screen);
            from = server.requests().size();
            openDrawer(screen);
            // The chosen slot is for the next day by the test's own clock, so the expected label
            // is that ISO date followed by "09:00 - 11:00".
            String slot = LocalDate.now().plusDays(1) + " 09:00 - 11:00";
            see(screen, "MenuFragment", slot, "Via Roma 10, 20121 Milano");
            assertTrue(requestsSince(from).toString(), requestsSince(from).contains("GET /menu/slot mario.rossi"));
            // The same rule as for the guest: only the slot link is read again, not the user's
            // full menu.
            assertFalse(requestsSince(from).toString(), requestsSince(from).contains("GET /menu mario.rossi"));

            // the Drive context opens the drive pickup (which asks for the location: the user lets the app use it)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // The context view is looked up again in the current layout instead of reusing the
            // reference found at the start.
            contexts = first(screen.findViewById(ResourceIds.mainLayout), BookingSplitView.class);
            assertTrue(contexts.findViewById(ResourceIds.driveItem).performClick());
            see(screen, "LightDriveOrderSelectionFragment", "Sei arrivato? Scegli l'ordine da ritirare.");
        } finally {
            System.setErr(err);
        }
        // This check runs after the stream is restored: any printed stack frame from MenuFragment
        // fails the test, with the captured output as its message.
        assertFalse(printed.toString(), printed.toString().contains("at it.galrivex.mobile.ecommerce.fragment.MenuFragment"));
    }
}
