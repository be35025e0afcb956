package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.AfterClass;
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

/** Sign-in and the user's orders, driven like a user from the home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void loginStoresTokenAndSendsItBack() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        login(screen, "mario.rossi", "Spesa2024!");
        assertTrue(AppStart.visibleTexts(screen).toString(), waitFor(screen, a -> AppStart.visibleTexts(a).contains("Ciao Mario")));
    }

    @Test
    public void loginWithEmptyPasswordShowsError() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        login(screen, "mario.rossi", "");
        assertTrue(AppStart.visibleTexts(screen).toString(), waitFor(screen, a -> AppStart.visibleTexts(a).contains("Inserisci la password")));
    }

    @Test
    public void previousOrdersShowsTheUsersList() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        login(screen, "mario.rossi", "Spesa2024!");
        waitFor(screen, a -> AppStart.visibleTexts(a).contains("Ciao Mario"));
        open(screen, "/orders");
        assertTrue(AppStart.visibleTexts(screen).toString(),
                waitFor(screen, a -> AppStart.visibleTexts(a).contains("Non hai ancora fatto ordini")));
    }

    /** As a device does at once, reports the active network to the registered network callbacks. */
    private static void online(Activity screen) throws Exception {
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login(Activity screen, String user, String password) throws Exception {
        online(screen);
        open(screen, "/login");
        waitFor(screen, a -> a.findViewById(ResourceIds.restyledLoginButton) != null);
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
