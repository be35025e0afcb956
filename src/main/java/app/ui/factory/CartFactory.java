/*
 * Uses ProductQuantityView as this entity's view. The class passed to super and the instance built
 * in createView must match, and every call makes a new view from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ecommerce.view.ProductQuantityView;

/**
 * createView returns a new ProductQuantityView per call, matching the class given to super.
 */
public class CartFactory extends BaseNavigableEntity<ProductQuantityView> {
    public CartFactory() {
        super(ProductQuantityView.class);
    }

    @Override
    public ProductQuantityView createView(Context context) {
        return new ProductQuantityView(context);
    }
}
