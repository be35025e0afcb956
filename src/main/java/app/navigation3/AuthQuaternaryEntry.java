package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.IxrotiaCardFragment;

/**
 * Returns a new IxrotiaCardFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class AuthQuaternaryEntry extends BaseNavigableFragment {
    public AuthQuaternaryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public IxrotiaCardFragment createFragment() {
        return new IxrotiaCardFragment();
    }
}
