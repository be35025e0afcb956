/*
 * Navigation entry that passes BYPASS_CACHE and 13 to the base constructor and creates a new
 * RestyledCheckoutDeliveryV2Fragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.RestyledCheckoutDeliveryV2Fragment;

public class CheckoutDeliveryEntry extends BaseNavigableFragment {
    public CheckoutDeliveryEntry() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 13);
    }

    @Override
    public RestyledCheckoutDeliveryV2Fragment createFragment() {
        return new RestyledCheckoutDeliveryV2Fragment();
    }
}
