/*
 * Declares a generic object pool whose element type excludes null, so only acquire can signal
 * absence.
 */
package pool

/**
 * A pool of reusable instances: acquire hands one out (null when empty), release takes one back and
 * tells whether it was kept.
 */
interface Pool<T : Any> {
    fun acquire(): T?

    fun release(instance: T): Boolean
}
