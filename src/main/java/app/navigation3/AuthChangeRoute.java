/*
 * Ties the SsoFragment screen to navigation through BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.SsoFragment;

/**
 * Returns a new SsoFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class AuthChangeRoute extends BaseNavigableFragment {
    /**
     * Shares its settings with most routes in this package, so changing them here affects this
     * screen alone.
     */
    public AuthChangeRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public SsoFragment createFragment() {
        return new SsoFragment();
    }
}
