/*
 * Binds TallSpacerView to the navigable-entity base and builds it from whichever Context
 * createView receives.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TallSpacerView;

/**
 * createView returns a new TallSpacerView per call, matching the class given to super.
 */
public class SpacingXXLFactory extends BaseNavigableEntity<TallSpacerView> {
    public SpacingXXLFactory() {
        super(TallSpacerView.class);
    }

    @Override
    public TallSpacerView createView(Context context) {
        // The view gets only the Context; no further configuration happens here.
        return new TallSpacerView(context);
    }
}
