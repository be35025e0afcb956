/*
 * Builds OrderInfoView from the caller's context alone. The factory stores neither the context nor
 * the views, so it keeps no reference that outlives a screen.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.OrderInfoView;

/**
 * createView returns a new OrderInfoView per call, matching the class given to super.
 */
public class ActiveOrderFactory extends BaseNavigableEntity<OrderInfoView> {
    public ActiveOrderFactory() {
        super(OrderInfoView.class);
    }

    @Override
    public OrderInfoView createView(Context context) {
        return new OrderInfoView(context);
    }
}
