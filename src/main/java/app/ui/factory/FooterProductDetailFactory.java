package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ProductActionDetailView;

/**
 * Passes ProductActionDetailView.class to the base, and createView returns a new instance on every
 * call.
 */
public class FooterProductDetailFactory extends BaseNavigableEntity<ProductActionDetailView> {
    /**
     * If the footer view class changes, update this token together with the generic argument so
     * they stay matched.
     */
    public FooterProductDetailFactory() {
        super(ProductActionDetailView.class);
    }

    /**
     * Only the Context is passed on, and the factory keeps no reference to the returned view.
     */
    @Override
    public ProductActionDetailView createView(Context context) {
        return new ProductActionDetailView(context);
    }
}
