/*
 * Specializes BaseNavigableEntity for OrderDetailView from app.ui.views2, registering the class
 * token and creating one view per createView call from the supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.OrderDetailView;

/**
 * createView returns a new OrderDetailView per call, matching the class given to super.
 */
public class ProfileOrderDetailCouponFactory extends BaseNavigableEntity<OrderDetailView> {
    public ProfileOrderDetailCouponFactory() {
        super(OrderDetailView.class);
    }

    @Override
    public OrderDetailView createView(Context context) {
        return new OrderDetailView(context);
    }
}
