/*
 * Navigation entry for MobileNumberValidationFragment in the auth package. The constructor fixes
 * the superclass settings, and createFragment builds the screen.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.MobileNumberValidationFragment;

/**
 * Returns a new MobileNumberValidationFragment on every call, using CONDITIONAL_USE_CACHE and
 * argument 5.
 */
public class MobileNumberValidationRoute extends BaseNavigableFragment {
    public MobileNumberValidationRoute() {
        // Both arguments are literals, so every instance shares this one configuration.
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    @Override
    public MobileNumberValidationFragment createFragment() {
        return new MobileNumberValidationFragment();
    }
}
