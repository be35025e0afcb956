/*
 * Declares one suspending read that takes a ReadException as its argument.
 */
package app.store;

import kotlin.coroutines.Continuation;

public interface StoreReader {
  Object read(ReadException reader, Continuation context);
}
