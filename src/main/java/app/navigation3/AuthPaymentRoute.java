/*
 * Maps navigation to the CategoriesFragment screen through BaseNavigableFragment.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CategoriesFragment;

/**
 * Returns a new CategoriesFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class AuthPaymentRoute extends BaseNavigableFragment {
    /**
     * These values are fixed for all instances. Changing either one here touches only this screen,
     * though the same pair appears in many sibling routes.
     */
    public AuthPaymentRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public CategoriesFragment createFragment() {
        return new CategoriesFragment();
    }
}
