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
import java.util.function.Predicate;

/** The catalogue as a user browses it from home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogueTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }


    @Test
    public void homeShowsServedRows() throws Exception {
        Activity home = AppStart.launch(AppStart::homeShown);
        for (String row : new String[]{"Categorie", "Frutta e verdura", "In offerta", "Mele Golden", "2,49 €"}) {
            assertTrue(row + " in " + AppStart.visibleTexts(home), waitFor(home, a -> shows(a, row)));
        }
    }

    @Test
    public void categoryOpensProducts() throws Exception {
        Activity home = AppStart.launch(AppStart::homeShown);
        assertTrue(waitFor(home, a -> tapRow(a, "Frutta e verdura")));
        assertTrue(AppStart.visibleTexts(home).toString(), waitFor(home, a -> shown(a, "ProductSetFragment")));
    }

    @Test
    public void productOpensDetail() throws Exception {
        Activity home = AppStart.launch(AppStart::homeShown);
        assertTrue(waitFor(home, a -> tapRow(a, "Mele Golden")));
        assertTrue(AppStart.visibleTexts(home).toString(), waitFor(home, a -> shown(a, "ProductDetailFragment")));
    }

    @Test
    public void purchaseAddsToCart() throws Exception {
        Activity home = AppStart.launch(AppStart::homeShown);
        assertTrue(waitFor(home, a -> tapRow(a, "Mele Golden")));
        assertTrue(waitFor(home, a -> shown(a, "ProductDetailFragment") && shows(a, "Marca: Campi Nostri")));
        long added = adds();
        assertTrue(home.findViewById(app.resources.AppRes.ResourceIds.productActionAddToTrolley).performClick());
        // the detail's add action reaches the server's cart
        assertTrue(waitFor(home, a -> adds() > added));
    }

    private static long adds() {
        return AppStart.server.requests().stream().filter(r -> r.startsWith("POST /cart/add")).count();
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

    /** Taps the list row that shows the given text (its first bound clickable view), scrolling the lists down until one does. */
    private static boolean tapRow(Activity activity, String text) {
        View row = shows(activity, text) ? find(activity.getWindow().getDecorView(), text) : null;
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View target = row == null ? null : clickable(row);
        return target != null && target.performClick();
    }

    /** Whether a view shows the text; if not, scrolls the lists down as a user does. */
    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        if (find(root, text) != null) {
            return true;
        }
        scroll(root);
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

    private static void scroll(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, 200);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scroll(((ViewGroup) view).getChildAt(i));
        }
    }
}
