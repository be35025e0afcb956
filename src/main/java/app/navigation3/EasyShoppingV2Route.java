/*
 * Route to EasyShoppingFragment, configured with the same strategy and number as
 * CheckoutPaymentRoute and MissionsWebRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.EasyShoppingFragment;

/**
 * Returns a new EasyShoppingFragment on every call, using BYPASS_CACHE and argument 5.
 */
public class EasyShoppingV2Route extends BaseNavigableFragment {
    public EasyShoppingV2Route() {
        // Both values are literals, so every instance of this route carries the same pair.
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    @Override
    public EasyShoppingFragment createFragment() {
        return new EasyShoppingFragment();
    }
}
