package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ProductTileView;

/**
 * Passes ProductTileView.class to the base, and createView returns a new instance every call.
 */
public class ProductTileViewFactory extends BaseNavigableEntity<ProductTileView> {
    public ProductTileViewFactory() {
        super(ProductTileView.class);
    }

    @Override
    public ProductTileView createView(Context context) {
        return new ProductTileView(context);
    }
}
