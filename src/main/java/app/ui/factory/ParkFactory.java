/*
 * Ties BaseNavigableEntity to ParkMarkView from app.views: the class token is passed at
 * construction, createView builds a fresh view from the Context, and this subclass adds no fields.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.views.ParkMarkView;

/**
 * createView returns a new ParkMarkView per call, matching the class given to super.
 */
public class ParkFactory extends BaseNavigableEntity<ParkMarkView> {
    public ParkFactory() {
        super(ParkMarkView.class);
    }

    @Override
    public ParkMarkView createView(Context context) {
        return new ParkMarkView(context);
    }
}
