/*
 * Binds the navigable-entity base to DeliveryOrderView, so createView can only return that type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.DeliveryOrderView;

/**
 * createView returns a new DeliveryOrderView per call, matching the class given to super.
 */
public class DeliveryTimeStatusFactory extends BaseNavigableEntity<DeliveryOrderView> {
    /**
     * If the view class changes, update this token and the generic argument together so they stay
     * matched.
     */
    public DeliveryTimeStatusFactory() {
        super(DeliveryOrderView.class);
    }

    @Override
    public DeliveryOrderView createView(Context context) {
        return new DeliveryOrderView(context);
    }
}
