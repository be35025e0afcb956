/*
 * Route to CookiesPreferencesFragment from the auth.cookies package; it holds no fields, so its
 * whole behaviour is the constant configuration plus the factory.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.cookies.CookiesPreferencesFragment;

/**
 * Returns a new CookiesPreferencesFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 1.
 */
public class CookiesPreferencesRoute extends BaseNavigableFragment {
    public CookiesPreferencesRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Declaring CookiesPreferencesFragment as the return type keeps callers who hold this route
     * from needing a cast.
     */
    @Override
    public CookiesPreferencesFragment createFragment() {
        return new CookiesPreferencesFragment();
    }
}
