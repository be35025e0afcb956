package siren;

import java.util.Map;

/**
 * Stores string pairs and returns or merges them as raw maps.
 */
public interface KeyValueStore {
    Map getAll();

    void put(String str, String str2);

    void putAll(Map map);
}
