/*
 * Supplies ItemCheckoutModifyBanner widgets to BaseNavigableEntity and gives the base the matching
 * class token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.generic.ItemCheckoutModifyBanner;

/**
 * createView returns a new ItemCheckoutModifyBanner per call, matching the class given to super.
 */
public class ItemCheckoutModifyBannerFactory extends BaseNavigableEntity<ItemCheckoutModifyBanner> {
    public ItemCheckoutModifyBannerFactory() {
        super(ItemCheckoutModifyBanner.class);
    }

    @Override
    public ItemCheckoutModifyBanner createView(Context context) {
        // The caller's Context passes unchanged into the banner's constructor, and the factory
        // keeps no state between calls, so each result is independent.
        return new ItemCheckoutModifyBanner(context);
    }
}
