/*
 * Binds the navigable-entity base to QuantityView as its single view type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.QuantityView;

/**
 * createView returns a new QuantityView per call, matching the class given to super.
 */
public class DeliveryInfoFactory extends BaseNavigableEntity<QuantityView> {
    /**
     * Keep this token and the generic argument naming the same class when either changes.
     */
    public DeliveryInfoFactory() {
        super(QuantityView.class);
    }

    @Override
    public QuantityView createView(Context context) {
        return new QuantityView(context);
    }
}
