/*
 * Route to PreviousOrdersFragment; it is the only route among these that pairs BYPASS_CACHE with
 * 13.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.PreviousOrdersFragment;

/**
 * Returns a new PreviousOrdersFragment on every call, using BYPASS_CACHE and argument 13.
 */
public class PreviousOrdersRoute extends BaseNavigableFragment {
    public PreviousOrdersRoute() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 13);
    }

    /**
     * Declaring PreviousOrdersFragment as the return type spares callers that hold this class a
     * cast.
     */
    @Override
    public PreviousOrdersFragment createFragment() {
        return new PreviousOrdersFragment();
    }
}
