package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Predicate;

import app.resources.ResourceIds;
import app.siren.ui.SirenLinkNavigator;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/** Previous orders and an order's detail, as a signed-in user opens them (the stand-in seeds order 900 for mario.rossi). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void previousOrderOpensItsDetail() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        open(screen, "/login");
        assertTrue(waitFor(screen, a -> a.findViewById(ResourceIds.restyledLoginButton) != null && a.findViewById(ResourceIds.restyledLoginButton).hasOnClickListeners()));
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginUsernameLayout)).getEditText().setText("mario.rossi");
        ((EcommerceTextInputLayout) screen.findViewById(ResourceIds.restyledLoginPasswordLayout)).getEditText().setText("Spesa2024!");
        screen.findViewById(ResourceIds.restyledLoginButton).performClick();
        assertTrue(waitFor(screen, a -> AppStart.server.requests().contains("GET /home mario.rossi") && AppStart.homeShown(a)));
        open(screen, "/orders");
        // the seeded order's row: its number and total
        see(screen, "PreviousOrdersFragment", "900", "8,88 €");
        View row = find(screen.getWindow().getDecorView(), "900");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(clickable(row).performClick());
        see(screen, "OrderDetailFragment", "Ordine n. 900", "Mele Golden", "4,98 €");
    }

    private static void see(Activity screen, String fragment, String... texts) throws Exception {
        boolean seen = waitFor(screen, a -> shown(a, fragment) && Arrays.stream(texts).allMatch(t -> find(a.getWindow().getDecorView(), t) != null));
        assertTrue(fragment + " " + AppStart.visibleTexts(screen), seen);
    }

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

    private static boolean shown(Activity activity, String fragment) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null && f.getView().isShown()) {
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
