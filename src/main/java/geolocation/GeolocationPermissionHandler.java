/*
 * Handles a WebView geolocation permission prompt, given the platform callback to answer.
 */
package geolocation;

import android.webkit.GeolocationPermissions;

public interface GeolocationPermissionHandler {
    void invoke(GeolocationPermissions.Callback callback, String str);
}
