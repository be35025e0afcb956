/*
 * Binds BaseNavigableEntity to ProductItemView from app.product.view, passing its class up and
 * building one view per createView call from the supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.product.view.ProductItemView;

/**
 * Passes ProductItemView.class to the base, and createView returns a new instance every call.
 */
public class ProductOrderedFactory extends BaseNavigableEntity<ProductItemView> {
    public ProductOrderedFactory() {
        super(ProductItemView.class);
    }

    @Override
    public ProductItemView createView(Context context) {
        return new ProductItemView(context);
    }
}
