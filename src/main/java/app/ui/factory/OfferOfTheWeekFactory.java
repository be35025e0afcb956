/*
 * Specializes BaseNavigableEntity for PromoProductView, the same view type ProfileOfferFactory
 * builds. The class goes to super, and createView builds each view from the Context alone.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.PromoProductView;

/**
 * createView returns a new PromoProductView per call, matching the class given to super.
 */
public class OfferOfTheWeekFactory extends BaseNavigableEntity<PromoProductView> {
    public OfferOfTheWeekFactory() {
        super(PromoProductView.class);
    }

    @Override
    public PromoProductView createView(Context context) {
        return new PromoProductView(context);
    }
}
