/*
 * Registers HeaderSpinnerLayout as the view type of this navigable entity and builds it from the
 * supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.HeaderSpinnerLayout;

/**
 * createView returns a new HeaderSpinnerLayout per call, matching the class given to super.
 */
public class SpinnerFactory extends BaseNavigableEntity<HeaderSpinnerLayout> {
    public SpinnerFactory() {
        super(HeaderSpinnerLayout.class);
    }

    @Override
    public HeaderSpinnerLayout createView(Context context) {
        // The layout is built with only a Context, so no XML attributes apply.
        return new HeaderSpinnerLayout(context);
    }
}
