/*
 * Hands navigation the BarMenuSummaryFragment screen, with its settings fixed in the constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.BarMenuSummaryFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new BarMenuSummaryFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class CatalogGroupRoute extends BaseNavigableFragment {
    public CatalogGroupRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * No instance is reused, so each visit gets a new summary fragment.
     */
    @Override
    public BarMenuSummaryFragment createFragment() {
        return new BarMenuSummaryFragment();
    }
}
