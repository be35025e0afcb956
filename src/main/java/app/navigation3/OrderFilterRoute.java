/*
 * Route to OrderFilterFragment; the constructor sends fixed settings to the superclass, and
 * createFragment supplies the screen.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.OrderFilterFragment;

/**
 * Returns a new OrderFilterFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class OrderFilterRoute extends BaseNavigableFragment {
    public OrderFilterRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * The concrete return type lets callers holding this class use OrderFilterFragment without
     * casting.
     */
    @Override
    public OrderFilterFragment createFragment() {
        return new OrderFilterFragment();
    }
}
