/*
 * Navigation entry for PasswordRecoveryResultFragment; PreauthStartRoute builds
 * PasswordRecoveryFragment with the same pair of settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.preauth.PasswordRecoveryResultFragment;

/**
 * Returns a new PasswordRecoveryResultFragment on every call, using CONDITIONAL_USE_CACHE and
 * argument 1.
 */
public class PreauthHelpRoute extends BaseNavigableFragment {
    public PreauthHelpRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Returns the concrete result fragment, so callers typed on this route need no cast.
     */
    @Override
    public PasswordRecoveryResultFragment createFragment() {
        return new PasswordRecoveryResultFragment();
    }
}
