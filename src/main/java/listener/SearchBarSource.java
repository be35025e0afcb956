/*
 * Listener that watches the search bar's text and filters the SirenListAdapter the list currently
 * holds. accept is called when the list's adapter changes, keeps the adapter if it is a
 * SirenListAdapter and reapplies the current text. Every text change calls applyFilter, which
 * either restores all rows or filters by a recursive, case-insensitive text match.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.siren.recycler.SirenListAdapter;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.BinaryConsumer;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

import java.util.Locale;

/**
 * Layout-manager adapter listener that lets a search bar narrow the list it sits over: while the
 * list holds a SirenListAdapter, the typed text keeps only the rows whose title or text
 * properties (their own or their sub-entities') contain it, ignoring case; empty text shows every
 * row again.
 */
public class SearchBarSource implements BinaryConsumer, TextWatcher {
    /**
     * May be null, and every use checks for that.
     */
    private final ItemSearch searchBar;
    private SirenListAdapter adapter;

    public SearchBarSource(ItemSearch searchBar) {
        this.searchBar = searchBar;
        if (searchBar != null) {
            // Registering in the constructor means typing filters the list as soon as an adapter
            // arrives.
            searchBar.getAutoCompleteTextView().addTextChangedListener(this);
        }
    }

    @Override
    public void accept(Object oldAdapter, Object newAdapter) {
        // Any other adapter type clears the field, so later typing does nothing until a
        // SirenListAdapter is set.
        adapter = newAdapter instanceof SirenListAdapter ? (SirenListAdapter) newAdapter : null;
        if (adapter != null && searchBar != null) {
            // Reapplies the text already typed, so a fresh adapter starts out filtered; null text
            // counts as empty.
            applyFilter(searchBar.getText() == null ? "" : searchBar.getText().toString());
        }
    }

    private void applyFilter(String text) {
        // Text can change before any suitable adapter is set, and that edit is ignored.
        if (adapter == null) {
            return;
        }
        // Locale.ROOT keeps lowercasing independent of the device language; " Shoe " becomes
        // "shoe".
        final String term = text.trim().toLowerCase(Locale.ROOT);
        if (term.isEmpty()) {
            adapter.applyPendingDiff();
        } else {
            // Depth 2 checks the row, its embedded entities and theirs, but no deeper.
            adapter.filter((position, entity) -> contains(entity, term, 2));
        }
    }

    private static boolean contains(ISirenEntity entity, String term, int depth) {
        if (entity == null) {
            return false;
        }
        if (entity.getTitle() != null && entity.getTitle().toLowerCase(Locale.ROOT).contains(term)) {
            return true;
        }
        // Only String property values are matched; numbers and nested maps are skipped.
        if (entity.getPropertiesAsRawMap() != null) {
            for (Object value : entity.getPropertiesAsRawMap().values()) {
                if (value instanceof String && ((String) value).toLowerCase(Locale.ROOT).contains(term)) {
                    return true;
                }
            }
        }
        if (depth > 0 && entity.getEmbeddedEntities() != null) {
            for (Object child : entity.getEmbeddedEntities()) {
                // Children that are not ISirenEntity are skipped, not failed.
                if (child instanceof ISirenEntity && contains((ISirenEntity) child, term, depth - 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        applyFilter(s.toString());
    }
}
