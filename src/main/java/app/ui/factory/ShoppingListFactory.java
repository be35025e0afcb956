/*
 * Registers the app.siren.view ListFrameView with BaseNavigableEntity and builds it from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ListFrameView;

/**
 * createView returns a new ListFrameView per call, matching the class given to super.
 */
public class ShoppingListFactory extends BaseNavigableEntity<ListFrameView> {
    /**
     * This ListFrameView is a different class from the app.ui.cards one used by
     * ShoppingListNotificationFactory.
     */
    public ShoppingListFactory() {
        super(ListFrameView.class);
    }

    @Override
    public ListFrameView createView(Context context) {
        return new ListFrameView(context);
    }
}
