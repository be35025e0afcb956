/*
 * Maps navigation to the ShoppingListShareFragment screen through BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ShoppingListShareFragment;

/**
 * Returns a new ShoppingListShareFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 1.
 */
public class AuthStepRoute extends BaseNavigableFragment {
    /**
     * The settings are constants shared by every instance; editing them changes this screen alone,
     * not the sibling routes that use the same pair.
     */
    public AuthStepRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public ShoppingListShareFragment createFragment() {
        return new ShoppingListShareFragment();
    }
}
