/*
 * Connects the ProfileBillingEditFragment screen to navigation with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ProfileBillingEditFragment;

/**
 * Returns a new ProfileBillingEditFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 13.
 */
public class AuthTermsRoute extends BaseNavigableFragment {
    /**
     * Passes 13, matching AuthPrivacyRoute, which serves ProfileBillingEditFragment2 with the same
     * strategy.
     */
    public AuthTermsRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 13);
    }

    /**
     * No instance is reused between visits.
     */
    @Override
    public ProfileBillingEditFragment createFragment() {
        return new ProfileBillingEditFragment();
    }
}
