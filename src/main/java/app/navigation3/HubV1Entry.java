/*
 * Navigation entry that passes CONDITIONAL_USE_CACHE and 1 to the base constructor and builds a
 * new HubV1Fragment on each createFragment call.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.HubV1Fragment;

public class HubV1Entry extends BaseNavigableFragment {
    public HubV1Entry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public HubV1Fragment createFragment() {
        return new HubV1Fragment();
    }
}
