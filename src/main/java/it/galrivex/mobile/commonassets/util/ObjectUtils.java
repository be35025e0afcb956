package it.galrivex.mobile.commonassets.util;

import java.util.Objects;

public class ObjectUtils {

    public static Object firstNonNull(Object a, Object b) {
        if (a != null) {
            return a;
        }

        // Throws NullPointerException when both arguments are null.
        Objects.requireNonNull(b);
        return b;
    }


    public static Object castIfInstance(Object source, Class target) {
        // Returns the same reference, unconverted, or null.
        if (source != null && target.isAssignableFrom(source.getClass())) {
            return source;
        }

        return null;
    }
}
