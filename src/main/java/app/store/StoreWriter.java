/*
 * Declares suspending writeValue and writeCopy for a value, plus a suspending readDefault.
 */
package app.store;

import kotlin.coroutines.Continuation;

public interface StoreWriter {
  Object writeValue(Object value, Continuation context);
  Object writeCopy(Object value, Continuation context);
  Object readDefault(Continuation context);
}
