/*
 * clearCache empties the instance's memory cache, so later loads of the same images have to be
 * decoded again from disk or the network.
 */
package com.squareup.picasso;

/**
 * Lives in Picasso's package to reach its memory cache, which Picasso does not expose.
 */
public final class PicassoTools {

    private PicassoTools() {
    }

    /** Drops every bitmap held in the memory cache of the given instance. */
    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
