/*
 * Binds the navigable-entity base to ParkDetailCardView, imported from the views package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.views.ParkDetailCardView;

/**
 * createView returns a new ParkDetailCardView per call, matching the class given to super.
 */
public class DeliveryAreaDetailFactory extends BaseNavigableEntity<ParkDetailCardView> {
    /**
     * The class token and the generic argument must agree, because createView's return type
     * follows the argument.
     */
    public DeliveryAreaDetailFactory() {
        super(ParkDetailCardView.class);
    }

    @Override
    public ParkDetailCardView createView(Context context) {
        return new ParkDetailCardView(context);
    }
}
