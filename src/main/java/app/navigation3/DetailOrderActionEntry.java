/*
 * Navigation entry for DetailOrderFragment; the no-argument constructor fixes its settings, so an
 * instance needs no further setup before use.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.DetailOrderFragment;

/**
 * Returns a new DetailOrderFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class DetailOrderActionEntry extends BaseNavigableFragment {
    public DetailOrderActionEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * No reference to the returned fragment is kept, which leaves its lifetime to whoever asked
     * for it.
     */
    @Override
    public DetailOrderFragment createFragment() {
        return new DetailOrderFragment();
    }
}
