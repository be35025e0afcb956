/*
 * Connects OrderNumberView to BaseNavigableEntity and instantiates it from a caller-supplied
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.OrderNumberView;

/**
 * createView returns a new OrderNumberView per call, matching the class given to super.
 */
public class ServiceAndOrderNumberFactory extends BaseNavigableEntity<OrderNumberView> {
    public ServiceAndOrderNumberFactory() {
        super(OrderNumberView.class);
    }

    /**
     * The Context is the sole input; nothing else is set on the view here.
     */
    @Override
    public OrderNumberView createView(Context context) {
        return new OrderNumberView(context);
    }
}
