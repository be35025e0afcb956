/*
 * Navigation entry that passes BYPASS_CACHE and 13 to the base constructor and builds a new
 * ReportIssueFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ReportIssueFragment;

public class BypassAuthSixthEntry extends BaseNavigableFragment {
    public BypassAuthSixthEntry() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 13);
    }

    @Override
    public ReportIssueFragment createFragment() {
        return new ReportIssueFragment();
    }
}
