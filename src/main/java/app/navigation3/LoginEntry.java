/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 5 to the base constructor and builds a
 * new RestyledLoginFragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.preauth.RestyledLoginFragment;

public class LoginEntry extends BaseNavigableFragment {
    public LoginEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 5);
    }

    @Override
    public RestyledLoginFragment createFragment() {
        return new RestyledLoginFragment();
    }
}
