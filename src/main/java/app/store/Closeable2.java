/*
 * Declares a single no-argument close method.
 */
package app.store;

public interface Closeable2 {
  void close();
}
