/*
 * Binds the navigable-entity base to OrderItemView from the orders package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.OrderItemView;

/**
 * createView returns a new OrderItemView per call, matching the class given to super.
 */
public class CurrentOrderFactory extends BaseNavigableEntity<OrderItemView> {
    public CurrentOrderFactory() {
        super(OrderItemView.class);
    }

    /**
     * The view is built from the Context only, with no attribute set or style.
     */
    @Override
    public OrderItemView createView(Context context) {
        return new OrderItemView(context);
    }
}
