/*
 * Supplies ProductItemView views from ecommerce.productview to BaseNavigableEntity and gives the
 * base the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ecommerce.productview.ProductItemView;

/**
 * createView returns a new ProductItemView per call, matching the class given to super.
 */
public class InterestingProductFactory extends BaseNavigableEntity<ProductItemView> {
    public InterestingProductFactory() {
        super(ProductItemView.class);
    }

    @Override
    public ProductItemView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the view's one-argument
        // constructor.
        return new ProductItemView(context);
    }
}
