/*
 * Registers ArticleBannerView with the navigation base class by passing its class to super, and
 * builds a new instance from each supplied context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.productcard.ArticleBannerView;

public class ItemViewFactory extends BaseNavigableEntity<ArticleBannerView> {
    public ItemViewFactory() {
        super(ArticleBannerView.class);
    }

    @Override
    public ArticleBannerView createView(Context context) {
        return new ArticleBannerView(context);
    }
}
