/*
 * Plain list screen with a floating action button, built through its nested factory, adding no
 * behaviour beyond its base list fragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;

public class AuthListFragment extends ListWithFabFragment {

    @Override
    protected void onNavigableEntity(INavigableEntity data, ISirenEntity entity) {
        super.onNavigableEntity(data, entity);
    }

    public static class AuthListFragmentCreator extends ListFragmentFactory {
        public AuthListFragmentCreator() {
            // Passes the conditional cache-update strategy, the value 4 and a list config whose
            // spath is "list"; SettingsFragmentCreator passes the same three arguments.
            super(
                    INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE,
                    4,
                    ListFragmentFactory.ListConfig.ListConfigBuilder.newBuilder().setListSpath("list").build());
        }

        @Override
        protected AuthListFragment createFragment() {
            return new AuthListFragment();
        }
    }
}
