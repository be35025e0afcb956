/*
 * Route to ReferralInviteFragment, configured with the same pair as ReferralRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ReferralInviteFragment;

/**
 * Returns a new ReferralInviteFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class ReferralInviteRoute extends BaseNavigableFragment {
    public ReferralInviteRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    /**
     * Returns the concrete fragment type, so direct callers need no cast; no reference to it is
     * kept here.
     */
    @Override
    public ReferralInviteFragment createFragment() {
        return new ReferralInviteFragment();
    }
}
