/*
 * Builds the same EcommerceWebViewFragment as GenericWebViewEntry, but hands BYPASS_CACHE instead
 * of CONDITIONAL_USE_CACHE to the superclass.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.webview.EcommerceWebViewFragment;

/**
 * Returns a new EcommerceWebViewFragment on every call, using BYPASS_CACHE and argument 1.
 */
public class SelfRefreshingWebviewRoute extends BaseNavigableFragment {
    public SelfRefreshingWebviewRoute() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 1);
    }

    /**
     * No data is passed to the web view fragment here; it comes from its no-argument constructor.
     */
    @Override
    public EcommerceWebViewFragment createFragment() {
        return new EcommerceWebViewFragment();
    }
}
