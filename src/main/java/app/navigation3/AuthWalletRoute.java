/*
 * Maps navigation to the DeliveryAreasFragment screen through BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.DeliveryAreasFragment;

/**
 * Returns a new DeliveryAreasFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class AuthWalletRoute extends BaseNavigableFragment {
    /**
     * Passes 9 with CONDITIONAL_USE_CACHE, like the cart, catalog and checkout-alternatives
     * routes.
     */
    public AuthWalletRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * A new fragment is built for each visit.
     */
    @Override
    public DeliveryAreasFragment createFragment() {
        return new DeliveryAreasFragment();
    }
}
