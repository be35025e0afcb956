/*
 * Stream utilities. closeQuietly closes a resource while swallowing checked exceptions. The two
 * copy methods move bytes through a 1024-byte buffer and close both streams in a finally block,
 * whether the copy completes or throws. Callers therefore give up the streams and must not use
 * them afterwards.
 */
package it.galrivex.mobile.commonassets.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Convenience methods for common IO operations
 */
public class IoUtils {

    /**
     * Close the given {@link Closeable} object ignoring any checked {@link Exception}s
     * raised. If {@code closable} is null, nothing happens.
     *
     * @throws RuntimeException any runtime exception raised by {@code closable.close()}
     */
    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                // Runtime exceptions propagate to the caller; only checked exceptions such as
                // IOException are ignored.
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copy data from {@code src} {@link InputStream} to {@code dst}.
     * Both streams are closed after the copy.
     *
     * @throws IOException
     */
    public static void copyToFile(InputStream src, File dst) throws IOException {
        FileOutputStream fos = null;
        try {
            // If opening the file throws, fos stays null and closeQuietly skips it, while src is
            // still closed.
            fos = new FileOutputStream(dst);
            byte[] buffer = new byte[1024];
            int bytesRead;

            // Stops at the first read that returns zero or less. For example, 2500 bytes are
            // copied as 1024, 1024 and 452 before read reports the end of the stream.
            while ((bytesRead = src.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }
        } finally {
            closeQuietly(src);
            closeQuietly(fos);
        }
    }

    /**
     * Copy data from {@code src} {@link InputStream} to {@code dst}.
     * Both streams are closed after the copy.
     *
     * @throws IOException
     */
    public static void copyStream(InputStream src, OutputStream dst) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int len;

            // Ends only when read returns -1 at the end of the stream.
            while ((len = src.read(buffer)) != -1) {
                dst.write(buffer, 0, len);
            }
        } finally {
            closeQuietly(src);
            closeQuietly(dst);
        }

    }
}
