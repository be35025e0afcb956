/*
 * Registers ListContainerView, from app.ui, with BaseNavigableEntity and constructs it from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.ListContainerView;

/**
 * createView returns a new ListContainerView per call, matching the class given to super.
 */
public class ShoppingListUserSettingsFactory extends BaseNavigableEntity<ListContainerView> {
    /**
     * Only the class literal goes to the base; the constructor needs no input.
     */
    public ShoppingListUserSettingsFactory() {
        super(ListContainerView.class);
    }

    @Override
    public ListContainerView createView(Context context) {
        return new ListContainerView(context);
    }
}
