/*
 * Binds the navigable-entity base to GalrivexCustomFloatingActionButton, imported from the common
 * widget package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.common.GalrivexCustomFloatingActionButton;

/**
 * createView returns a new GalrivexCustomFloatingActionButton per call, matching the class given to super.
 */
public class FloatingActionButtonFactory extends BaseNavigableEntity<GalrivexCustomFloatingActionButton> {
    /**
     * The class token must match the generic argument, which also fixes createView's return type.
     */
    public FloatingActionButtonFactory() {
        super(GalrivexCustomFloatingActionButton.class);
    }

    /**
     * Each call builds a separate button from the Context alone, with no attribute set, style or
     * cached instance.
     */
    @Override
    public GalrivexCustomFloatingActionButton createView(Context context) {
        return new GalrivexCustomFloatingActionButton(context);
    }
}
