/*
 * Route to LanreRoFragment from the ecommerce lanrero package; it keeps no fields, only the fixed
 * superclass settings and the factory.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.lanrero.LanreRoFragment;

/**
 * Returns a new LanreRoFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class LanreRoRoute extends BaseNavigableFragment {
    public LanreRoRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * The fragment comes from its no-argument constructor, and nothing is passed to it here.
     */
    @Override
    public LanreRoFragment createFragment() {
        return new LanreRoFragment();
    }
}
