/*
 * Specializes BaseNavigableEntity for the ProductCardView in app.ui.views2, which the import
 * chooses among several same-named classes. createView builds each one from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ProductCardView;

/**
 * createView returns a new ProductCardView per call, matching the class given to super.
 */
public class ProductCheckoutFactory extends BaseNavigableEntity<ProductCardView> {
    public ProductCheckoutFactory() {
        super(ProductCardView.class);
    }

    @Override
    public ProductCardView createView(Context context) {
        return new ProductCardView(context);
    }
}
