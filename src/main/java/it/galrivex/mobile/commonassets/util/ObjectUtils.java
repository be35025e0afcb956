/*
 * Null-handling helpers: firstNonNull throws NullPointerException when both are null, and
 * castIfInstance returns null for null or incompatible sources while accepting subclasses.
 */
package it.galrivex.mobile.commonassets.util;

import java.util.Objects;

public class ObjectUtils {

    public static <T> T firstNonNull(T a, T b) {
        if (a != null) {
            return a;
        }

        Objects.requireNonNull(b);
        return b;
    }


    public static <T> T castIfInstance(Object source, Class<T> target) {
        if (source != null && target.isAssignableFrom(source.getClass())) {
            return target.cast(source);
        }

        return null;
    }
}
