/*
 * Resolves where a request's image lives: the Resources to read and the resource id inside them.
 * Both methods open with the same test, so a nonzero resourceId or a null uri always means the
 * app's own resources and the request's own id. Otherwise the android.resource uri supplies the
 * package first, then the id. Every failed lookup becomes a FileNotFoundException.
 */
package app.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * Resolves the resources and the resource id an image request points at.
 */
final class ImageUtils {
    private ImageUtils() {
    }

    /** The app's own resources, or those of the package named by an android.resource uri. */
    static Resources getResources(Context context, ImageRequest data) throws FileNotFoundException {
        if (data.resourceId != 0 || data.uri == null) {
            return context.getResources();
        }
        // The authority names the package whose resources are returned.
        String pkg = data.uri.getAuthority();
        if (pkg == null) {
            throw new FileNotFoundException("No package provided: " + data.uri);
        }
        try {
            return context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException("Unable to obtain resources for package: " + data.uri);
        }
    }

    /**
     * The request's resource id, or the one its uri names: android.resource://pkg/id or
     * android.resource://pkg/type/name.
     */
    static int getResourceId(Resources resources, ImageRequest data) throws FileNotFoundException {
        if (data.resourceId != 0 || data.uri == null) {
            return data.resourceId;
        }
        Uri uri = data.uri;
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.isEmpty()) {
            throw new FileNotFoundException("No path segments: " + uri);
        }
        // A single segment must be numeric; a name on its own is rejected rather than looked up.
        if (segments.size() == 1) {
            try {
                return Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                throw new FileNotFoundException("Last path segment is not a resource ID: " + uri);
            }
        }
        if (segments.size() == 2) {
            // The two segments are read as type, then name. getIdentifier returns 0 when nothing
            // matches, and that 0 is passed back as is.
            return resources.getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
        }
        throw new FileNotFoundException("More than two path segments: " + uri);
    }
}
