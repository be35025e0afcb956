/*
 * Immutable, untyped pair of two objects, read back through first() and second(); callers cast the
 * results.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * Two objects kept together.
 */
public class ObjectPair {

    private final Object first;
    private final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }
}
