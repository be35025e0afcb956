/*
 * Navigation entry that passes BYPASS_CACHE and 5 to the base constructor and creates a new
 * ShoppingListDetailFragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ShoppingListDetailFragment;

public class ShoppingListDetailEntry extends BaseNavigableFragment {
    public ShoppingListDetailEntry() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 5);
    }

    @Override
    public ShoppingListDetailFragment createFragment() {
        return new ShoppingListDetailFragment();
    }
}
