/*
 * Route to MockFragment, using the constant settings also passed by LoginRoute and MenuRoute.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.MockFragment;

/**
 * Returns a new MockFragment on every call, using CONDITIONAL_USE_CACHE and argument 5.
 */
public class MockRoute extends BaseNavigableFragment {
    public MockRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    /**
     * Declaring MockFragment as the return type lets callers that hold this route skip a cast.
     */
    @Override
    public MockFragment createFragment() {
        return new MockFragment();
    }
}
