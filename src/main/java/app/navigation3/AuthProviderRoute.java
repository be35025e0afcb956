/*
 * Maps navigation to the CouponFragment screen through BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CouponFragment;

/**
 * Returns a new CouponFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class AuthProviderRoute extends BaseNavigableFragment {
    /**
     * Passes 5 with CONDITIONAL_USE_CACHE, like AuthLoyaltyRoute and the checkout card and confirm
     * routes.
     */
    public AuthProviderRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    @Override
    public CouponFragment createFragment() {
        return new CouponFragment();
    }
}
