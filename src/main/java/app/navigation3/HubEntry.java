/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and builds a
 * new HubFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.HubFragment;

public class HubEntry extends BaseNavigableFragment {
    public HubEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public HubFragment createFragment() {
        return new HubFragment();
    }
}
