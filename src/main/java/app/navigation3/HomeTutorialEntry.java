/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and builds a
 * new HomeTutorialFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.tutorial.HomeTutorialFragment;

public class HomeTutorialEntry extends BaseNavigableFragment {
    public HomeTutorialEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public HomeTutorialFragment createFragment() {
        return new HomeTutorialFragment();
    }
}
