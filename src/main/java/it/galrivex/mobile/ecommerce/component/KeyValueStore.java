/*
 * String store where take returns a value and removes it.
 */
package it.galrivex.mobile.ecommerce.component;

public interface KeyValueStore {

    String take(String key);

    void put(String key, String value);

    boolean contains(String key);
}
