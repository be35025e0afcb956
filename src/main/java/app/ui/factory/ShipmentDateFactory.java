/*
 * Binds DateIconView to BaseNavigableEntity and creates it from the Context handed to createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.DateIconView;

/**
 * Passes DateIconView.class to the base, and createView builds a fresh view each call.
 */
public class ShipmentDateFactory extends BaseNavigableEntity<DateIconView> {
    public ShipmentDateFactory() {
        super(DateIconView.class);
    }

    /**
     * No value is set on the view here; only the Context is passed.
     */
    @Override
    public DateIconView createView(Context context) {
        return new DateIconView(context);
    }
}
