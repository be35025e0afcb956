/*
 * Maps navigation to the CheckoutSuccessFragment screen; the class holds no state beyond what the
 * superclass constructor receives.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutSuccessFragment;

/**
 * Returns a new CheckoutSuccessFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class AuthLogoutRoute extends BaseNavigableFragment {
    /**
     * The settings are constants, so every instance behaves alike.
     */
    public AuthLogoutRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public CheckoutSuccessFragment createFragment() {
        return new CheckoutSuccessFragment();
    }
}
