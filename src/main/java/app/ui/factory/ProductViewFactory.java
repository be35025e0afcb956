package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ProductView;

/**
 * Passes ProductView.class to the base, and createView builds a fresh view each call.
 */
public class ProductViewFactory extends BaseNavigableEntity<ProductView> {
    public ProductViewFactory() {
        super(ProductView.class);
    }

    @Override
    public ProductView createView(Context context) {
        return new ProductView(context);
    }
}
