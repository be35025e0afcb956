/*
 * Route whose screen is BookConfirmedFragment from app.lanrero.ui; the class holds no fields and
 * adds only the factory.
 */
package app.navigation3;

import app.lanrero.ui.BookConfirmedFragment;
import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new BookConfirmedFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class OrderDataRoute extends BaseNavigableFragment {
    public OrderDataRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * The fragment is built with its no-argument constructor, so no data is passed in here.
     */
    @Override
    public BookConfirmedFragment createFragment() {
        return new BookConfirmedFragment();
    }
}
