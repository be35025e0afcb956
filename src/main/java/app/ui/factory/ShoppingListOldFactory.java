/*
 * Hands RecyclerListView to BaseNavigableEntity and builds it from the Context given to
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.RecyclerListView;

/**
 * createView returns a new RecyclerListView per call, matching the class given to super.
 */
public class ShoppingListOldFactory extends BaseNavigableEntity<RecyclerListView> {
    public ShoppingListOldFactory() {
        super(RecyclerListView.class);
    }

    /**
     * Nothing is attached to the view here besides its Context.
     */
    @Override
    public RecyclerListView createView(Context context) {
        return new RecyclerListView(context);
    }
}
