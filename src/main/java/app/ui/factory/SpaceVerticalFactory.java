/*
 * Binds SpaceView to BaseNavigableEntity and builds it from the Context handed to createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.SpaceView;

/**
 * createView returns a new SpaceView per call, matching the class given to super.
 */
public class SpaceVerticalFactory extends BaseNavigableEntity<SpaceView> {
    public SpaceVerticalFactory() {
        super(SpaceView.class);
    }

    /**
     * No size or spacing is set here; only the Context is forwarded.
     */
    @Override
    public SpaceView createView(Context context) {
        return new SpaceView(context);
    }
}
