/*
 * Specializes BaseNavigableEntity for PickupCodeView, registering that class through super and
 * creating every view straight from the caller's Context with no extra configuration or stored
 * state.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.PickupCodeView;

/**
 * createView returns a new PickupCodeView per call, matching the class given to super.
 */
public class MerchandiseCollectFactory extends BaseNavigableEntity<PickupCodeView> {
    public MerchandiseCollectFactory() {
        super(PickupCodeView.class);
    }

    @Override
    public PickupCodeView createView(Context context) {
        return new PickupCodeView(context);
    }
}
