/*
 * Route to ReportIssueConfirmFragment in the auth package; the class holds no fields and adds only
 * the factory method to the fixed superclass settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ReportIssueConfirmFragment;

/**
 * Returns a new ReportIssueConfirmFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 1.
 */
public class ReportIssueConfirmRoute extends BaseNavigableFragment {
    public ReportIssueConfirmRoute() {
        // Both arguments are literals, so every instance of this route carries the same
        // configuration.
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public ReportIssueConfirmFragment createFragment() {
        return new ReportIssueConfirmFragment();
    }
}
