/*
 * Maps navigation to the OrderDetailFragment screen through BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.OrderDetailFragment;

/**
 * Returns a new OrderDetailFragment on every call, using BYPASS_CACHE and argument 5.
 */
public class AuthSecureRoute extends BaseNavigableFragment {
    /**
     * Same BYPASS_CACHE and 5 as AuthRecoveryRoute; the values are constants, so every instance
     * behaves alike.
     */
    public AuthSecureRoute() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    @Override
    public OrderDetailFragment createFragment() {
        return new OrderDetailFragment();
    }
}
