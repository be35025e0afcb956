/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and creates a
 * new PasswordRecovery2Fragment every time createFragment is called.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.preauth.PasswordRecovery2Fragment;

public class PasswordRecoveryEntry extends BaseNavigableFragment {
    public PasswordRecoveryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public PasswordRecovery2Fragment createFragment() {
        return new PasswordRecovery2Fragment();
    }
}
