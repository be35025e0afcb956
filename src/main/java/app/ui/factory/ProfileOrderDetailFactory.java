/*
 * Binds OrderDetailCardView to the navigation base class and builds one from a given Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.OrderDetailCardView;

/**
 * createView returns a new OrderDetailCardView per call, matching the class given to super.
 */
public class ProfileOrderDetailFactory extends BaseNavigableEntity<OrderDetailCardView> {
    /**
     * Takes no arguments, so the class can be created without any setup.
     */
    public ProfileOrderDetailFactory() {
        super(OrderDetailCardView.class);
    }

    @Override
    public OrderDetailCardView createView(Context context) {
        return new OrderDetailCardView(context);
    }
}
