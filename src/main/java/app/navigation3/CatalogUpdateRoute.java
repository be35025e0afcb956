/*
 * Connects the ActiveOrdersFragment screen to navigation with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.ActiveOrdersFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new ActiveOrdersFragment on every call, using UPDATE_CACHE and argument 13.
 */
public class CatalogUpdateRoute extends BaseNavigableFragment {
    /**
     * This is the only route here using UPDATE_CACHE; its 13 matches the privacy, review and terms
     * routes.
     */
    public CatalogUpdateRoute() {
        super(INavigableEntity.Strategy.UPDATE_CACHE, 13);
    }

    @Override
    public ActiveOrdersFragment createFragment() {
        return new ActiveOrdersFragment();
    }
}
