/*
 * Supplies RenameListView to BaseNavigableEntity and creates it from the Context passed to
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.ecommerce.view.RenameListView;
import app.navigation.BaseNavigableEntity;

/**
 * Passes RenameListView.class to the base, and createView returns a new instance every call.
 */
public class ShoppingListRenameFactory extends BaseNavigableEntity<RenameListView> {
    public ShoppingListRenameFactory() {
        super(RenameListView.class);
    }

    /**
     * The Context is only forwarded, never kept in a field.
     */
    @Override
    public RenameListView createView(Context context) {
        return new RenameListView(context);
    }
}
