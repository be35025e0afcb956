/*
 * Supplies ProductDetailView as this entity's view. The base learns the type from the class token
 * in the constructor, while createView builds a fresh view from whatever Context the caller
 * supplies.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ProductDetailView;

/**
 * Passes ProductDetailView.class to the base, and createView returns a new instance every call.
 */
public class BarAtlanticProductDetailFactory extends BaseNavigableEntity<ProductDetailView> {
    public BarAtlanticProductDetailFactory() {
        super(ProductDetailView.class);
    }

    @Override
    public ProductDetailView createView(Context context) {
        return new ProductDetailView(context);
    }
}
