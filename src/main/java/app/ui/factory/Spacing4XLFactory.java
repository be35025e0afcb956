/*
 * Binds the navigable-entity base to RoomSpacerView and creates that spacer on request from the
 * caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.RoomSpacerView;

/**
 * createView returns a new RoomSpacerView per call, matching the class given to super.
 */
public class Spacing4XLFactory extends BaseNavigableEntity<RoomSpacerView> {
    public Spacing4XLFactory() {
        super(RoomSpacerView.class);
    }

    @Override
    public RoomSpacerView createView(Context context) {
        // The one-argument constructor is used, so no XML attributes reach the view.
        return new RoomSpacerView(context);
    }
}
