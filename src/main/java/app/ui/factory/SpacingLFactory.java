/*
 * Supplies LargeSpacerView as the view type for the navigable-entity base and constructs it from
 * the given Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.LargeSpacerView;

/**
 * createView returns a new LargeSpacerView per call, matching the class given to super.
 */
public class SpacingLFactory extends BaseNavigableEntity<LargeSpacerView> {
    public SpacingLFactory() {
        super(LargeSpacerView.class);
    }

    @Override
    public LargeSpacerView createView(Context context) {
        // No attribute set or style reaches the view; only the Context does.
        return new LargeSpacerView(context);
    }
}
