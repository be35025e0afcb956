/*
 * Supplies ValueCardView views from app.order.ui to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.ValueCardView;

/**
 * createView returns a new ValueCardView per call, matching the class given to super.
 */
public class HomeCategorySmallFactory extends BaseNavigableEntity<ValueCardView> {
    public HomeCategorySmallFactory() {
        super(ValueCardView.class);
    }

    @Override
    public ValueCardView createView(Context context) {
        // The caller's Context passes unchanged into the card constructor, and the factory keeps
        // no state.
        return new ValueCardView(context);
    }
}
