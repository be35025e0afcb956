/*
 * Holds US-ASCII as a shared constant; the class can't be instantiated.
 */
package app.cache.disk;

import java.nio.charset.Charset;

/**
 * The one charset LineReader decodes.
 */
final class CacheCharsets {

    static final Charset SUPPORTED_CHARSET = Charset.forName("US-ASCII");

    private CacheCharsets() {
    }
}
