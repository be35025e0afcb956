/*
 * Waits for one entity load on a route channel, then resets stored siren state and moves on to the
 * loaded entity. It resets the executor, removes both siren cache tags and wipes preferences
 * except three keys. It then notifies the activity, unsubscribes itself, caches the siren under
 * its link and navigates there.
 */
package siren.navigation;

import cache.SirenCache;

import app.activity.CacheAwareActivity;
import logging.Logger;
import app.siren.binding4.NoOpNavigationListener;
import app.siren.ui.SirenLinkNavigator;

import android.content.SharedPreferences;

import it.galrivex.mobile.commonassets.EpochConstants;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import siren.io.SirenParseException;
import siren.io.SirenSerializeException;
import siren.io.SirenSerializer;

import java.io.IOException;
import java.util.Collections;

public class SirenNavigationHandler extends NoOpNavigationListener {

    private final String routeName;
    private final String routeParam;

    private final CacheAwareActivity navigator;
    private final ISirenUseCasesExecutor sirenExecutor;
    private final SirenCache cache;
    private final SharedPreferences preferences;
    private final SirenSerializer sirenSerializer;

    public SirenNavigationHandler(String routeName, String routeParam,
                                  CacheAwareActivity navigator) {
        super(true);
        this.routeName = routeName;
        this.routeParam = routeParam;
        this.navigator = navigator;

        // All four services come from the injector found through the activity.
        ServiceInjector locator = ServiceInjector.InjectorLocator.fromContext(navigator);
        sirenExecutor = locator.getInstance(ISirenUseCasesExecutor.class);
        cache = locator.getInstance(SirenCache.class);
        preferences = locator.getInstance(SharedPreferences.class);
        sirenSerializer = ServiceInjector.InjectorLocator.fromContext(navigator).getInstance(SirenSerializer.class);
    }

    private void clearPreferencesKeepingAuth() {
        // Values are read before clearing; a key that was absent is written back as an empty
        // string, so all three keys exist after this call.
        String userToken = preferences.getString("X-User-Token", "");
        String seed = preferences.getString("seed", "");
        String identifier = preferences.getString("X-Installation-Identifier", "");

        SharedPreferences.Editor editor = preferences.edit();
        // Editor.clear is applied before the puts in the same apply, regardless of call order, so
        // the restored values survive.
        editor.clear();
        editor.putString("X-User-Token", userToken);
        editor.putString("seed", seed);
        editor.putString("X-Installation-Identifier", identifier);
        editor.apply();
    }

    protected void navigateToSelf(ISirenEntity siren, INavigableEntity entity) {
        ISirenLink self = SirenModelUtil.getSelf(siren);
        // The siren's own self link is preferred, and the navigable is used only when it is itself
        // a link.
        if (self != null) {
            storeSirenEntry(self, siren);
            new SirenLinkNavigator(navigator, self).navigate(null, Collections.emptyMap());
            return;
        }
        if (entity instanceof ISirenLink) {
            storeSirenEntry(entity, siren);
            new SirenLinkNavigator(navigator, (ISirenLink) entity).navigate(null, Collections.emptyMap());
            return;
        }

        // With neither a self link nor a link entity, nothing is cached and no navigation happens.
        Logger.debug("Cannot navigate to next state. The siren '%s' has no self.", siren.getNodeName());
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigable, ISirenEntity siren) {
        // Caches are cleared before navigateToSelf stores the new entry, so removing
        // SIREN_ACTION_CACHE_TAG cannot wipe that entry.
        clearSirenCaches();
        navigator.onTertiaryLoad();
        navigator.unsubscribeFromChannel(routeName, routeParam, this);
        navigateToSelf(siren, navigable);
    }

    protected void storeSirenEntry(INavigableEntity entity, ISirenEntity siren) {
        try {
            String sirenString = sirenSerializer.serialize(siren);
            // The entry is keyed by the href of the link being navigated to, and tagged so that
            // clearSirenCaches removes it.
            cache.putJson(entity.getHref(), sirenString, EpochConstants.epochDate, "SIREN_ACTION_CACHE_TAG");
        } catch (SirenSerializeException | SirenParseException | IOException e) {
            Logger.error(e, "Error while storing siren");
        }
    }

    public void clearSirenCaches() {
        sirenExecutor.reset();
        try {
            // An IOException on the first removal skips the second one, but preferences are still
            // cleared below.
            cache.removeByTag("SIREN_CACHE_TAG");
            cache.removeByTag("SIREN_ACTION_CACHE_TAG");
        } catch (IOException e) {
            Logger.error(e, "Cleaning of siren cache failed.");
        }

        clearPreferencesKeepingAuth();
    }
}
