/*
 * Registers WideSpacerView with the navigable-entity base and constructs it from the caller's
 * Context on each request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.WideSpacerView;

/**
 * createView returns a new WideSpacerView per call, matching the class given to super.
 */
public class SpacingXLFactory extends BaseNavigableEntity<WideSpacerView> {
    public SpacingXLFactory() {
        super(WideSpacerView.class);
    }

    @Override
    public WideSpacerView createView(Context context) {
        // The one-argument constructor is used, with no attribute set.
        return new WideSpacerView(context);
    }
}
