/*
 * Supplies ThreeContainerView views from app.siren.view to BaseNavigableEntity and gives the base
 * the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ThreeContainerView;

/**
 * createView returns a new ThreeContainerView per call, matching the class given to super.
 */
public class HomeThreeSpotFactory extends BaseNavigableEntity<ThreeContainerView> {
    public HomeThreeSpotFactory() {
        super(ThreeContainerView.class);
    }

    @Override
    public ThreeContainerView createView(Context context) {
        // The caller's Context passes unchanged into the container constructor, and the factory
        // keeps no state.
        return new ThreeContainerView(context);
    }
}
