/*
 * Specializes BaseNavigableEntity for PinSerialCardView from app.order.ui, registering the class
 * and building every view from the given Context alone.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.PinSerialCardView;

/**
 * createView returns a new PinSerialCardView per call, matching the class given to super.
 */
public class PinUnlockFactory extends BaseNavigableEntity<PinSerialCardView> {
    public PinUnlockFactory() {
        super(PinSerialCardView.class);
    }

    @Override
    public PinSerialCardView createView(Context context) {
        return new PinSerialCardView(context);
    }
}
