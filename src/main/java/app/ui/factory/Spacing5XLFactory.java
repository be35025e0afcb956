/*
 * Pairs GapSpacerView with the navigable-entity base so the base knows its view type and
 * createView can build one.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.GapSpacerView;

/**
 * createView returns a new GapSpacerView per call, matching the class given to super.
 */
public class Spacing5XLFactory extends BaseNavigableEntity<GapSpacerView> {
    public Spacing5XLFactory() {
        super(GapSpacerView.class);
    }

    @Override
    public GapSpacerView createView(Context context) {
        // Nothing besides the Context configures the view here.
        return new GapSpacerView(context);
    }
}
