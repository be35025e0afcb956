/*
 * Registers PickupCodeView with the base entity. createView takes only the context, so any content
 * must reach the view after it is created.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.PickupCodeView;

/**
 * createView returns a new PickupCodeView per call, matching the class given to super.
 */
public class AvancassaFactory extends BaseNavigableEntity<PickupCodeView> {
    public AvancassaFactory() {
        super(PickupCodeView.class);
    }

    @Override
    public PickupCodeView createView(Context context) {
        return new PickupCodeView(context);
    }
}
