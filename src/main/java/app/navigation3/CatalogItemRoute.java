/*
 * Maps navigation to the BarMenuFragment screen through BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.BarMenuFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new BarMenuFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class CatalogItemRoute extends BaseNavigableFragment {
    /**
     * These constants are shared by every instance; editing them changes this screen only.
     */
    public CatalogItemRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public BarMenuFragment createFragment() {
        return new BarMenuFragment();
    }
}
