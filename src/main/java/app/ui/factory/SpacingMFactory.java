/*
 * Declares MediumSpacerView as the view type of this navigable entity and builds one from a
 * Context whenever createView is called.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.MediumSpacerView;

/**
 * createView returns a new MediumSpacerView per call, matching the class given to super.
 */
public class SpacingMFactory extends BaseNavigableEntity<MediumSpacerView> {
    public SpacingMFactory() {
        super(MediumSpacerView.class);
    }

    @Override
    public MediumSpacerView createView(Context context) {
        // The view is built with its one-argument constructor and no further setup.
        return new MediumSpacerView(context);
    }
}
