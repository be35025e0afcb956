/*
 * Hooks SmallSpacerView into the navigable-entity base and produces that spacer from the supplied
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.SmallSpacerView;

/**
 * createView returns a new SmallSpacerView per call, matching the class given to super.
 */
public class SpacingSFactory extends BaseNavigableEntity<SmallSpacerView> {
    public SpacingSFactory() {
        super(SmallSpacerView.class);
    }

    @Override
    public SmallSpacerView createView(Context context) {
        // Only the Context is forwarded; sizing comes from the view itself.
        return new SmallSpacerView(context);
    }
}
