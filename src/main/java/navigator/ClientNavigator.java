/*
 * Shows an entity the client already holds through SirenEntityNavigator, which a server response
 * would otherwise drive. The class holds one static method and has a private constructor, so it is
 * never instantiated.
 */
package navigator;

import app.siren.ui.SirenEntityNavigator;
import logging.Logger;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.Collections;

/**
 * Navigation done on the client alone: an entity the app already holds (such as a result
 * embedded under a "fakeNavigation" child) is shown as if the server had answered with it.
 */
public final class ClientNavigator {

    private ClientNavigator() {
    }

    /**
     * Shows target in the foreground of activity, in place of a request to the server; from is
     * the entity of the page the navigation starts on.
     */
    public static void navigate(CommonBaseActivity activity, ISirenEntity from, ISirenEntity target) {
        // Without an activity or a target there is nothing to show, so the call is dropped
        // silently; from may be null because it is only logged.
        if (activity == null || target == null) {
            return;
        }
        Logger.d("Client navigation from %s", from != null ? from.getClassType() : null);
        new SirenEntityNavigator(activity, target).navigate(null, Collections.<String, String>emptyMap());
    }
}
