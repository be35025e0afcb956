/*
 * Route whose factory yields PrizeBookFragment from app.lanrero.ui, with settings shared by many
 * routes in this package.
 */
package app.navigation3;

import app.lanrero.ui.PrizeBookFragment;
import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new PrizeBookFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class PaymentDataRoute extends BaseNavigableFragment {
    public PaymentDataRoute() {
        // Both arguments are literals, so all instances of this route carry one configuration.
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public PrizeBookFragment createFragment() {
        return new PrizeBookFragment();
    }
}
