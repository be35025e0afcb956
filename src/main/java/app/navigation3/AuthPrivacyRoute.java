/*
 * Connects the ProfileBillingEditFragment2 screen to navigation with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ProfileBillingEditFragment2;

/**
 * Returns a new ProfileBillingEditFragment2 on every call, using CONDITIONAL_USE_CACHE and argument
 * 13.
 */
public class AuthPrivacyRoute extends BaseNavigableFragment {
    /**
     * Uses 13, as AuthTermsRoute does for ProfileBillingEditFragment and AuthReviewRoute does for
     * CapAddressCheckFragment.
     */
    public AuthPrivacyRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 13);
    }

    @Override
    public ProfileBillingEditFragment2 createFragment() {
        return new ProfileBillingEditFragment2();
    }
}
