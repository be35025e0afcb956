/*
 * Adds a suspending defaultValue lookup to the close contract of Closeable2.
 */
package app.store;

import kotlin.coroutines.Continuation;

public interface DefaultingSerializer extends Closeable2 {
  Object defaultValue(Continuation request);
}
