/*
 * Route whose screen is NoStoreSelectedFragment from ecommerce.screens; it passes the same pair as
 * MyAccountRoute and ProductSetRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.NoStoreSelectedFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new NoStoreSelectedFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class HomeDataRoute extends BaseNavigableFragment {
    public HomeDataRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * The declared return type is the concrete fragment, so callers typed on this class need no
     * cast.
     */
    @Override
    public NoStoreSelectedFragment createFragment() {
        return new NoStoreSelectedFragment();
    }
}
