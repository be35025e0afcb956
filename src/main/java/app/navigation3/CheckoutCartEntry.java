/*
 * Navigation entry that passes BYPASS_CACHE and 13 to the base constructor and creates a new
 * RestyledCheckoutCartFragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.RestyledCheckoutCartFragment;

public class CheckoutCartEntry extends BaseNavigableFragment {
    public CheckoutCartEntry() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 13);
    }

    @Override
    public RestyledCheckoutCartFragment createFragment() {
        return new RestyledCheckoutCartFragment();
    }
}
