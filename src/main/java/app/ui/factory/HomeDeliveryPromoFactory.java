/*
 * Supplies PromoCardLayout views from app.ui.views2 to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.PromoCardLayout;

/**
 * createView returns a new PromoCardLayout per call, matching the class given to super.
 */
public class HomeDeliveryPromoFactory extends BaseNavigableEntity<PromoCardLayout> {
    public HomeDeliveryPromoFactory() {
        super(PromoCardLayout.class);
    }

    /**
     * Each call allocates a separate layout, so two calls never share one instance.
     */
    @Override
    public PromoCardLayout createView(Context context) {
        return new PromoCardLayout(context);
    }
}
