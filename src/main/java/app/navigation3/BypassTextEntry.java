/*
 * Navigation entry that passes BYPASS_CACHE and 5 to the base constructor and builds a new
 * ProfileReportFaqFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.ProfileReportFaqFragment;

public class BypassTextEntry extends BaseNavigableFragment {
    public BypassTextEntry() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    @Override
    public ProfileReportFaqFragment createFragment() {
        return new ProfileReportFaqFragment();
    }
}
