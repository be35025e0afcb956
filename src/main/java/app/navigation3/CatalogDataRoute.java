/*
 * Maps navigation to the StoreLocatorFragment screen through BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.StoreLocatorFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new StoreLocatorFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class CatalogDataRoute extends BaseNavigableFragment {
    public CatalogDataRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * Built without arguments, so this route gives the fragment no data, and each visit gets a new
     * instance.
     */
    @Override
    public StoreLocatorFragment createFragment() {
        return new StoreLocatorFragment();
    }
}
