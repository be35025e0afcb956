/*
 * Connects the CheckoutWaitingPaymentFragment screen to navigation, fixing its cache strategy and
 * number in the superclass constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutWaitingPaymentFragment;

/**
 * Returns a new CheckoutWaitingPaymentFragment on every call, using CONDITIONAL_USE_CACHE and
 * argument 1.
 */
public class AuthSessionRoute extends BaseNavigableFragment {
    public AuthSessionRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Built with no arguments, so this route passes the fragment no data of its own.
     */
    @Override
    public CheckoutWaitingPaymentFragment createFragment() {
        return new CheckoutWaitingPaymentFragment();
    }
}
