/*
 * Static helpers that get a file name from a URI, either from its path or by querying the content
 * resolver.
 */
package it.galrivex.mobile.commonassets.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Helpers for content and file URIs.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The name the content provider gives the URI's file (OpenableColumns.DISPLAY_NAME); for a file:// URI its last
     * path segment. Null when the file is not known.
     */
    public static String getFileName(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getLastPathSegment();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            // An empty or null cursor leads to the null at the end.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs before either return, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
