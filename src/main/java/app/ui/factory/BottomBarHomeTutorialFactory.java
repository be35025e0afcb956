/*
 * Binds the navigable base to TopBottomView. createView builds a new TopBottomView from the
 * Context, the same class the constructor reports to super, so both stay in step.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.TopBottomView;

/**
 * createView returns a new TopBottomView per call, matching the class given to super.
 */
public class BottomBarHomeTutorialFactory extends BaseNavigableEntity<TopBottomView> {
    public BottomBarHomeTutorialFactory() {
        super(TopBottomView.class);
    }

    @Override
    public TopBottomView createView(Context context) {
        return new TopBottomView(context);
    }
}
