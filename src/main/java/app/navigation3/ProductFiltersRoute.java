/*
 * Navigation entry for ProductFiltersFragment in the auth package; the class keeps no fields
 * beyond what BaseNavigableFragment holds.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ProductFiltersFragment;

/**
 * Returns a new ProductFiltersFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class ProductFiltersRoute extends BaseNavigableFragment {
    public ProductFiltersRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    /**
     * The fragment is built with its no-argument constructor, and nothing is passed to it here.
     */
    @Override
    public ProductFiltersFragment createFragment() {
        return new ProductFiltersFragment();
    }
}
