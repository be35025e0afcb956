/*
 * Backs the entity with a ProductSponsoredCarouselView. The class literal goes to the base once,
 * and createView returns a fresh carousel from the Context; the type argument, token and built
 * class must always agree.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.productcard.ProductSponsoredCarouselView;

/**
 * createView returns a new ProductSponsoredCarouselView per call, matching the class given to super.
 */
public class CarouselCartSponsoredProductsFactory extends BaseNavigableEntity<ProductSponsoredCarouselView> {
    public CarouselCartSponsoredProductsFactory() {
        super(ProductSponsoredCarouselView.class);
    }

    @Override
    public ProductSponsoredCarouselView createView(Context context) {
        return new ProductSponsoredCarouselView(context);
    }
}
