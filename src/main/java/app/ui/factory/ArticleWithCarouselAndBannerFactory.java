/*
 * Maps this entity to a single ProductBannerView. The base gets that class, and createView
 * constructs the view from the context alone, with no other argument or stored state.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.productcard.ProductBannerView;

/**
 * createView returns a new ProductBannerView per call, matching the class given to super.
 */
public class ArticleWithCarouselAndBannerFactory extends BaseNavigableEntity<ProductBannerView> {
    public ArticleWithCarouselAndBannerFactory() {
        super(ProductBannerView.class);
    }

    @Override
    public ProductBannerView createView(Context context) {
        return new ProductBannerView(context);
    }
}
