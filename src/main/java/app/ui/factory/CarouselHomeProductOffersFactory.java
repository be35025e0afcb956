/*
 * Backs this entity with a ProductListLayout. The class token in super and the instance from
 * createView always name the same type, and every call constructs a separate layout from the
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ProductListLayout;

/**
 * createView returns a new ProductListLayout per call, matching the class given to super.
 */
public class CarouselHomeProductOffersFactory extends BaseNavigableEntity<ProductListLayout> {
    public CarouselHomeProductOffersFactory() {
        super(ProductListLayout.class);
    }

    @Override
    public ProductListLayout createView(Context context) {
        return new ProductListLayout(context);
    }
}
