/*
 * Navigation entry for CheckoutPaymentFragment. The constructor hands fixed settings to
 * BaseNavigableFragment, and createFragment supplies the screen.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutPaymentFragment;

/**
 * Returns a new CheckoutPaymentFragment on every call, using BYPASS_CACHE and argument 5.
 */
public class CheckoutPaymentRoute extends BaseNavigableFragment {
    public CheckoutPaymentRoute() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    /**
     * The concrete return type lets callers holding this class use the fragment without a cast.
     */
    @Override
    public CheckoutPaymentFragment createFragment() {
        return new CheckoutPaymentFragment();
    }
}
