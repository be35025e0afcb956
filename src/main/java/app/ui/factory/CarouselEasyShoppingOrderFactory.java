/*
 * Uses OrderAddressCardView as this entity's view. The super call names the class and createView
 * creates an OrderAddressCardView from the Context, with no reuse, null check or further setup
 * done here.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.OrderAddressCardView;

/**
 * createView returns a new OrderAddressCardView per call, matching the class given to super.
 */
public class CarouselEasyShoppingOrderFactory extends BaseNavigableEntity<OrderAddressCardView> {
    public CarouselEasyShoppingOrderFactory() {
        super(OrderAddressCardView.class);
    }

    @Override
    public OrderAddressCardView createView(Context context) {
        return new OrderAddressCardView(context);
    }
}
