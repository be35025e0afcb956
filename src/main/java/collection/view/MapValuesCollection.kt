/*
 * Presents a BackingMap's values as a mutable collection. Reads, removals and iteration go
 * straight to the map, so a change made through either side shows in both, while add and addAll
 * always throw.
 */
package collection.view

internal class MapValuesCollection<V>(private val backing: BackingMap<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    override fun remove(element: V): Boolean = backing.removeValue(element)

    /**
     * The mutability check runs before the inherited bulk removal, which walks valuesIterator and
     * removes through it.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
