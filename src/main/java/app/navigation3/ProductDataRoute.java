/*
 * Route whose screen is StoreSearchFragment from app.ui.storesearch; the screen is built by
 * createFragment, with settings fixed in the constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import app.ui.storesearch.StoreSearchFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new StoreSearchFragment on every call, using BYPASS_CACHE and argument 1.
 */
public class ProductDataRoute extends BaseNavigableFragment {
    public ProductDataRoute() {
        // Both arguments are literals, so every instance carries the same pair.
        super(INavigableEntity.Strategy.BYPASS_CACHE, 1);
    }

    @Override
    public StoreSearchFragment createFragment() {
        return new StoreSearchFragment();
    }
}
