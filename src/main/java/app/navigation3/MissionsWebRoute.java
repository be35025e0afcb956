/*
 * Route to MissionsWebViewFragment, one of three routes here that pass BYPASS_CACHE with 5,
 * alongside CheckoutPaymentRoute and EasyShoppingV2Route.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.webview.MissionsWebViewFragment;

/**
 * Returns a new MissionsWebViewFragment on every call, using BYPASS_CACHE and argument 5.
 */
public class MissionsWebRoute extends BaseNavigableFragment {
    public MissionsWebRoute() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    /**
     * The fragment gets no data from this method; it is built with its no-argument constructor.
     */
    @Override
    public MissionsWebViewFragment createFragment() {
        return new MissionsWebViewFragment();
    }
}
