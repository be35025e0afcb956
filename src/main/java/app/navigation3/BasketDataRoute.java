/*
 * Hands navigation the LanreRoDetailsFragment screen with fixed settings.
 */
package app.navigation3;

import app.lanrero.ui.LanreRoDetailsFragment;
import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new LanreRoDetailsFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class BasketDataRoute extends BaseNavigableFragment {
    /**
     * The settings are constants, so every instance behaves alike. This is the one route here
     * whose fragment comes from app.lanrero.ui.
     */
    public BasketDataRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public LanreRoDetailsFragment createFragment() {
        return new LanreRoDetailsFragment();
    }
}
