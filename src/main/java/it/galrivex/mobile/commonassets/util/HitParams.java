/*
 * Callback contract that takes one key and its value per put call, letting a caller feed indexed
 * parameters without building a collection.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * Receives indexed hit parameters (custom dimensions or metrics) one at a time.
 */
public interface HitParams<K, V> {

    void put(K key, V value);
}
