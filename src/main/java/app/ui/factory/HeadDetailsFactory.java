/*
 * Supplies DetailedItemView views from app.ui.views2 to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.DetailedItemView;

/**
 * createView returns a new DetailedItemView per call, matching the class given to super.
 */
public class HeadDetailsFactory extends BaseNavigableEntity<DetailedItemView> {
    public HeadDetailsFactory() {
        // This token, the generic argument and the type built in createView must all stay
        // DetailedItemView.
        super(DetailedItemView.class);
    }

    @Override
    public DetailedItemView createView(Context context) {
        return new DetailedItemView(context);
    }
}
