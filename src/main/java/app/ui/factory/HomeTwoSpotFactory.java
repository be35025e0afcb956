/*
 * Supplies TwoContainerView views from app.siren.view to BaseNavigableEntity and gives the base
 * the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.TwoContainerView;

/**
 * createView returns a new TwoContainerView per call, matching the class given to super.
 */
public class HomeTwoSpotFactory extends BaseNavigableEntity<TwoContainerView> {
    public HomeTwoSpotFactory() {
        // This token must keep naming the same type as the generic argument and as the createView
        // result.
        super(TwoContainerView.class);
    }

    @Override
    public TwoContainerView createView(Context context) {
        return new TwoContainerView(context);
    }
}
