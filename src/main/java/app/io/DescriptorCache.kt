package app.io

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Memoizes any values derived from a descriptor/key pair.
 */
class DescriptorCache {
    /**
     * Outer map keyed by descriptor; each entry holds the values stored for that descriptor.
     */
    private val cache: MutableMap<SerialDescriptor, MutableMap<Key, Any>> = createCacheMap(16)

    /**
     * Lookup the value derived from the specified descriptor and key.
     */
    fun get(descriptor: SerialDescriptor, key: Key): Any? =
        cache[descriptor]?.get(key)

    /**
     * Lookup or derive and subsequently store the values obtained from the specified descriptor and key.
     */
    fun getOrPut(descriptor: SerialDescriptor, key: Key, defaultValue: () -> Any): Any =
        get(descriptor, key) ?: defaultValue().also { put(descriptor, key, it) }

    /**
     * Store the value derived from the specified descriptor and key.
     */
    fun put(descriptor: SerialDescriptor, key: Key, value: Any) {
        // The per-descriptor map is created on first store; storing again under the same Key
        // replaces the earlier value.
        cache.getOrPut(descriptor) { createCacheMap(2) }[key] = value
    }

    /**
     * Key for a cached value, compared by identity.
     */
    class Key
}
