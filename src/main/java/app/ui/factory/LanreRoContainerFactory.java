/*
 * Supplies LabelIconLayout views from app.ui.elements2 to BaseNavigableEntity and gives the base
 * the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements2.LabelIconLayout;

/**
 * createView returns a new LabelIconLayout per call, matching the class given to super.
 */
public class LanreRoContainerFactory extends BaseNavigableEntity<LabelIconLayout> {
    public LanreRoContainerFactory() {
        super(LabelIconLayout.class);
    }

    @Override
    public LabelIconLayout createView(Context context) {
        // The caller's Context passes unchanged into the layout constructor, and the factory keeps
        // no state between calls.
        return new LabelIconLayout(context);
    }
}
