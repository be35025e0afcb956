/*
 * Navigation entry that passes BYPASS_CACHE and 5 to the base constructor and creates a new
 * ProfileReportFaqArgumentsFragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.ProfileReportFaqArgumentsFragment;

public class BypassPlainEntry extends BaseNavigableFragment {
    public BypassPlainEntry() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    @Override
    public ProfileReportFaqArgumentsFragment createFragment() {
        return new ProfileReportFaqArgumentsFragment();
    }
}
