package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Predicate;

import app.resources.ResourceIds;
import app.siren.ui.SirenLinkNavigator;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** Sign-in, driven like a user from the home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }


    @Test
    public void loginStoresTokenAndSendsItBack() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        login(screen, "mario.rossi", "Spesa2024!");
        assertTrue(AppStart.server.requests().toString(), waitFor(screen, a -> AppStart.server.requests().contains("GET /home mario.rossi")));
        assertTrue(waitFor(screen, AppStart::homeShown));
    }

    private static void login(Activity screen, String user, String password) throws Exception {
        open(screen, "/login");
        waitFor(screen, a -> a.findViewById(ResourceIds.restyledLoginButton) != null && a.findViewById(ResourceIds.restyledLoginButton).hasOnClickListeners());
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginUsernameLayout)).getEditText().setText(user);
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginPasswordLayout)).getEditText().setText(password);
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
    }

    /** Follows a link as a bound link click does. */
    private static void open(Activity screen, String path) {
        ISirenLink link = ISirenLink.Builder.builder().href(AppStart.server.endpoint() + path).addRel("self").build();
        new SirenLinkNavigator((CommonBaseActivity) screen, link).navigate(screen.getWindow().getDecorView(), Collections.emptyMap());
    }

    private static boolean waitFor(Activity screen, Predicate<Activity> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.test(screen); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shown.test(screen);
    }
}
