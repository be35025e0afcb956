/*
 * Static startup hook that receives the Application instance and does no work in its body.
 */
package it.galrivex.mobile.commonassets.util;

import android.app.Application;

public class AppInitializer {

    /**
     * initialization hook receiving the application
     * @param application
     */
    public static void init(Application application) {
        // nothing to do
    }
}
