/*
 * Gives BaseNavigableEntity the ProductImageView from ecommerce.productview, registering its class
 * through super and building each view from the caller's Context with no image set here.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ecommerce.productview.ProductImageView;

/**
 * Passes ProductImageView.class to the base, and createView returns a new instance every call.
 */
public class ProductImageFactory extends BaseNavigableEntity<ProductImageView> {
    public ProductImageFactory() {
        super(ProductImageView.class);
    }

    @Override
    public ProductImageView createView(Context context) {
        return new ProductImageView(context);
    }
}
