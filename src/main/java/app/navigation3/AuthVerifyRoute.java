/*
 * Hands navigation the AnonymousAddressNotVerifiedFragment screen, setting its cache strategy and
 * number once in the constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.AnonymousAddressNotVerifiedFragment;

/**
 * Returns a new AnonymousAddressNotVerifiedFragment on every call, using CONDITIONAL_USE_CACHE and
 * argument 1.
 */
public class AuthVerifyRoute extends BaseNavigableFragment {
    public AuthVerifyRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Built without arguments, so the fragment receives no data from this route, and this route
     * keeps no instance between visits.
     */
    @Override
    public AnonymousAddressNotVerifiedFragment createFragment() {
        return new AnonymousAddressNotVerifiedFragment();
    }
}
