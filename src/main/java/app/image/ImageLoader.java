/*
 * Holds only the nested LoadSource enum; the interface declares no methods.
 */
package app.image;

/**
 * Loads images for requests; LoadSource tells where a loaded bitmap came from.
 */
public interface ImageLoader {
    enum LoadSource {
        MEMORY,
        DISK,
        NETWORK
    }
}
