/*
 * Defines a parsed app link: callers read its query parameters, ask whether it leaves the app, and
 * turn it into either a navigable entity or an Android Intent. NONE is a shared null object whose
 * methods all return null or false, so callers can test the results instead of checking the link
 * itself for null.
 */
package it.galrivex.mobile.commonassets.util;

import android.content.Context;
import android.content.Intent;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

public interface DeepLink {
    /**
     * A single shared instance is enough because NoDeepLink holds no state.
     */
    DeepLink NONE = new NoDeepLink();

    /**
     * the url parameter named as name
     *
     * @param name
     * @return the parameter value, or null
     */
    String getParameter(String name);

    /**
     * the link can be open outside the application.
     * @return
     */
    boolean isExternal();

    /**
     * Returns null when the link does not describe in-app navigation; NONE always returns null
     * here.
     */
    INavigableEntity toNavigableEntity();

    /**
     * When possible,returns the Intent to send to the android system, null otherwise
     * @param context
     * @return
     */
    Intent toIntent(Context context);

    /**
     * get if the entity is a siren link
     * @return
     */
    boolean isSirenLink();

    /**
     * the link which does nothing.
     */
    final class NoDeepLink implements DeepLink {

        @Override
        public String getParameter(String name) {
            return null;
        }

        @Override
        public boolean isExternal() {
            return false;
        }

        @Override
        public INavigableEntity toNavigableEntity() {
            return null;
        }

        @Override
        public Intent toIntent(Context context) {
            return null;
        }

        @Override
        public boolean isSirenLink() {
            return false;
        }
    }
}
