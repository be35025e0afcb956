/*
 * Gives the navigable-entity base CompactSpacerView as its view type and creates that spacer from
 * a Context when asked.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.CompactSpacerView;

/**
 * createView returns a new CompactSpacerView per call, matching the class given to super.
 */
public class SpacingXSFactory extends BaseNavigableEntity<CompactSpacerView> {
    public SpacingXSFactory() {
        super(CompactSpacerView.class);
    }

    @Override
    public CompactSpacerView createView(Context context) {
        // No attributes or style are passed, only the Context.
        return new CompactSpacerView(context);
    }
}
