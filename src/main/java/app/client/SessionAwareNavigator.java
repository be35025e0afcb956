/*
 * Siren navigation handler that picks which link to store for an entity and controls what survives
 * a cache clear. navigateToSelf takes the entity's self link, or else the navigable entity when it
 * is a link, and hands it to storeSirenEntry. clearSirenCaches resets the activity's navigation
 * helper and saves three guest-session preferences. It then lets the parent clear its caches and,
 * in one edit, writes the saved values back and removes the user token.
 */
package app.client;

import android.content.SharedPreferences;

import app.activity.CacheAwareActivity;

import siren.navigation.SirenNavigationHandler;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.StringUtils;

import logging.Logger;

public class SessionAwareNavigator extends SirenNavigationHandler {

    /**
     * These keep the activity and preferences passed to the constructor; the parent receives the
     * activity as well.
     */
    private final CacheAwareActivity navigator2;
    private final SharedPreferences preferences2;

    public SessionAwareNavigator(String url, String tag, CacheAwareActivity navigator, SharedPreferences preferences) {
        super(url, tag, navigator);
        this.navigator2 = navigator;
        this.preferences2 = preferences;
    }

    @Override
    protected void navigateToSelf(ISirenEntity entity, INavigableEntity navigableEntity) {
        ISirenLink selfLink = SirenModelUtil.getSelf(entity);
        if (selfLink != null) {
            storeSirenEntry(selfLink, entity);
        } else if (navigableEntity instanceof ISirenLink) {
            storeSirenEntry(navigableEntity, entity);
        } else {
            Logger.warn("Cannot navigate to next state. The siren '%s' has no self.", new Object[] { entity.getNodeName() });
        }
    }

    // Keeps the guest navigation values across the cache reset and drops the user token.
    @Override
    public void clearSirenCaches() {
        this.navigator2.getNavigationHelper().reset();
        // These values must be read before super.clearSirenCaches() so they can be written back
        // after it.
        String navigationPath = this.preferences2.getString("X-Navigation-Path", null);
        String guestTrolleyId = this.preferences2.getString("X-Guest-Trolley", null);
        String nearestStreetId = this.preferences2.getString("X-Guest-Street-Id", null);
        super.clearSirenCaches();
        SharedPreferences.Editor editor = this.preferences2.edit();
        // Null or empty values are not written back, so a blank entry does not reappear after the
        // clear.
        if (!StringUtils.isNullOrEmpty(navigationPath))
            editor.putString("X-Navigation-Path", navigationPath);
        if (!StringUtils.isNullOrEmpty(guestTrolleyId))
            editor.putString("X-Guest-Trolley", guestTrolleyId);
        if (!StringUtils.isNullOrEmpty(nearestStreetId))
            editor.putString("X-Guest-Street-Id", nearestStreetId);
        // Removing the token in the same editor as the restores means one apply covers both,
        // dropping the user token while the guest values stay.
        editor.remove("X-User-Token");
        editor.apply();
    }
}
