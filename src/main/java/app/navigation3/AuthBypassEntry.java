/*
 * Navigation entry that hands BYPASS_CACHE and 5 to the BaseNavigableFragment constructor and
 * returns a fresh ReportCancelOrderFragment from every createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ReportCancelOrderFragment;

public class AuthBypassEntry extends BaseNavigableFragment {
    public AuthBypassEntry() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    @Override
    public ReportCancelOrderFragment createFragment() {
        return new ReportCancelOrderFragment();
    }
}
