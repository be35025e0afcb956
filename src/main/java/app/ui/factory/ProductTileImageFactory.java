/*
 * Specializes BaseNavigableEntity for ProductTileView, which ProductFactory also produces. The
 * class goes to super, and createView forwards only the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ProductTileView;

/**
 * createView returns a new ProductTileView per call, matching the class given to super.
 */
public class ProductTileImageFactory extends BaseNavigableEntity<ProductTileView> {
    public ProductTileImageFactory() {
        super(ProductTileView.class);
    }

    @Override
    public ProductTileView createView(Context context) {
        return new ProductTileView(context);
    }
}
