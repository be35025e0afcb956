/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 9 to the BaseNavigableFragment
 * constructor and creates a new LightdriveDeliverySummaryFragment every time createFragment is
 * called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.LightdriveDeliverySummaryFragment;

public class LightdriveDeliverySummaryEntry extends BaseNavigableFragment {
    public LightdriveDeliverySummaryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public LightdriveDeliverySummaryFragment createFragment() {
        return new LightdriveDeliverySummaryFragment();
    }
}
