/*
 * Produces RangePriceView instances for this entity. The class token passed to super and the type
 * created in createView are identical, so a change to one needs the same change to the other.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.RangePriceView;

/**
 * createView returns a new RangePriceView per call, matching the class given to super.
 */
public class BarAtlanticSummaryPriceFactory extends BaseNavigableEntity<RangePriceView> {
    public BarAtlanticSummaryPriceFactory() {
        super(RangePriceView.class);
    }

    @Override
    public RangePriceView createView(Context context) {
        return new RangePriceView(context);
    }
}
