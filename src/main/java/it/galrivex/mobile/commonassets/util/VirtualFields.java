/*
 * Contract for a map of string-keyed virtual field values. put treats a null value as removal. The
 * save and restore methods carry the entries through an Android Bundle under a caller-supplied
 * extraKey.
 */
package it.galrivex.mobile.commonassets.util;

import android.os.Bundle;

import java.util.Set;

/**
 * used to store virtual fields values as a key/value map.
 */
public interface VirtualFields {

    /**
     *
     * @return the keys and values
     */
    Set entries();

    /**
     * store the key/value in the bundle
     */
    void saveToBundle(android.os.Bundle bundle, String extraKey);

    /**
     * restore Virtual field from bundle
     */
    void restoreFromBundle(android.os.Bundle bundle, String extraKey);

    /**
     * Removes every key/value pair.
     */
    void clear();

    /**
     * retrieve the virtual field
     */
    String get(String key);

    /**
     * store a key/value; a null value removes the key
     * @return the previous value
     */
    String put(String key, String literal);

    /**
     * check if virtual field bag is empty
     * @return true when there are no elements
     */
    boolean isEmpty();
}
