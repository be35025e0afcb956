/*
 * MapValueStore that stores ViewDescriptor values under keys made to start with "this"; bind goes
 * through put, so a value of another type throws ClassCastException.
 */
package app.databinding2;

import app.siren.binding3.ViewDescriptor;

public class ThisPrefixedStore extends MapValueStore {

    static String withThisPrefix(String name) {
        // Checks only the start, so "name" becomes "this.name" but "thisName" stays as is.
        return !name.startsWith("this") ? "this." + name : name;
    }

    @Override
    public void put(String key, Object value) {
        putPrefixed(key, (ViewDescriptor) value);
    }

    public void putPrefixed(String s, ViewDescriptor data) {
        super.put(withThisPrefix(s), data);
    }

}
