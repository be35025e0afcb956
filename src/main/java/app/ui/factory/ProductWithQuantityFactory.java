/*
 * Gives BaseNavigableEntity the ProductQuantityView from app.widget.guide, supplying its class
 * through super and creating each view from the Context without setting any quantity here.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.guide.ProductQuantityView;

/**
 * Passes ProductQuantityView.class to the base, and createView returns a new instance every call.
 */
public class ProductWithQuantityFactory extends BaseNavigableEntity<ProductQuantityView> {
    public ProductWithQuantityFactory() {
        super(ProductQuantityView.class);
    }

    @Override
    public ProductQuantityView createView(Context context) {
        return new ProductQuantityView(context);
    }
}
