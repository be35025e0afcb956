/*
 * Route whose screen is ContactUsFragment from the auth package, with settings matching
 * ProfileRuleAgreementRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ContactUsFragment;

/**
 * Returns a new ContactUsFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class ProfileContactUsRoute extends BaseNavigableFragment {
    public ProfileContactUsRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * No data goes to the fragment here; it comes from its no-argument constructor.
     */
    @Override
    public ContactUsFragment createFragment() {
        return new ContactUsFragment();
    }
}
