/*
 * Settings list screen that, after coming back from a pause, runs the injected settings URL
 * handler's configuration check once on the next entity load. onPause sets the pending flag and
 * onEntityLoaded consumes it, so the first load after creation skips the check. settingsUrlHandler
 * is filled by SettingsFragment__MemberInjector.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.ecommerce.component.EcommerceSettingsUrlHandler;

import javax.inject.Inject;

public class SettingsFragment extends ListWithFabFragment {

    @Inject
    EcommerceSettingsUrlHandler settingsUrlHandler;

    // Set on pause so that the settings URL handler runs on the next entity load.
    boolean urlHandlerPending = false;


    @Override
    public void onEntityLoaded(INavigableEntity data, ISirenEntity entity) {
        super.onEntityLoaded(data, entity);
        if (urlHandlerPending) {
            // Runs only after the base class has handled the load; the flag is cleared right
            // after, so later loads skip the check until the next pause.
            settingsUrlHandler.checkConfiguration(data, entity);
            urlHandlerPending = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        urlHandlerPending = true;
    }

    public static class SettingsFragmentCreator extends ListFragmentFactory {
        public SettingsFragmentCreator() {
            super(
                    INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE,
                    4,
                    ListFragmentFactory.ListConfig.ListConfigBuilder.newBuilder().setListSpath("list").build());
        }

        @Override
        protected SettingsFragment createFragment() {
            return new SettingsFragment();
        }
    }
}
