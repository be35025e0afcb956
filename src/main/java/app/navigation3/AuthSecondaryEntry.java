/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 13 to the base constructor and creates a
 * new ReportPrematureShipmentFragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ReportPrematureShipmentFragment;

public class AuthSecondaryEntry extends BaseNavigableFragment {
    public AuthSecondaryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 13);
    }

    @Override
    public ReportPrematureShipmentFragment createFragment() {
        return new ReportPrematureShipmentFragment();
    }
}
