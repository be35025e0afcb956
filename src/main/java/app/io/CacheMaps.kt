package app.io

import java.util.concurrent.ConcurrentHashMap

/**
 * Map for cached values, safe to read and write from several threads.
 */
internal fun <K : Any, V : Any> createCacheMap(initialCapacity: Int): MutableMap<K, V> = ConcurrentHashMap(initialCapacity)
