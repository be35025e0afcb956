/*
 * Backs the entity with DetailedItemCompactView. The class literal given to super and the view
 * built in createView name the same type, and each call returns a separate instance.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.DetailedItemCompactView;

/**
 * createView returns a new DetailedItemCompactView per call, matching the class given to super.
 */
public class ChipFactory extends BaseNavigableEntity<DetailedItemCompactView> {
    public ChipFactory() {
        super(DetailedItemCompactView.class);
    }

    @Override
    public DetailedItemCompactView createView(Context context) {
        return new DetailedItemCompactView(context);
    }
}
