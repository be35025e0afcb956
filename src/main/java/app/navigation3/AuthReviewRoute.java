/*
 * Hands navigation the CapAddressCheckFragment screen, with its settings fixed in the constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CapAddressCheckFragment;

/**
 * Returns a new CapAddressCheckFragment on every call, using CONDITIONAL_USE_CACHE and argument 13.
 */
public class AuthReviewRoute extends BaseNavigableFragment {
    public AuthReviewRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 13);
    }

    /**
     * No instance is cached in this route, so each visit gets a new fragment rather than an
     * earlier one.
     */
    @Override
    public CapAddressCheckFragment createFragment() {
        return new CapAddressCheckFragment();
    }
}
