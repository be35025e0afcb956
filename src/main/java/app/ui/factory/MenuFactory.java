/*
 * Supplies ProductCardLayout views from app.ui.views2 to BaseNavigableEntity and gives the base
 * the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ProductCardLayout;

/**
 * createView returns a new ProductCardLayout per call, matching the class given to super.
 */
public class MenuFactory extends BaseNavigableEntity<ProductCardLayout> {
    public MenuFactory() {
        super(ProductCardLayout.class);
    }

    @Override
    public ProductCardLayout createView(Context context) {
        // Nothing here checks the Context; it goes directly to the layout's one-argument
        // constructor.
        return new ProductCardLayout(context);
    }
}
