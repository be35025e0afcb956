/*
 * Wraps an access-ordered LinkedHashMap, so each get moves its entry to the most-recent end. The
 * copy constructor replays the original's entries in that order, so the copy starts with the same
 * recency order.
 */
package app.util2

class LruCache
(
    initialCapacity: Int = 16,
    loadFactor: Float = 0.75f
)
{
    // Access-ordered: iteration runs from least to most recently accessed entry.
    private val map: LinkedHashMap<Any, Any> =
        LinkedHashMap(initialCapacity, loadFactor, true)

    constructor(original: LruCache) : this()
    {
        for ((key, value) in original.entries()) {
            put(key, value)
        }
    }

    operator fun get(key: Any): Any?
    {
        return map[key]
    }

    // Returns the map's live entry set, so removing entries through it changes the cache.
    fun entries(): MutableSet<MutableMap.MutableEntry<Any, Any>>
    {
        return map.entries
    }

    val isEmpty: Boolean
        get() = map.isEmpty()

    fun put(key: Any, value: Any): Any?
    {
        return map.put(key, value)
    }

    fun remove(key: Any): Any?
    {
        return map.remove(key)
    }
}
