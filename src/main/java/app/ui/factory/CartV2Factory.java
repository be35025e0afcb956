/*
 * Uses ProductCardView from ecommerce.productview, set by the import rather than the simple name.
 * Super and createView both resolve to that class, so they stay the same type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ecommerce.productview.ProductCardView;

/**
 * Uses ecommerce.productview.ProductCardView, not the class EcommerceProductCardViewFactory
 * builds.
 */
public class CartV2Factory extends BaseNavigableEntity<ProductCardView> {
    public CartV2Factory() {
        super(ProductCardView.class);
    }

    @Override
    public ProductCardView createView(Context context) {
        return new ProductCardView(context);
    }
}
