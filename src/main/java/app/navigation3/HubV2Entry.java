/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and builds a
 * new HubV2Fragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.HubV2Fragment;

public class HubV2Entry extends BaseNavigableFragment {
    public HubV2Entry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public HubV2Fragment createFragment() {
        return new HubV2Fragment();
    }
}
