package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Filters, sort and search on a product set, as a user does them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FiltersSearchTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void brandFilterNarrowsTheSet() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/products?cat=dispensa");
        see(screen, "ProductSetFragment", "Filtra", "6 prodotti");
        int sent = server.requests().size();
        find(screen.getWindow().getDecorView(), "Filtra").performClick();
        // the filters sheet: the brand option, the offers switch and the apply word counting the set
        assertTrue(waitFor(screen, a -> shown(a, "ProductFiltersFragment") && inSheet(a, "Marca") && inSheet(a, "Solo offerte")
                && inSheet(a, "Mostra 6 prodotti")));
        assertTrue(tap(sheet(screen), "Marca"));
        assertTrue(waitFor(screen, a -> shown(a, "FiltersSubCategoryFragment") && inSheet(a, "Grano Antico (3)")));
        assertTrue(tap(sheet(screen), "Grano Antico (3)"));
        // the chosen brand is counted by the stand-in and shows as a selected filter
        assertTrue(waitFor(screen, a -> inSheet(a, "Mostra 3 prodotti")));
        assertTrue(find(sheet(screen), "Mostra 3 prodotti").performClick());
        see(screen, "ProductSetFragment", "Filtra (1)", "3 prodotti", "Spaghetti");
        assertTrue(waitFor(screen, a -> !shown(a, "ProductFiltersFragment") && !shown(a, "FiltersSubCategoryFragment")));
        assertTrue(visibleTexts(screen).stream().noneMatch(t -> t.startsWith("Oliveto") || t.startsWith("Orto Sole")));
        List<String> requests = requestsSince(sent);
        assertTrue(requests.toString(), requests.contains("GET /products/filters") && requests.contains("GET /products/filters/brand")
                && requests.contains("GET /products/count") && requests.contains("GET /products"));
    }

    @Test
    public void sortReordersTheSet() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/products?cat=dispensa");
        see(screen, "ProductSetFragment", "Ordina", "Spaghetti");
        int sent = server.requests().size();
        find(screen.getWindow().getDecorView(), "Ordina").performClick();
        see(screen, "ListWithFabFragment", "Rilevanza", "Prezzo decrescente");
        assertTrue(tapRow(screen, "Prezzo decrescente"));
        // the choice closes the list and the set comes back ordered by the stand-in, dearest first
        assertTrue(waitFor(screen, a -> !shown(a, "ListWithFabFragment") && shows(a, "Olio extravergine")));
        List<String> texts = visibleTexts(screen);
        assertTrue(texts.toString(), texts.indexOf("Olio extravergine") < texts.indexOf("Caffe macinato") && !texts.contains("Spaghetti"));
        assertTrue(requestsSince(sent).toString(), requestsSince(sent).containsAll(List.of("GET /products/sort", "GET /products")));
    }

    /** The view of the sheet on top (a bottom-sheet fragment's dialog), else the activity's. */
    static View sheet(Activity activity) {
        View top = activity.getWindow().getDecorView();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                top = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return top;
    }

    static boolean inSheet(Activity activity, String text) {
        return find(sheet(activity), text) != null;
    }

    /** Taps the shown text, or the nearest of its parents that listens to clicks. */
    static boolean tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }
}
