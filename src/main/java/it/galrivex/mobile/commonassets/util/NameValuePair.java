/*
 * Immutable pair of strings, each set once in the constructor and read through its getter; either
 * may be null.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * A name and its value, e.g. a text field id (without its "text_id_" prefix) and its default value.
 */
public class NameValuePair {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
