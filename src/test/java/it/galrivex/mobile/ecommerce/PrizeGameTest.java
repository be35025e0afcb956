package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Predicate;

import app.resources.ResourceIds;
import app.siren.ui.SirenLinkNavigator;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** The prize game, played like a user after signing in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrizeGameTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void gameShowsPrizes() throws Exception {
        Activity screen = game("giulia.bianchi", "Carrello#7");
        assertTrue(AppStart.visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "LanreRoFragment") && AppStart.visibleTexts(a).contains("Caffe omaggio")));
    }

    @Test
    public void playShowsResult() throws Exception {
        Activity screen = game("mario.rossi", "Spesa2024!");
        waitFor(screen, a -> shown(a, "LanreRoFragment") && AppStart.visibleTexts(a).contains("Caffe omaggio"));
        screen.findViewById(ResourceIds.playerActionButton).performClick();
        // the played card hands over to the result sheet (its own dialog window)
        assertTrue(waitFor(screen, a -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("lanreRoResult@/game") != null
                && ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("lanreRoResult@/game").getView().isShown()));
    }

    private static Activity game(String user, String password) throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        open(screen, "/login");
        waitFor(screen, a -> a.findViewById(ResourceIds.restyledLoginButton) != null && a.findViewById(ResourceIds.restyledLoginButton).hasOnClickListeners());
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginUsernameLayout)).getEditText().setText(user);
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginPasswordLayout)).getEditText().setText(password);
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        waitFor(screen, a -> AppStart.server.requests().contains("GET /home " + user) && AppStart.homeShown(a));
        open(screen, "/game");
        return screen;
    }

    private static void open(Activity screen, String path) {
        ISirenLink link = ISirenLink.Builder.builder().href(AppStart.server.endpoint() + path).addRel("self").build();
        new SirenLinkNavigator((CommonBaseActivity) screen, link).navigate(screen.getWindow().getDecorView(), Collections.emptyMap());
    }

    private static boolean shown(Activity activity, String fragment) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null && f.getView().isShown()) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitFor(Activity screen, Predicate<Activity> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.test(screen); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shown.test(screen);
    }
}
