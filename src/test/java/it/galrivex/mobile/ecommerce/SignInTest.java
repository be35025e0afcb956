/*
 * Drives the sign-in flows end to end through the app's own screens. Each test starts the app or
 * follows a deep link, opens a route by path, types into form widgets found by resource id or
 * visible text, and clicks. Checks go two ways. What the screen shows is checked through the
 * fragment name and texts passed to see. What reached the server is checked by taking the size of
 * server.requests() before an action and reading requestsSince that count afterwards. The
 * assertions rely on request entries being strings of method, path and, once signed in, the
 * username.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.resources.ResourceIds;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;
import it.galrivex.mobile.ecommerce.activity.EcommerceSplashActivity;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** The sign-in screens, driven like a user from the start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends FreshApp {
    @Test
    public void loginShowsItsFormAnEmptyFieldErrorAndTheServersAnswer() throws Exception {
        // Starts from the launcher and waits until home is shown, so the login route opens on an
        // app that has finished starting up.
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/login");
        see(screen, "RestyledLoginFragment", "Accedi al tuo account", "Accedi", "Password dimenticata?");
        // Both layouts are held for the whole test and later steps type into their inner edit
        // texts, so the same form instance has to survive the failed attempts.
        EcommerceTextInputLayout user = screen.findViewById(ResourceIds.restyledLoginUsernameLayout);
        EcommerceTextInputLayout password = screen.findViewById(ResourceIds.restyledLoginPasswordLayout);
        assertEquals("Username", String.valueOf(user.getTextInputLayout().getHint()));
        assertEquals("Password", String.valueOf(password.getTextInputLayout().getHint()));

        // an empty username: the form is not sent and the field shows its error, once
        int before = server.requests().size();
        // Only the password is filled and the username stays empty. The count taken just above
        // lets the later checks ignore requests made during startup.
        password.getEditText().setText("sbagliata");
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        see(screen, "RestyledLoginFragment", "Campo obbligatorio");
        // Counting the error text catches it appearing twice or on both fields; with only the
        // username empty, exactly one is expected.
        assertEquals(1, Collections.frequency(visibleTexts(screen), "Campo obbligatorio"));
        // The message argument prints the requests made since the count, so a failure shows what
        // was sent in place of the login post.
        assertTrue(requestsSince(before).toString(), !requestsSince(before).contains("POST /login"));

        // a wrong password: the server's error shows above the form
        user.getEditText().setText("mario.rossi");
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        see(screen, "RestyledLoginFragment", "Username o password non corretti");
        // This is the same window as the earlier check, where the login post was absent, so here
        // it must have been sent only after the username was filled.
        assertTrue(requestsSince(before).contains("POST /login"));

        // the button works again: the right password logs in and shows home
        assertTrue(waitFor(screen, a -> screen.findViewById(ResourceIds.restyledLoginButton).isEnabled()));
        password.getEditText().setText("Spesa2024!");
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        // Home alone is not enough: the home request carrying the username shows that the new
        // session was used on the call that followed.
        assertTrue(waitFor(screen, a -> homeShown(a) && server.requests().contains("GET /home mario.rossi")));
    }

    /**
     * Only this test runs with a fixed 360x640dp xhdpi screen; the others in this class use the
     * default.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void endedSessionIsAskedToLogInAgainOnTheLegacyLoginScreen() throws Exception {
        // Starts already signed in, then has the server end that user's sessions so the next
        // account call finds none.
        Activity screen = signedIn("sara.galli", "Mercato#5");
        server.endSessions("sara.galli");
        int before = server.requests().size();
        open(screen, "/account");
        // The older LoginFragment is expected here, not the restyled one, and its text gives the
        // reason for signing in again.
        see(screen, "LoginFragment", "La sessione e' terminata: accedi di nuovo", "Fai la spesa", "Accedi");
        CircleIndicator dots = screen.findViewById(ResourceIds.loginCircleIndicator);
        assertEquals(3, dots.getChildCount());
        EcommerceTextInputLayout user = screen.findViewById(ResourceIds.loginUsernameLayout);
        assertEquals("Username", String.valueOf(user.getTextInputLayout().getHint()));
        user.getEditText().setText("sara.galli");
        ((EditText) screen.findViewById(ResourceIds.loginPasswordInput)).setText("Mercato#5");
        screen.findViewById(ResourceIds.loginButton).performClick();
        // the answer is the user's menu: the home, and the user's rows in the drawer
        see(screen, "HomeFragment");
        // The drawer must be opened before the menu's rows can be seen.
        openDrawer(screen);
        see(screen, "MenuFragment", "Il mio account");
        // the new session rides on the next calls
        open(screen, "/account");
        see(screen, "MyAccountFragment", "Ciao Sara");
        // All three are required: the account call made without a session, the login, and the
        // retry carrying the username. containsAll ignores order and any other requests.
        assertTrue(requestsSince(before).containsAll(List.of("GET /account", "POST /login", "GET /account sara.galli")));
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheRecoveryScreens() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        int before = server.requests().size();
        open(screen, "/login");
        see(screen, "RestyledLoginFragment", "Password dimenticata?");
        // The link is found by its visible text under the window's decor view, not by an id.
        find(screen.getWindow().getDecorView(), "Password dimenticata?").performClick();
        see(screen, "PasswordRecoveryFragment", "Inserisci username ed email del tuo account", "Continua");
        EcommerceTextInputLayout user = screen.findViewById(ResourceIds.passwordRecoveryFirstInputLayout);
        EcommerceTextInputLayout email = screen.findViewById(ResourceIds.passwordRecoverySecondInputLayout);
        assertEquals("Email", String.valueOf(email.getTextInputLayout().getHint()));
        user.getEditText().setText("elena.conti");
        email.getEditText().setText("elena.conti@example.com");
        find(screen.getWindow().getDecorView(), "Continua").performClick();

        see(screen, "PasswordRecovery2Fragment", "Scegli una nuova password per elena.conti", "Salva password");
        List<EcommerceTextInputLayout> fields = fields(screen);
        // Both password entries get the same value, so the step's confirmation can match.
        fields.get(0).getEditText().setText("NuovaSpesa1");
        fields.get(1).getEditText().setText("NuovaSpesa1");
        find(screen.getWindow().getDecorView(), "Salva password").performClick();

        // In the confirmation the typed email is masked to its first letter, three asterisks and
        // its domain.
        see(screen, "PasswordRecoveryResultFragment", "Password aggiornata. Te lo abbiamo confermato a e***@example.com");
        // startsWith is used because the request string may carry more after the path.
        assertTrue(requestsSince(before).stream().anyMatch(q -> q.startsWith("POST /password-recovery/new")));
        find(screen.getWindow().getDecorView(), "Torna all'accesso").performClick();
        // Signing in with the new password proves the server replaced the old one.
        logIn(screen, "elena.conti", "NuovaSpesa1");
        assertTrue(waitFor(screen, a -> homeShown(a) && server.requests().contains("GET /home elena.conti")));
    }

    @Test
    public void mobileNumberIsVerifiedWithTheCodeAndResendAppearsAfterItsDelay() throws Exception {
        Activity screen = signedIn("giulia.bianchi", "Carrello#7");
        int before = server.requests().size();
        open(screen, "/mobile");
        see(screen, "MobileNumberValidationFragment", "Inserisci il tuo numero di cellulare", "Invia codice");
        // first takes the first input layout under the decor view, so this screen is expected to
        // show a single one.
        EcommerceTextInputLayout number = first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class);
        assertEquals("Cellulare", String.valueOf(number.getTextInputLayout().getHint()));
        // Typed with spaces; the confirmation below shows the same digits without them.
        number.getEditText().setText("340 112 2334");
        find(screen.getWindow().getDecorView(), "Invia codice").performClick();

        see(screen, "MobileNumberValidationFragment", "Abbiamo inviato un codice al numero 3401122334", "Verifica");
        View resend = screen.findViewById(ResourceIds.resend_button);
        // The resend button is not shown until its delay has passed.
        assertFalse(resend.isShown());
        // Advances Robolectric's main looper clock by 30 seconds and runs the delayed tasks posted
        // in that time, so the resend button appears without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        see(screen, "MobileNumberValidationFragment", "Invia di nuovo");

        // the stand-in's SMS code is the number's last four digits, reversed
        first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class).getEditText().setText("4332");
        find(screen.getWindow().getDecorView(), "Verifica").performClick();
        // a right code is answered with the account (a wrong one with the code form and its error)
        see(screen, "MyAccountFragment");
        // The phone row can arrive after the account screen appears, so it is waited for.
        assertTrue(waitFor(screen, a -> shows(a, "Cellulare: 3401122334")));
        assertTrue(requestsSince(before).containsAll(List.of("POST /mobile giulia.bianchi", "POST /mobile/verify giulia.bianchi")));
    }

    @Test
    public void ssoLinkWhoseTicketNamesNoSessionShowsTheSsoScreen() throws Exception {
        // The predicate makes follow wait until the SSO fragment is on screen before the texts are
        // checked.
        Activity screen = follow(EcommerceSplashActivity.class, "galrivex://sso?ticket=scaduto", a -> shown(a, "SsoFragment"));
        see(screen, "SsoFragment", "Accesso non riuscito", "Il link di accesso non e' piu' valido: accedi con username e password");
        find(screen.getWindow().getDecorView(), "Accedi").performClick();
        see(screen, "RestyledLoginFragment", "Accedi al tuo account");
    }

    @Test
    public void ssoLinkWithoutTicketLandsOnTheSplashPage() throws Exception {
        int before = server.requests().size();
        // Even with no ticket the app calls /sso before the splash page shows, as the request
        // check at the end confirms.
        Activity screen = follow(EcommerceSplashActivity.class, "galrivex://sso", a -> shown(a, "SplashPageFragment"));
        see(screen, "SplashPageFragment", "Benvenuto in Galrivex Spesa", "Accedi", "Continua senza accedere");
        find(screen.getWindow().getDecorView(), "Continua senza accedere").performClick();
        assertTrue(waitFor(screen, AppStart::homeShown));
        assertTrue(requestsSince(before).containsAll(List.of("GET /sso", "GET /home")));
    }
}
