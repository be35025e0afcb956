/*
 * Hands navigation the StoreSearchFragment screen with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.StoreSearchFragment;

/**
 * Returns a new StoreSearchFragment on every call, using BYPASS_CACHE and argument 5.
 */
public class AuthSettingsRoute extends BaseNavigableFragment {
    /**
     * Takes BYPASS_CACHE rather than the CONDITIONAL_USE_CACHE used by most routes here, with 5 as
     * the number.
     */
    public AuthSettingsRoute() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    @Override
    public StoreSearchFragment createFragment() {
        return new StoreSearchFragment();
    }
}
