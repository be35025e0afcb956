/*
 * Navigation entry for TermsConditionCheckFragment; the fragment comes from the same auth.cookies
 * package as CookiesPreferencesRoute's screen, and the route uses the same settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.cookies.TermsConditionCheckFragment;

/**
 * Returns a new TermsConditionCheckFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 1.
 */
public class TermsConditionCheckRoute extends BaseNavigableFragment {
    public TermsConditionCheckRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * The fragment is built with its no-argument constructor, and this method passes it nothing.
     */
    @Override
    public TermsConditionCheckFragment createFragment() {
        return new TermsConditionCheckFragment();
    }
}
