/*
 * Hooks PromoCardView into BaseNavigableEntity and builds it from a Context supplied by the
 * caller.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.PromoCardView;

/**
 * createView returns a new PromoCardView per call, matching the class given to super.
 */
public class PromoHomeFactory extends BaseNavigableEntity<PromoCardView> {
    public PromoHomeFactory() {
        super(PromoCardView.class);
    }

    /**
     * The Context is handed straight to the view and not stored.
     */
    @Override
    public PromoCardView createView(Context context) {
        return new PromoCardView(context);
    }
}
