/*
 * Uses LegendView as this entity's view. The constructor names the class for the base; createView
 * builds a new LegendView from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.LegendView;

/**
 * Passes LegendView.class to the base, and createView builds a fresh view each call.
 */
public class CheckoutLegendFactory extends BaseNavigableEntity<LegendView> {
    public CheckoutLegendFactory() {
        super(LegendView.class);
    }

    @Override
    public LegendView createView(Context context) {
        return new LegendView(context);
    }
}
