/*
 * Declares a closeable read view of one cache entry: key, path, tag, date and indexed streams.
 */
package app.cache.disk;

import java.io.Closeable;
import java.io.InputStream;
import java.util.Date;

public interface CacheSnapshot extends Closeable {
  String getKey();
  String getFilePath();
  String getTag();
  Date getLastModified();
  InputStream newInputStream(int index);
  @Override
  void close();
}
