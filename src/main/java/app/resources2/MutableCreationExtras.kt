/*
 * Writable CreationExtras that starts with a copy of another instance's entries and reads them
 * back by key.
 */
package app.resources2

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        extras.putAll(initialExtras.extras)
    }

    override fun <T> get2(key: Key) : T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as? T
    }

    operator fun <T> set(key: Key, value: T?) {
        extras[key] = value
    }
}
