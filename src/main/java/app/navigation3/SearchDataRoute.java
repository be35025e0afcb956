/*
 * Route whose screen is OrderDetailFragment from app.ui.order, with its settings fixed in the
 * constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import app.ui.order.OrderDetailFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new OrderDetailFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class SearchDataRoute extends BaseNavigableFragment {
    public SearchDataRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Returning OrderDetailFragment itself spares callers typed on this route a cast.
     */
    @Override
    public OrderDetailFragment createFragment() {
        return new OrderDetailFragment();
    }
}
