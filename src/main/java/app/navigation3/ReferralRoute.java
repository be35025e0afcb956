/*
 * Navigation entry for ReferralFragment; ReferralInviteRoute passes the same settings for its own
 * screen.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ReferralFragment;

/**
 * Returns a new ReferralFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class ReferralRoute extends BaseNavigableFragment {
    public ReferralRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    /**
     * The fragment is built with its no-argument constructor, and nothing is handed to it here.
     */
    @Override
    public ReferralFragment createFragment() {
        return new ReferralFragment();
    }
}
