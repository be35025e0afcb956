/*
 * Binds the navigable-entity base to DeliveryTimeView as the only view it produces.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.DeliveryTimeView;

/**
 * Passes DeliveryTimeView.class to the base, and createView returns a new instance every call.
 */
public class DeliveryTimeFactory extends BaseNavigableEntity<DeliveryTimeView> {
    public DeliveryTimeFactory() {
        super(DeliveryTimeView.class);
    }

    /**
     * The view is built from the Context only, with no attribute set, style or caching.
     */
    @Override
    public DeliveryTimeView createView(Context context) {
        return new DeliveryTimeView(context);
    }
}
