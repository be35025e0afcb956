/*
 * Abstract key-value holder for creation data; Empty answers every get2 lookup with null.
 */
package app.resources2

abstract class CreationExtras {

    interface Key

    val extras = mutableMapOf<Key, Any?>()

    abstract fun <T> get2(key: Key) : T?

    object Empty : CreationExtras() {
        override fun <T> get2(key: Key): T? {
            return null
        }
    }
}
