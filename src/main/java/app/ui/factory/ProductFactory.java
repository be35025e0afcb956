/*
 * Binds BaseNavigableEntity to ProductTileView, the same type ProductTileImageFactory produces.
 * The constructor passes the class, and createView uses only the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ProductTileView;

/**
 * Passes ProductTileView.class to the base, and createView returns a new instance every call.
 */
public class ProductFactory extends BaseNavigableEntity<ProductTileView> {
    public ProductFactory() {
        super(ProductTileView.class);
    }

    @Override
    public ProductTileView createView(Context context) {
        return new ProductTileView(context);
    }
}
