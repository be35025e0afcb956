/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and creates a
 * new ReportIssueProductListFragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ReportIssueProductListFragment;

public class AuthPrimaryEntry extends BaseNavigableFragment {
    public AuthPrimaryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public ReportIssueProductListFragment createFragment() {
        return new ReportIssueProductListFragment();
    }
}
