/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 9 to the base constructor and builds a
 * new FavoriteBarSelectionFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.FavoriteBarSelectionFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

public class ModalEntry extends BaseNavigableFragment {
    public ModalEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public FavoriteBarSelectionFragment createFragment() {
        return new FavoriteBarSelectionFragment();
    }
}
