/*
 * Route to PasswordRecoveryFragment in the preauth package; PreauthHelpRoute passes the same pair
 * when it builds PasswordRecoveryResultFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.preauth.PasswordRecoveryFragment;

/**
 * Returns a new PasswordRecoveryFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class PreauthStartRoute extends BaseNavigableFragment {
    public PreauthStartRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * The fragment comes from its no-argument constructor, and this method hands it no data.
     */
    @Override
    public PasswordRecoveryFragment createFragment() {
        return new PasswordRecoveryFragment();
    }
}
