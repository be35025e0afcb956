/*
 * Route to MenuFragment; the superclass receives a constant pair, and this class adds just the
 * screen factory.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.MenuFragment;

/**
 * Returns a new MenuFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class MenuRoute extends BaseNavigableFragment {
    public MenuRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    /**
     * Returning MenuFragment itself spares callers typed on this route a cast.
     */
    @Override
    public MenuFragment createFragment() {
        return new MenuFragment();
    }
}
