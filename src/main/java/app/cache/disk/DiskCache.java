/*
 * Declares key-based cache access: editing, snapshot reads, removal and eviction.
 */
package app.cache.disk;

import java.io.IOException;

public interface DiskCache {

  CacheEditor edit(String key);

  CacheSnapshot get(String key) throws IOException;

  boolean remove(String key);

  void evict(String key);
}
