/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and builds a
 * new ModalWebViewFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.webview.ModalWebViewFragment;

public class WebViewEntry extends BaseNavigableFragment {
    public WebViewEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public ModalWebViewFragment createFragment() {
        return new ModalWebViewFragment();
    }
}
