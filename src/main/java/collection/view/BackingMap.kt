/*
 * Internal to its module, so only that module's maps can implement it. It exposes only value-side
 * queries and removal, never keys or entries.
 */
package collection.view

/**
 * The map behind MapValuesCollection: the value-side operations it forwards to.
 */
internal interface BackingMap<K, V> {
    val size: Int

    fun isEmpty(): Boolean

    fun containsValue(value: V): Boolean

    fun clear()

    fun valuesIterator(): MutableIterator<V>

    fun removeValue(value: V): Boolean

    /** Throws UnsupportedOperationException when the map is read-only. */
    fun checkIsMutable()
}
