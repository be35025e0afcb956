/*
 * Drives a signed-in user's account area through the app under Robolectric, asserting both what is
 * shown and which requests reach the test server. Each test starts from signedIn(), and checks a
 * screen with see(), which names the expected fragment and the texts it must show. Requests are
 * checked by first counting server.requests() and then reading requestsSince from that mark, so
 * calls made earlier in the flow are not counted. The tests cover the account page and its orders
 * row, logout switching the drawer from the user's rows to the guest's, and an expired session
 * leading back to the root.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** The account screen of a signed-in user and what it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountScreenTest extends FreshApp {
    @Test
    public void accountShowsTheUserAndOpensItsRows() throws Exception {
        Activity screen = signedIn();
        open(screen, "/account");
        see(screen, "MyAccountFragment", "Ciao Mario", "Mario Rossi", "mario.rossi@example.com", "I miei ordini", "Esci");
        // the points balance
        assertTrue(visibleTexts(screen).stream().anyMatch(t -> t.matches("\\d+ punti")));
        // tapRow returns whether a row with that text was found and tapped, so a missing orders
        // row fails here rather than at the next see.
        assertTrue(tapRow(screen, "I miei ordini"));
        see(screen, "PreviousOrdersFragment", "900");
    }

    @Test
    public void signInAndLogoutChangeTheDrawer() throws Exception {
        Activity screen = signedIn();
        // the login's answer is the user's menu: the drawer lists the user's rows
        openDrawer(screen);
        see(screen, "MenuFragment", "Il mio account", "Le mie liste");
        assertNull(find(screen.findViewById(ResourceIds.mainLayout), "Accedi"));
        open(screen, "/account");
        see(screen, "MyAccountFragment", "Esci");
        // Marks how many requests the server already holds, so the logout and the later account
        // call are looked for only among the requests that follow.
        int from = server.requests().size();
        find(screen.getWindow().getDecorView(), "Esci").performClick();
        // home again, with the guest's rows, the hamburger and the guest's drawer
        see(screen, "HomeFragment", "Categorie");
        assertTrue(requestsSince(from).toString(), requestsSince(from).contains("GET /logout mario.rossi"));
        openDrawer(screen);
        see(screen, "MenuFragment", "Accedi");
        assertNull(find(screen.findViewById(ResourceIds.mainLayout), "Il mio account"));
        // the account is no longer cached, and the call goes without the token
        open(screen, "/account");
        // contains matches whole entries. Only a request recorded as plain "GET /account", without
        // the user name that signed-in entries carry, satisfies this wait.
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /account")));
    }

    @Test
    public void expiredSessionAsksToLogInAgainAndReloadsTheRoot() throws Exception {
        Activity screen = signedIn();
        open(screen, "/referral/invite");
        see(screen, "ReferralInviteFragment", "Invia invito");
        // Only the server-side sessions end here; the app still believes it is signed in, so the
        // next call, sent by the invite form, is the one refused.
        server.expireSessions("mario.rossi");
        first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class).getEditText().setText("anna.neri@example.com");
        find(screen.getWindow().getDecorView(), "Invia invito").performClick();
        assertTrue(waitFor(screen, a -> dialog("Sessione scaduta") != null));
        // The mark is taken after the refusal, so the root request counted below is the one caused
        // by the dialog's positive button.
        int from = server.requests().size();
        ((AlertDialog) dialog("Sessione scaduta")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /root") && homeShown(a)));
    }
}
