/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and creates a
 * new ReportIssueSummaryFragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.ReportIssueSummaryFragment;

public class StandaloneCatalogEntry extends BaseNavigableFragment {
    public StandaloneCatalogEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public ReportIssueSummaryFragment createFragment() {
        return new ReportIssueSummaryFragment();
    }
}
