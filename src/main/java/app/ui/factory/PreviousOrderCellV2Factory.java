/*
 * Specializes BaseNavigableEntity for OrderItemCardView from app.order.ui. The class literal and
 * the constructed type must match, and createView keeps nothing between calls.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.OrderItemCardView;

/**
 * createView returns a new OrderItemCardView per call, matching the class given to super.
 */
public class PreviousOrderCellV2Factory extends BaseNavigableEntity<OrderItemCardView> {
    public PreviousOrderCellV2Factory() {
        super(OrderItemCardView.class);
    }

    @Override
    public OrderItemCardView createView(Context context) {
        return new OrderItemCardView(context);
    }
}
