/*
 * Hands navigation the CheckoutConfirmFragment screen, with its settings fixed once.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutConfirmFragment;

/**
 * Returns a new CheckoutConfirmFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class CheckoutConfirmRoute extends BaseNavigableFragment {
    public CheckoutConfirmRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    /**
     * Built without arguments, so this route gives the fragment no data and reuses no earlier
     * instance.
     */
    @Override
    public CheckoutConfirmFragment createFragment() {
        return new CheckoutConfirmFragment();
    }
}
