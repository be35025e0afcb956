/*
 * Ties ProductItemView, imported from the product package, to BaseNavigableEntity and creates it
 * from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import product.ProductItemView;

/**
 * createView returns a new ProductItemView per call, matching the class given to super.
 */
public class ProfileOrderProductFactory extends BaseNavigableEntity<ProductItemView> {
    public ProfileOrderProductFactory() {
        super(ProductItemView.class);
    }

    /**
     * The factory keeps no fields, so calls share no state.
     */
    @Override
    public ProductItemView createView(Context context) {
        return new ProductItemView(context);
    }
}
