package app.cache.disk;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * End each edit with commit or abort; abortUnlessCommitted after commit changes nothing, so it
 * suits a finally block.
 */
public interface CacheEditor {

  void setKey(String key);
  void setTag(String tag);
  void setLastModified(Date date);
  void setValue(int index, String value);

  /**
   * Returns an output stream to write the value at {@code index}.
   */
  OutputStream newOutputStream(int index);

  /**
   * Commits this edit.
   */
  void commit() throws IOException;

  /**
   * Aborts this edit.
   */
  void abort();

  /**
   * Aborts this edit if {@link #commit()} has not yet been called.
   */
  void abortUnlessCommitted();
}
