/*
 * Connects the CheckoutIxrotiaCard screen to navigation with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutIxrotiaCard;

/**
 * Returns a new CheckoutIxrotiaCard on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class CheckoutCardRoute extends BaseNavigableFragment {
    /**
     * Same CONDITIONAL_USE_CACHE and 5 as CheckoutConfirmRoute; the values are constants for every
     * instance.
     */
    public CheckoutCardRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    @Override
    public CheckoutIxrotiaCard createFragment() {
        return new CheckoutIxrotiaCard();
    }
}
