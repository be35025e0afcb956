/*
 * Binds BaseNavigableEntity to OrderView: the class token goes through super, and createView
 * builds one new view per call from the Context, with no state kept by this subclass.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.OrderView;

/**
 * createView returns a new OrderView per call, matching the class given to super.
 */
public class OrderDetailsFactory extends BaseNavigableEntity<OrderView> {
    public OrderDetailsFactory() {
        super(OrderView.class);
    }

    @Override
    public OrderView createView(Context context) {
        return new OrderView(context);
    }
}
