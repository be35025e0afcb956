/*
 * Ties the BarcodeNotFoundFragment screen to navigation, fixing its cache strategy and number in
 * the superclass constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.BarcodeNotFoundFragment;

/**
 * Returns a new BarcodeNotFoundFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class AuthAddressRoute extends BaseNavigableFragment {
    public AuthAddressRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * No instance is cached in this route, so a visit does not reuse the fragment from an earlier
     * one.
     */
    @Override
    public BarcodeNotFoundFragment createFragment() {
        return new BarcodeNotFoundFragment();
    }
}
