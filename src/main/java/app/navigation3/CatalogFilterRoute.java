/*
 * Connects the BarMenuItemsFragment screen to navigation with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.BarMenuItemsFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new BarMenuItemsFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class CatalogFilterRoute extends BaseNavigableFragment {
    /**
     * Shares 9 and CONDITIONAL_USE_CACHE with the other catalog routes, except CatalogUpdateRoute.
     */
    public CatalogFilterRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public BarMenuItemsFragment createFragment() {
        return new BarMenuItemsFragment();
    }
}
