/*
 * Drives four user flows on a product set: the brand filter sheet, the filters page with its price
 * slider and brand rows, the sort list and search with suggestions. Each flow uses clicks, editor
 * actions or raw touch events on real views. It is checked by the texts shown and by the requests
 * the server recorded after a count taken just before the flow. Local helpers find the topmost
 * showing dialog window (sheet), gather every text in a view tree, including views outside the
 * activity window (texts), tap the nearest clickable ancestor of a text (tap) and drag a slider
 * thumb one pixel at a time (drag).
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.apptik.widget.MultiSlider;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

/** Filters, sort and search on a product set, as a user does them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FiltersSearchTest extends FreshApp {
    @Test
    public void brandFilterNarrowsTheSet() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/products?cat=dispensa");
        see(screen, "ProductSetFragment", "Filtra", "6 prodotti");
        // The count taken before the tap makes requestsSince return only the calls this filtering
        // flow causes.
        int sent = server.requests().size();
        find(screen.getWindow().getDecorView(), "Filtra").performClick();
        // the filters sheet: the brand option, the offers switch and the apply word counting the set
        assertTrue(waitFor(screen, a -> shown(a, "ProductFiltersFragment") && inSheet(a, "Marca") && inSheet(a, "Solo offerte")
                && inSheet(a, "Mostra 6 prodotti")));
        // The brand row is searched inside the filters sheet and then inside the brand sub-list.
        // tap climbs to a parent with a click listener because the text view itself may not
        // listen.
        assertTrue(tap(AppStart.sheet(screen, "ProductFiltersFragment", "Marca"), "Marca"));
        assertTrue(tap(AppStart.sheet(screen, "FiltersSubCategoryFragment", "Grano Antico (3)"), "Grano Antico (3)"));
        // the chosen brand is counted by the stand-in and shows as a selected filter
        assertTrue(waitFor(screen, a -> inSheet(a, "Mostra 3 prodotti")));
        // The apply button lives in the bottom sheet's dialog window, not in the activity's decor
        // view, so it is looked up under sheet rather than under the activity.
        assertTrue(find(sheet(screen), "Mostra 3 prodotti").performClick());
        see(screen, "ProductSetFragment", "Filtra (1)", "3 prodotti", "Spaghetti");
        assertTrue(waitFor(screen, a -> !shown(a, "ProductFiltersFragment") && !shown(a, "FiltersSubCategoryFragment")));
        // After the filter is applied, no visible text may start with either of the other brands'
        // names.
        assertTrue(visibleTexts(screen).stream().noneMatch(t -> t.startsWith("Oliveto") || t.startsWith("Orto Sole")));
        List<String> requests = requestsSince(sent);
        assertTrue(requests.toString(), requests.contains("GET /products/filters") && requests.contains("GET /products/filters/brand")
                && requests.contains("GET /products/count") && requests.contains("GET /products"));
    }

    @Test
    public void filtersPageNarrowsTheSetByPriceAndBrand() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/products?cat=dispensa");
        see(screen, "ProductSetFragment", "6 prodotti", "Prezzo e marca");
        int sent = server.requests().size();
        // the bottom bar's floating button opens the filters page the set carries: no request for the page
        assertTrue(find(screen.getWindow().getDecorView(), "Prezzo e marca").performClick());
        see(screen, "FiltersFragment", "€ 0 - € 9", "Grano Antico (3)", "Orto Sole (1)", "Mostra 6 prodotti");
        // the page reads the set it came with again in the background (its own subscription): let that answer land first
        settle(screen);
        assertTrue(requestsSince(sent).toString(), requestsSince(sent).stream().noneMatch(r -> r.startsWith("GET /products/")));
        MultiSlider slider = first(screen.getWindow().getDecorView(), MultiSlider.class);
        // Thumb 0 is dragged from the left edge up to value 1, and thumb 1 from the right edge
        // down to value 3, giving the range that the next label check expects.
        drag(slider, 0, 1);
        drag(slider, 1, 3);
        see(screen, "FiltersFragment", "€ 1 - € 3");
        // each tick asks the stand-in for the set under the page's values, and the apply button counts it
        assertTrue(tapRow(screen, "Grano Antico (3)"));
        see(screen, "FiltersFragment", "Mostra 1 prodotti");
        assertTrue(tapRow(screen, "Orto Sole (1)"));
        see(screen, "FiltersFragment", "Mostra 2 prodotti");
        // Only the latest filtered call's query is read, so that one call must carry both brands,
        // both price bounds and the category the set came with. A space in a brand name is
        // percent-encoded as %20.
        String query = server.lastQuery("/products/filtered");
        assertTrue(query, query.contains("priceMin=1") && query.contains("priceMax=3") && query.contains("brand=Grano%20Antico")
                && query.contains("brand=Orto%20Sole") && query.contains("cat=dispensa"));
        assertTrue(find(screen.getWindow().getDecorView(), "Mostra 2 prodotti").performClick());
        see(screen, "ProductSetFragment", "2 prodotti", "Passata di pomodoro", "Riso Carnaroli");
        assertTrue(visibleTexts(screen).toString(), !shows(screen, "Spaghetti") && !shows(screen, "Olio extravergine"));
        // the page opens again with the chosen values; its reset puts back the whole range and no brand
        assertTrue(find(screen.getWindow().getDecorView(), "Prezzo e marca").performClick());
        see(screen, "FiltersFragment", "€ 1 - € 3", "Mostra 2 prodotti");
        settle(screen);
        // The reset is tapped only after settling, so a late answer from the page's own re-read
        // cannot overwrite the reset values shown afterwards.
        assertTrue(find(screen.getWindow().getDecorView(), "Azzera filtri").performClick());
        see(screen, "FiltersFragment", "€ 0 - € 9", "Mostra 6 prodotti");
        assertTrue(find(screen.getWindow().getDecorView(), "Mostra 6 prodotti").performClick());
        see(screen, "ProductSetFragment", "6 prodotti", "Spaghetti");
    }

    /** Drags a thumb of the slider as a finger does, from its end of the bar, until it stands at the value. */
    private static void drag(MultiSlider slider, int thumb, int value) {
        // Every event shares one down time and one event time, and is built with meta state 0.
        long now = SystemClock.uptimeMillis();
        // Thumb 0 starts at the left edge (x 0) and any other thumb at the last pixel (width minus
        // 1); y is the vertical middle of the view.
        float x = thumb == 0 ? 0 : slider.getWidth() - 1, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The thumb moves one pixel per step toward the other end. The loop stops when the thumb
        // reports the wanted value or when x leaves the view's width. In the second case the thumb
        // is released at the edge without an error, and only the caller's later label check
        // catches it.
        while (slider.getThumb(thumb).getValue() != value && x >= 0 && x < slider.getWidth()) {
            x += thumb == 0 ? 1 : -1;
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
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
        // The dearer product must come before the cheaper one among the visible texts, and
        // Spaghetti must no longer be visible at all.
        assertTrue(texts.toString(), texts.indexOf("Olio extravergine") < texts.indexOf("Caffe macinato") && !texts.contains("Spaghetti"));
        assertTrue(requestsSince(sent).toString(), requestsSince(sent).containsAll(List.of("GET /products/sort", "GET /products")));
    }

    @Test
    public void searchSuggestsThenShowsMatches() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/products?cat=dispensa");
        see(screen, "ProductSetFragment", "Spaghetti");
        AutoCompleteTextView field = first(screen.getWindow().getDecorView(), ItemSearch.class).getAutoCompleteTextView();
        int sent = server.requests().size();
        // Setting the text acts like typing. The suggestion call comes after a pause, so waitFor
        // polls until the drop-down shows and holds exactly one row.
        field.setText("pas");
        // after a pause in typing the stand-in's suggestions fill the drop-down
        assertTrue(requestsSince(sent).toString(), waitFor(screen, a -> field.isPopupShowing() && field.getAdapter().getCount() == 1));
        // Drop-down rows are drawn in the popup's own window, so the row view is built from the
        // adapter and read with texts instead of being searched on screen.
        assertTrue(texts(field.getAdapter().getView(0, null, (ViewGroup) field.getParent())).contains("Passata di pomodoro"));
        assertTrue(requestsSince(sent).contains("GET /search/suggest"));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        see(screen, "ProductSetFragment", "1 prodotti", "Passata di pomodoro");
        assertTrue(requestsSince(sent).contains("GET /search"));
        // an empty search sends nothing and leaves the results as they are
        int searched = server.requests().size();
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The negated waitFor passes only if no search request appears before waitFor gives up, so
        // this check always lasts its whole waiting time.
        assertTrue(!waitFor(screen, a -> requestsSince(searched).stream().anyMatch(r -> r.startsWith("GET /search")))
                && shows(screen, "Passata di pomodoro"));
    }

    /** The view of the sheet on top (a bottom-sheet fragment's dialog), else the activity's. */
    static View sheet(Activity activity) {
        // The search starts from the activity's window. Each showing dialog fragment replaces it,
        // so when several are showing, the last one in the fragment manager's list wins.
        View top = activity.getWindow().getDecorView();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                top = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return top;
    }

    static boolean inSheet(Activity activity, String text) {
        // A text counts as being in the sheet when find returns a view for it under the topmost
        // window's root.
        return find(sheet(activity), text) != null;
    }

    /** The texts of a view's tree, shown or not (a drop-down row is drawn in its own window). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views are included too, and any TextView subclass, such as a button, adds its
        // text.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The traversal is depth first. The loop's condition checks for ViewGroup, so a leaf view
        // adds only its own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Taps the shown text, or the nearest of its parents that listens to clicks. */
    static boolean tap(View root, String text) {
        View view = find(root, text);
        // The walk climbs through parents until one has a click listener. At the window root the
        // parent is not a View, so view becomes null and tap returns false without clicking.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }
}
