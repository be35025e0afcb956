/*
 * Keeps up to maxPoolSize released objects in a fixed array used as a stack, so acquire hands back
 * the most recently released one.
 */
package pool

open class SimpleObjectPool<T : Any>(maxPoolSize: Int) : Pool<T> {

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    private val items = arrayOfNulls<Any>(maxPoolSize)

    private var size = 0

    private fun containsInstance(instance: Any?): Boolean {
        var i = 0

        while (i < size) {
            if (items[i] === instance) return true

            ++i
        }

        return false
    }

    /**
     * Throws if this same instance, compared by identity, is already pooled, and returns false
     * when the pool is full: with size 2, after releasing a and b, releasing c is refused.
     */
    override fun release(instance: T): Boolean {
        if (containsInstance(instance)) throw IllegalStateException("Already in the pool!")


        if (size < items.size) {
            items[size] = instance
            ++size
            return true
        }

        return false
    }

    override fun acquire(): T? {
        if (size > 0) {
            --size
            val instance = items[size] as T
            items[size] = null
            return instance
        }

        return null
    }
}
