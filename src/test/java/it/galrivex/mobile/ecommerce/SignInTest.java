package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** The sign-in screens, driven like a user from the start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends FreshApp {
    @Test
    public void loginShowsItsFormAnEmptyFieldErrorAndTheServersAnswer() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/login");
        see(screen, "RestyledLoginFragment", "Accedi al tuo account", "Accedi", "Password dimenticata?");
        EcommerceTextInputLayout user = screen.findViewById(ResourceIds.restyledLoginUsernameLayout);
        EcommerceTextInputLayout password = screen.findViewById(ResourceIds.restyledLoginPasswordLayout);
        assertEquals("Username", String.valueOf(user.getTextInputLayout().getHint()));
        assertEquals("Password", String.valueOf(password.getTextInputLayout().getHint()));

        // an empty username: the form is not sent and the field shows its error, once
        int before = server.requests().size();
        password.getEditText().setText("sbagliata");
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        see(screen, "RestyledLoginFragment", "Campo obbligatorio");
        assertEquals(1, Collections.frequency(visibleTexts(screen), "Campo obbligatorio"));
        assertTrue(requestsSince(before).toString(), !requestsSince(before).contains("POST /login"));

        // a wrong password: the server's error shows above the form
        user.getEditText().setText("mario.rossi");
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        see(screen, "RestyledLoginFragment", "Username o password non corretti");
        assertTrue(requestsSince(before).contains("POST /login"));

        // the button works again: the right password logs in and shows home
        assertTrue(waitFor(screen, a -> screen.findViewById(ResourceIds.restyledLoginButton).isEnabled()));
        password.getEditText().setText("Spesa2024!");
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        assertTrue(waitFor(screen, a -> homeShown(a) && server.requests().contains("GET /home mario.rossi")));
    }
}
