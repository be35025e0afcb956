/*
 * Binds BaseNavigableEntity to ParkListView, registering its class through super and building each
 * list view from the caller's Context alone.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.views.ParkListView;

/**
 * createView returns a new ParkListView per call, matching the class given to super.
 */
public class ParkListFactory extends BaseNavigableEntity<ParkListView> {
    public ParkListFactory() {
        super(ParkListView.class);
    }

    @Override
    public ParkListView createView(Context context) {
        return new ParkListView(context);
    }
}
