/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 9 to the BaseNavigableFragment
 * constructor and creates a new LightDriveOrderSelectionFragment every time createFragment is
 * called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.LightDriveOrderSelectionFragment;

public class LightDriveOrderSelectionEntry extends BaseNavigableFragment {
    public LightDriveOrderSelectionEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public LightDriveOrderSelectionFragment createFragment() {
        return new LightDriveOrderSelectionFragment();
    }
}
