/*
 * Registers ProductListContainerView, from app.productcard, with BaseNavigableEntity and
 * constructs it from a Context on request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.productcard.ProductListContainerView;

/**
 * createView returns a new ProductListContainerView per call, matching the class given to super.
 */
public class ShoppingListProductFactory extends BaseNavigableEntity<ProductListContainerView> {
    /**
     * The literal passed up names the same type that createView returns.
     */
    public ShoppingListProductFactory() {
        super(ProductListContainerView.class);
    }

    @Override
    public ProductListContainerView createView(Context context) {
        return new ProductListContainerView(context);
    }
}
