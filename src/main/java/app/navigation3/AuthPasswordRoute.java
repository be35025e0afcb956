/*
 * Hands navigation the SplashPageFragment screen, with the cache strategy and number set once in
 * the constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.SplashPageFragment;

/**
 * Returns a new SplashPageFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class AuthPasswordRoute extends BaseNavigableFragment {
    public AuthPasswordRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * No instance is kept by this route, so every visit starts from a new fragment.
     */
    @Override
    public SplashPageFragment createFragment() {
        return new SplashPageFragment();
    }
}
