/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 5 to the base constructor and builds a
 * new GiftFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.GiftFragment;

public class AuthDenaryEntry extends BaseNavigableFragment {
    public AuthDenaryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    @Override
    public GiftFragment createFragment() {
        return new GiftFragment();
    }
}
