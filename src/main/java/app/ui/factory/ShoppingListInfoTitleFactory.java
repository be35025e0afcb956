/*
 * Connects ListTitleView, from app.ecommerce.view, to BaseNavigableEntity and constructs it from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ecommerce.view.ListTitleView;

/**
 * createView returns a new ListTitleView per call, matching the class given to super.
 */
public class ShoppingListInfoTitleFactory extends BaseNavigableEntity<ListTitleView> {
    public ShoppingListInfoTitleFactory() {
        super(ListTitleView.class);
    }

    /**
     * The Context passes straight through; the factory keeps no copy.
     */
    @Override
    public ListTitleView createView(Context context) {
        return new ListTitleView(context);
    }
}
