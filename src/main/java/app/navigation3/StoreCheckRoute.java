/*
 * Route whose screen is ShoppingListInfoFragment; it passes the same pair as
 * ProfileDeliveryEditRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ShoppingListInfoFragment;

/**
 * Returns a new ShoppingListInfoFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 13.
 */
public class StoreCheckRoute extends BaseNavigableFragment {
    public StoreCheckRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 13);
    }

    /**
     * Declaring the concrete type lets callers holding this class skip a cast; the route keeps no
     * reference to the fragment.
     */
    @Override
    public ShoppingListInfoFragment createFragment() {
        return new ShoppingListInfoFragment();
    }
}
