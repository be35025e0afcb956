/*
 * Navigation entry for ProductSetFragment; the settings are fixed once in the constructor, and the
 * factory supplies the screen.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.ProductSetFragment;

/**
 * Returns a new ProductSetFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class ProductSetRoute extends BaseNavigableFragment {
    public ProductSetRoute() {
        // Both values are literals, so every instance is configured alike.
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public ProductSetFragment createFragment() {
        return new ProductSetFragment();
    }
}
