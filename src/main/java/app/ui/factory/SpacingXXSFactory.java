/*
 * Supplies InsetSpacerView as this entity's view type and constructs it from the given Context on
 * request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.InsetSpacerView;

/**
 * createView returns a new InsetSpacerView per call, matching the class given to super.
 */
public class SpacingXXSFactory extends BaseNavigableEntity<InsetSpacerView> {
    public SpacingXXSFactory() {
        super(InsetSpacerView.class);
    }

    @Override
    public InsetSpacerView createView(Context context) {
        // Only the Context reaches the view's constructor; nothing else is set.
        return new InsetSpacerView(context);
    }
}
