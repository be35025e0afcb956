/*
 * Supplies LineView views from app.widget.zone, not app.orders, to BaseNavigableEntity; the import
 * decides which class is used.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.zone.LineView;

/**
 * createView returns a new LineView per call, matching the class given to super.
 */
public class LineFactory extends BaseNavigableEntity<LineView> {
    public LineFactory() {
        super(LineView.class);
    }

    @Override
    public LineView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the view's constructor.
        return new LineView(context);
    }
}
