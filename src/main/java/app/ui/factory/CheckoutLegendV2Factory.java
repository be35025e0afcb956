/*
 * Also builds LegendView, the same class as the other legend entity. The constructor and
 * createView both name LegendView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.LegendView;

/**
 * createView returns a new LegendView per call, matching the class given to super.
 */
public class CheckoutLegendV2Factory extends BaseNavigableEntity<LegendView> {
    public CheckoutLegendV2Factory() {
        super(LegendView.class);
    }

    @Override
    public LegendView createView(Context context) {
        return new LegendView(context);
    }
}
