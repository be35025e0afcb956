/*
 * Specializes BaseNavigableEntity for the ProductCardView from app.productcard. The constructor
 * gives the base that class token, and createView builds each view from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.productcard.ProductCardView;

/**
 * createView returns a new ProductCardView per call, matching the class given to super.
 */
public class MenuFilterV2Factory extends BaseNavigableEntity<ProductCardView> {
    public MenuFilterV2Factory() {
        super(ProductCardView.class);
    }

    @Override
    public ProductCardView createView(Context context) {
        return new ProductCardView(context);
    }
}
