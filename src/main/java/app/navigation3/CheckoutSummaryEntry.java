/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and creates a
 * new RestyledCheckoutSummaryFragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.RestyledCheckoutSummaryFragment;

public class CheckoutSummaryEntry extends BaseNavigableFragment {
    public CheckoutSummaryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public RestyledCheckoutSummaryFragment createFragment() {
        return new RestyledCheckoutSummaryFragment();
    }
}
