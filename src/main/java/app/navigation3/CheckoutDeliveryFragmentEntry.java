/*
 * Navigation entry that passes BYPASS_CACHE and 13 to the base constructor and creates a new
 * CheckoutDeliveryFragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutDeliveryFragment;

public class CheckoutDeliveryFragmentEntry extends BaseNavigableFragment {
    public CheckoutDeliveryFragmentEntry() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 13);
    }

    @Override
    public CheckoutDeliveryFragment createFragment() {
        return new CheckoutDeliveryFragment();
    }
}
