package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

/** Shopping lists as a signed-in user sees, creates and orders them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShoppingListsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void listsShow() throws Exception {
        Activity screen = signedIn();
        open(screen, "/lists");
        assertTrue(waitFor(screen, a -> shown(a, "ListWithFabFragment") && AppStart.visibleTexts(a).contains("Nuova lista")));
    }

    @Test
    public void emptyNameIsRefusedThenListIsCreated() throws Exception {
        Activity screen = create("");
        int sent = AppStart.server.requests().size();
        // the app checks the required name itself and sends nothing
        assertTrue(waitFor(screen, a -> AppStart.visibleTexts(a).contains("Campo obbligatorio")));
        assertTrue(AppStart.server.requests().subList(sent, AppStart.server.requests().size()).stream().noneMatch(r -> r.startsWith("POST /lists")));
        submit(screen, "Spesa settimanale");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment")
                && AppStart.server.requests().stream().anyMatch(r -> r.startsWith("POST /lists"))
                && AppStart.server.requests().stream().anyMatch(r -> r.startsWith("GET /lists/l"))));
    }

    @Test
    public void listGoesToTrolley() throws Exception {
        Activity screen = create("Per la cena");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListDetailFragment") && AppStart.visibleTexts(a).contains("Aggiungi tutto al carrello")));
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
        assertTrue(waitFor(screen, a -> AppStart.server.requests().stream().anyMatch(r -> r.matches("POST /lists/l\\d+/to-cart.*"))
                && AppStart.visibleTexts(a).contains("Vai al carrello")));
    }

    /** Signs in, opens the new-list form and submits the given name. */
    private static Activity create(String name) throws Exception {
        Activity screen = signedIn();
        open(screen, "/lists/new");
        assertTrue(waitFor(screen, a -> shown(a, "ShoppingListInfoFragment") && first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class) != null
                && "Nome della lista".equals(String.valueOf(first(a.getWindow().getDecorView(), EcommerceTextInputLayout.class).getTextInputLayout().getHint()))));
        submit(screen, name);
        return screen;
    }

    private static void submit(Activity screen, String name) {
        first(screen.getWindow().getDecorView(), EcommerceTextInputLayout.class).getEditText().setText(name);
        first(screen.findViewById(ResourceIds.contentContainer), Button.class).performClick();
    }

    private static Activity signedIn() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        open(screen, "/login");
        waitFor(screen, a -> a.findViewById(ResourceIds.restyledLoginButton) != null && a.findViewById(ResourceIds.restyledLoginButton).hasOnClickListeners());
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginUsernameLayout)).getEditText().setText("mario.rossi");
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginPasswordLayout)).getEditText().setText("Spesa2024!");
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        waitFor(screen, AppStart::homeShown);
        return screen;
    }

    /** Follows a link as a bound link click does. */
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

    /** The first shown view of the type, depth first. */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean waitFor(Activity screen, Predicate<Activity> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.test(screen); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shown.test(screen);
    }
}
