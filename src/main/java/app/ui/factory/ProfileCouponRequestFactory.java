/*
 * Specializes BaseNavigableEntity for QuantityView from app.order.ui, registering its class and
 * building each view from the given Context alone.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.QuantityView;

/**
 * createView returns a new QuantityView per call, matching the class given to super.
 */
public class ProfileCouponRequestFactory extends BaseNavigableEntity<QuantityView> {
    public ProfileCouponRequestFactory() {
        super(QuantityView.class);
    }

    @Override
    public QuantityView createView(Context context) {
        return new QuantityView(context);
    }
}
