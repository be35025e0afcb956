/*
 * Backs the entity with ProductCardView from app.ecommerce.view, fixed by the import. The class
 * given to super and the card built in createView both depend on that import.
 */
package app.ui.factory;

import android.content.Context;

import app.ecommerce.view.ProductCardView;
import app.navigation.BaseNavigableEntity;

/**
 * Uses app.ecommerce.view.ProductCardView, a different class from the one ProductCardViewFactory
 * builds.
 */
public class CartProductFactory extends BaseNavigableEntity<ProductCardView> {
    public CartProductFactory() {
        super(ProductCardView.class);
    }

    @Override
    public ProductCardView createView(Context context) {
        return new ProductCardView(context);
    }
}
