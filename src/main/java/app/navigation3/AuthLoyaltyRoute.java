/*
 * Connects the CheckoutNoteFragment screen to navigation with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutNoteFragment;

/**
 * Returns a new CheckoutNoteFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class AuthLoyaltyRoute extends BaseNavigableFragment {
    /**
     * Passes 5 where most routes in this package pass 1, with the same CONDITIONAL_USE_CACHE
     * strategy.
     */
    public AuthLoyaltyRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    @Override
    public CheckoutNoteFragment createFragment() {
        return new CheckoutNoteFragment();
    }
}
