/*
 * Route to ProductFullImageFragment, one of the routes that pass CONDITIONAL_USE_CACHE with 9,
 * alongside MyAccountRoute and ProductSetRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ProductFullImageFragment;

/**
 * Returns a new ProductFullImageFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class ProductFullImageEntry extends BaseNavigableFragment {
    public ProductFullImageEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * Returning the concrete type lets callers holding this class skip a cast.
     */
    @Override
    public ProductFullImageFragment createFragment() {
        return new ProductFullImageFragment();
    }
}
