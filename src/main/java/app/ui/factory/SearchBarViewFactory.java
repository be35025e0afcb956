/*
 * Registers ItemSearch with BaseNavigableEntity and builds it from a Context supplied to
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

/**
 * createView returns a new ItemSearch per call, matching the class given to super.
 */
public class SearchBarViewFactory extends BaseNavigableEntity<ItemSearch> {
    public SearchBarViewFactory() {
        super(ItemSearch.class);
    }

    /**
     * The Context is not stored; it only reaches the view constructor.
     */
    @Override
    public ItemSearch createView(Context context) {
        return new ItemSearch(context);
    }
}
