/*
 * Binds OrderCardView to the navigation base class and builds one on request from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.views.OrderCardView;

/**
 * createView returns a new OrderCardView per call, matching the class given to super.
 */
public class ProfileOrderFactory extends BaseNavigableEntity<OrderCardView> {
    public ProfileOrderFactory() {
        super(OrderCardView.class);
    }

    /**
     * Only the Context reaches the view; no other state is set here.
     */
    @Override
    public OrderCardView createView(Context context) {
        return new OrderCardView(context);
    }
}
