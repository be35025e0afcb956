/*
 * Immutable pair of two strings, where first is the group's root id and second the selected item's
 * id.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * A stored selection: the id of the group's root (first) and the id of the selected item (second).
 */
public class SelectionPair {

    private final String first;
    private final String second;

    public SelectionPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
