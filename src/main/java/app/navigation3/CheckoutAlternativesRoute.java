/*
 * Maps navigation to the CheckoutAlternativeProductsFragment screen, fixing its cache strategy and
 * number in the superclass constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutAlternativeProductsFragment;

/**
 * Returns a new CheckoutAlternativeProductsFragment on every call, using CONDITIONAL_USE_CACHE and
 * argument 9.
 */
public class CheckoutAlternativesRoute extends BaseNavigableFragment {
    /**
     * Passes 9 like the cart and catalog routes, while the other checkout routes here pass 5.
     */
    public CheckoutAlternativesRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public CheckoutAlternativeProductsFragment createFragment() {
        return new CheckoutAlternativeProductsFragment();
    }
}
