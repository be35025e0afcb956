/*
 * Binds BaseNavigableEntity to ProductCardView2 from app.productcard, a separate class from
 * ProductCardView there. The class literal and createView's constructed type must stay the same.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.productcard.ProductCardView2;

/**
 * Passes ProductCardView2.class to the base, and createView returns a new instance every call.
 */
public class ProductWithCarouselFactory extends BaseNavigableEntity<ProductCardView2> {
    public ProductWithCarouselFactory() {
        super(ProductCardView2.class);
    }

    @Override
    public ProductCardView2 createView(Context context) {
        return new ProductCardView2(context);
    }
}
