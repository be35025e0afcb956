/*
 * Runs the referral flow end to end in a Robolectric activity. Each test signs in, reaches the
 * referral screen from the account page through the helpers at the bottom, sends an invite, and
 * then checks what follows: visible texts, dialogs, server requests or the Play Core log. The
 * helpers depend on call order. referral(Activity) needs the account page to be showing, and
 * invite needs the referral screen to be showing. invitedOnAccount reads the invite count from the
 * account row's text, so a later reading can be compared with an earlier one.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** Inviting a friend from the account, and the answers the invite raises (snackBar, genericError, tooltip, needToUpdate, inAppReview). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReferralTest extends FreshApp {
    @Test
    public void inviteIsSentAndListed() throws Exception {
        Activity screen = referral();
        invite(screen, "luca.verdi@example.com");
        // the answer's snackBar, then the account its needToUpdate goes back to (anInviteRefreshesTheAccount)
        passing(screen, "Invito inviato a luca.verdi@example.com");
        see(screen, "MyAccountFragment", "Invita un amico (1 invitati)");
        // The request log records method, path and user, so this shows that the invite reached the
        // server as the signed-in user.
        assertTrue(server.requests().contains("POST /referral/invite mario.rossi"));
        // the list
        referral(screen);
        see(screen, "ReferralFragment", "luca.verdi@example.com");
    }

    @Test
    public void aFriendWhoIsACustomerGetsNoInvite() throws Exception {
        Activity screen = referral();
        invite(screen, "giulia.bianchi@example.com");
        // An address the server already knows as a customer gets a dialog instead of the success
        // snackbar; waitFor polls because the answer arrives asynchronously.
        assertTrue(waitFor(screen, a -> dialog("giulia.bianchi@example.com e gia cliente: invita un altro amico.") != null));
        assertTrue(dialog("Invito non inviato") != null);
    }

    @Test
    public void howItWorksShowsATooltip() throws Exception {
        Activity screen = referral();
        assertTrue(tapRow(screen, "Come funziona?"));
        assertTrue(waitFor(screen, a -> dialog("Il tuo amico inserisce il codice MARIO23453 alla sua prima spesa online.") != null));
    }

    @Test
    public void anInviteRefreshesTheAccount() throws Exception {
        Activity screen = signedIn();
        open(screen, "/account");
        see(screen, "MyAccountFragment", "Esci");
        // The count is read here, before leaving the account page, because the row only exists
        // while that page is shown.
        int invited = invitedOnAccount(screen);
        referral(screen);
        // Records the log length so that requestsSince(from) sees only the requests made by this
        // invite, not those from sign-in or page loads.
        int from = server.requests().size();
        invite(screen, "marta.gialli@example.com");
        // needToUpdate: the account is fetched again at once, so it counts the new invite
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /account mario.rossi")));
        // no screen shown takes that answer, so the app goes back to the account (UpdatableComponentsManager.onNavigate:
        // hasCachedRoute pops to it), which counts one more invite than it showed before
        assertTrue(waitFor(screen, a -> shown(a, "MyAccountFragment") && invitedOnAccount(a) > invited));
    }

    @Test
    public void anInviteAsksPlayForAReview() throws Exception {
        Activity screen = referral();
        invite(screen, "paolo.neri@example.com");
        // inAppReview: the app asks Play's review service (the sheet itself needs the Play Store, not on this device)
        assertTrue(waitFor(screen, a -> ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("requestInAppReview"))));
    }

    /** Signs in, opens the account and its referral row. */
    private static Activity referral() throws Exception {
        Activity screen = signedIn();
        open(screen, "/account");
        referral(screen);
        return screen;
    }

    /** Taps the account's referral row. */
    private static void referral(Activity screen) throws Exception {
        see(screen, "MyAccountFragment", "Esci");
        // The row's text holds a changing count, so the row is matched by its fixed prefix; get()
        // fails the test if no such row is shown.
        String row = visibleTexts(screen).stream().filter(t -> t.startsWith("Invita un amico (")).findFirst().get();
        assertTrue(tapRow(screen, row));
        // Waiting for the code line confirms the referral screen has loaded before any caller taps
        // its invite button.
        see(screen, "ReferralFragment", "Il tuo codice: MARIO23453");
    }

    /** The friends invited so far, as the account's referral row counts them. */
    private static int invitedOnAccount(Activity screen) {
        // When the row is missing, "-1" parses to -1, so any shown count of 0 or more compares as
        // greater. Example: "Invita un amico (1 invitati)" loses every character except digits and
        // minus, which leaves "1", so the result is 1.
        String row = visibleTexts(screen).stream().filter(t -> t.startsWith("Invita un amico (")).findFirst().orElse("-1");
        return Integer.parseInt(row.replaceAll("[^-\\d]", ""));
    }

    /** Opens the invite form, types the friend's email and sends it. */
    private static void invite(Activity screen, String email) throws Exception {
        // the toolbar's title says it too: the button is in the screen's content
        find(screen.findViewById(ResourceIds.contentContainer), "Invita un amico").performClick();
        see(screen, "ReferralInviteFragment", "Invia invito");
        // The first EcommerceTextInputLayout in the window is taken as the email field; the hint
        // check confirms that before any text is typed.
        EcommerceTextInputLayout field = first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class);
        assertEquals("Email del tuo amico", String.valueOf(field.getTextInputLayout().getHint()));
        field.getEditText().setText(email);
        // The send tap comes after setText, so the form submits the address that was just typed.
        find(screen.getWindow().getDecorView(), "Invia invito").performClick();
    }
}
