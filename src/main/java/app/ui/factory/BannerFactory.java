/*
 * Pairs the base entity with PromoBannerView. The type argument and the class literal must agree,
 * since createView's return type follows the type argument.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ecommerce.view.PromoBannerView;

/**
 * createView returns a new PromoBannerView per call, matching the class given to super.
 */
public class BannerFactory extends BaseNavigableEntity<PromoBannerView> {
    public BannerFactory() {
        super(PromoBannerView.class);
    }

    @Override
    public PromoBannerView createView(Context context) {
        return new PromoBannerView(context);
    }
}
