/*
 * Hands navigation the CarouselFragment screen, setting its cache strategy and number once.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.CarouselFragment;

/**
 * Returns a new CarouselFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class AuthProfileRoute extends BaseNavigableFragment {
    public AuthProfileRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Built without arguments, so the fragment gets no data from this route.
     */
    @Override
    public CarouselFragment createFragment() {
        return new CarouselFragment();
    }
}
