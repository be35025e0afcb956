/*
 * Supplies LineView views from app.orders, not app.widget.zone, to BaseNavigableEntity; the import
 * decides which class is used.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.LineView;

/**
 * createView returns a new LineView per call, matching the class given to super.
 */
public class LineWithMarginFactory extends BaseNavigableEntity<LineView> {
    public LineWithMarginFactory() {
        // The token resolves through the same import, so it names the app.orders type.
        super(LineView.class);
    }

    @Override
    public LineView createView(Context context) {
        return new LineView(context);
    }
}
