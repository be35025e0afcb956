/*
 * Navigation entry for MyAccountFragment; it passes the same pair to BaseNavigableFragment as
 * HomeDataRoute and ProductSetRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.MyAccountFragment;

/**
 * Returns a new MyAccountFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class MyAccountRoute extends BaseNavigableFragment {
    public MyAccountRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * No reference to the fragment is kept here, so its lifetime belongs to the caller.
     */
    @Override
    public MyAccountFragment createFragment() {
        return new MyAccountFragment();
    }
}
