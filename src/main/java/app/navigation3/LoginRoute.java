/*
 * Navigation entry for LoginFragment from the preauth package; it shares its settings with
 * MenuRoute and MockRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.preauth.LoginFragment;

/**
 * Returns a new LoginFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class LoginRoute extends BaseNavigableFragment {
    public LoginRoute() {
        // Both arguments are literals, so every LoginRoute is configured the same way.
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    @Override
    public LoginFragment createFragment() {
        return new LoginFragment();
    }
}
