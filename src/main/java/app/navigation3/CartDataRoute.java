/*
 * Maps navigation to the BarProductDetailFragment screen from ecommerce.screens.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.BarProductDetailFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new BarProductDetailFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class CartDataRoute extends BaseNavigableFragment {
    /**
     * Passes 9 with CONDITIONAL_USE_CACHE, the pair shared by the cart routes and most catalog
     * routes.
     */
    public CartDataRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * A new fragment is built for each visit.
     */
    @Override
    public BarProductDetailFragment createFragment() {
        return new BarProductDetailFragment();
    }
}
