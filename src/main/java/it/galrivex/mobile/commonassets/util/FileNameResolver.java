/*
 * Static helpers for bindings and pickers. resolve passes a URL through the binding context's
 * field resolver. getDisplayName asks UriUtils for a picked file's name. loadImageBytes decodes a
 * picked image and encodes it again as JPEG within a byte budget. The class keeps no state, and
 * its private constructor prevents instances.
 */
package it.galrivex.mobile.commonassets.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import app.databinding2.BindingContext;
import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Resolves the names of images and files: image URLs given as style-sheet names, the display names of picked files,
 * and the bytes of a picked image made to fit a size limit.
 */
public final class FileNameResolver {

    private FileNameResolver() {
    }

    /**
     * A name the style sheet knows (e.g. "^logo") becomes its resource URI; any other value is the URL itself.
     */
    public static String resolve(BindingContext context, String url) {
        // A null URL returns null at once, before the field resolver is reached.
        if (url == null) {
            return null;
        }
        // The resolver gives null for a value it does not know, so that value passes through
        // unchanged.
        String resolved = context.getFieldResolver().resolveString(url);
        return resolved != null ? resolved : url;
    }

    /**
     * Returns the same result as resolve, since both names lead to the same lookup.
     */
    public static String resolveUrl(BindingContext context, String url) {
        return resolve(context, url);
    }

    /**
     * True when the view already shows an image.
     */
    public static boolean isAlreadyLoaded(ImageView view) {
        return view.getDrawable() != null;
    }

    /**
     * The file's display name, else the last segment of the URI's path.
     */
    public static String getDisplayName(Context context, Uri uri) {
        // When UriUtils finds no name, the path's last segment is used, and that can itself be
        // null for a URI without a path.
        String name = UriUtils.getFileName(context, uri);
        return name != null ? name : uri.getLastPathSegment();
    }

    /**
     * The image as JPEG, its quality lowered by qualityStep from 100 until it fits maxBytes (or the quality reaches
     * qualityStep). An unreadable image gives no bytes.
     */
    public static byte[] loadImageBytes(Context context, Uri uri, float maxBytes, int qualityStep) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // A failure to open or decode is only logged; bitmap stays null and the empty result
            // below handles it.
            Logger.error(e, "Cannot read image %s", uri);
        } finally {
            // Runs on success and on failure, so the stream is closed before any compression
            // starts.
            IoUtils.closeQuietly(in);
        }
        if (bitmap == null) {
            // An unreadable image yields an empty array, never null.
            return new byte[0];
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example: qualityStep 25 tries 100, 75, 50, 25 and stops at 25 even if the result is
        // still over maxBytes. A step of 30 tries 100, 70, 40, 10, so the last quality can end up
        // below qualityStep.
        while (out.size() > maxBytes && quality > qualityStep) {
            quality -= qualityStep;
            // Discards the previous attempt so that out.size() measures only the new encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
