/*
 * Couples the base entity to ActionButtonView. The class literal given to super and the object
 * built in createView must name the same type, or the two would disagree.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ActionButtonView;

/**
 * createView returns a new ActionButtonView per call, matching the class given to super.
 */
public class BottomBarButtonFactory extends BaseNavigableEntity<ActionButtonView> {
    public BottomBarButtonFactory() {
        super(ActionButtonView.class);
    }

    @Override
    public ActionButtonView createView(Context context) {
        return new ActionButtonView(context);
    }
}
