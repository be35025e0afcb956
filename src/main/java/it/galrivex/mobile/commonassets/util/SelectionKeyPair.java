/*
 * Immutable pair of a parent key and an item key, both untyped objects that the caller compares or
 * casts, and either may be null.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * The two stored keys of a choice: the id of the root object it belongs to and the id of the
 * chosen item (either may be null).
 */
public final class SelectionKeyPair {
    private final Object parentKey;
    private final Object itemKey;

    public SelectionKeyPair(Object parentKey, Object itemKey) {
        this.parentKey = parentKey;
        this.itemKey = itemKey;
    }

    public Object getParentKey() {
        return parentKey;
    }

    public Object getItemKey() {
        return itemKey;
    }
}
