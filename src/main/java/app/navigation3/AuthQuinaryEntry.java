/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 9 to the base constructor and builds a
 * new FiltersFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.FiltersFragment;

public class AuthQuinaryEntry extends BaseNavigableFragment {
    public AuthQuinaryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public FiltersFragment createFragment() {
        return new FiltersFragment();
    }
}
