/*
 * Connects the ProductDetailFragment screen to navigation with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ProductDetailFragment;

/**
 * Returns a new ProductDetailFragment on every call, using BYPASS_CACHE and argument 5.
 */
public class AuthRecoveryRoute extends BaseNavigableFragment {
    /**
     * Uses BYPASS_CACHE, where most routes in this package use CONDITIONAL_USE_CACHE;
     * AuthSecureRoute and AuthSettingsRoute share this same pair.
     */
    public AuthRecoveryRoute() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    @Override
    public ProductDetailFragment createFragment() {
        return new ProductDetailFragment();
    }
}
