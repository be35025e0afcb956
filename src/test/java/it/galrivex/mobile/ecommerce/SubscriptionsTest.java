/*
 * Tests the account's newsletter and alerts bottom sheet. Every switch starts off, two are turned
 * on and saved with the sheet's button, and after reopening the sheet shows what the server kept.
 * openSheet waits for the account to load before tapping its row. switchRow and subscribed find a
 * row by its label and use the first SirenSwitch under that label's parent, so each label and its
 * switch must share a parent.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

/** The account's "Newsletter e avvisi" sheet (activateSubscriptions): the choice is sent, kept and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubscriptionsTest extends FreshApp {

    @Test
    public void subscriptionsChosenAreKept() throws Exception {
        Activity screen = signedIn();
        open(screen, "/account");
        View sheet = openSheet(screen);
        // mario's number is verified: the SMS ones too, more than a compact sheet holds, so it opens expanded
        for (String s : new String[]{"Newsletter settimanale", "Offerte personalizzate", "Avvisi di consegna via SMS", "Promozioni via SMS"}) {
            // The label is the failure message, so a switch that is already on is named.
            assertFalse(s, subscribed(sheet, s));
        }
        // The dialog is held so that its behaviour state and later its closing can be checked.
        Dialog dialog = dialog("Salva scelte");
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, ((BottomSheetDialog) dialog).getBehavior().getState());

        // two switched on, and the bottom bar's button sends the choice; the sheet closes on the account
        switchRow(sheet, "Newsletter settimanale");
        switchRow(sheet, "Promozioni via SMS");
        // Counting here leaves out the requests made while the sheet was opening.
        int before = server.requests().size();
        find(sheet, "Salva scelte").performClick();
        // Both must hold: the sheet has closed and the save post was sent for the user.
        assertTrue(waitFor(screen, a -> !dialog.isShowing() && requestsSince(before).contains("POST /subscriptions mario.rossi")));

        // opened again, the sheet shows what the stand-in kept; its image closes it
        sheet = openSheet(screen);
        assertTrue(subscribed(sheet, "Newsletter settimanale"));
        assertFalse(subscribed(sheet, "Offerte personalizzate"));
        assertFalse(subscribed(sheet, "Avvisi di consegna via SMS"));
        assertTrue(subscribed(sheet, "Promozioni via SMS"));
        Dialog again = dialog("Salva scelte");
        // Closing through the bar image must bring back the account screen.
        sheet.findViewById(ResourceIds.barImage).performClick();
        assertTrue(waitFor(screen, a -> !again.isShowing() && shown(a, "MyAccountFragment")));
    }

    /** The account's row, once the account has been read, opens the sheet. */
    private static View openSheet(Activity screen) throws Exception {
        see(screen, "MyAccountFragment", "Ciao Mario");
        // Lets pending work finish so that the row tapped next belongs to the loaded account.
        settle(screen);
        // tapRow is retried inside the wait until the row exists and the tap succeeds.
        assertTrue(waitFor(screen, a -> tapRow(a, "Newsletter e avvisi")));
        return sheet(screen, "ActivateSubscriptionsSheet", "Promozioni via SMS");
    }

    private static void switchRow(View sheet, String label) {
        // The switch is clicked, not set, so the app's own listener runs as it would for a user.
        first((View) find(sheet, label).getParent(), SirenSwitch.class).performClick();
    }

    private static boolean subscribed(View sheet, String label) {
        return first((View) find(sheet, label).getParent(), SirenSwitch.class).isChecked();
    }
}
