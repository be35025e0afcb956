/*
 * Supplies OrderSummaryView as this entity's view type and constructs it from whichever Context
 * the caller provides.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.OrderSummaryView;

/**
 * createView returns a new OrderSummaryView per call, matching the class given to super.
 */
public class SummaryInfoFactory extends BaseNavigableEntity<OrderSummaryView> {
    public SummaryInfoFactory() {
        super(OrderSummaryView.class);
    }

    @Override
    public OrderSummaryView createView(Context context) {
        // No summary data is set here; the constructor takes only the Context.
        return new OrderSummaryView(context);
    }
}
