/*
 * Connects the AddToTrolleyDetailsFragment screen to navigation, passing fixed settings up to
 * BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.AddToTrolleyDetailsFragment;

/**
 * Returns a new AddToTrolleyDetailsFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 1.
 */
public class AuthGuestRoute extends BaseNavigableFragment {
    public AuthGuestRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Built with no arguments, so this route gives the fragment no data of its own.
     */
    @Override
    public AddToTrolleyDetailsFragment createFragment() {
        return new AddToTrolleyDetailsFragment();
    }
}
