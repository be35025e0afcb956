/*
 * Navigation entry for ProfileRuleAgreementFragment. The constructor hands constant settings to
 * BaseNavigableFragment, and createFragment builds the screen.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ProfileRuleAgreementFragment;

/**
 * Returns a new ProfileRuleAgreementFragment on every call, using CONDITIONAL_USE_CACHE and
 * argument 9.
 */
public class ProfileRuleAgreementRoute extends BaseNavigableFragment {
    public ProfileRuleAgreementRoute() {
        // Both arguments are literals, so all instances share this configuration.
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public ProfileRuleAgreementFragment createFragment() {
        return new ProfileRuleAgreementFragment();
    }
}
