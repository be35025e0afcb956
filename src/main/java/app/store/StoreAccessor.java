/*
 * Exposes a suspending read from a Source plus a DataFlow getter.
 */
package app.store;

import app.callbacks.Source;
import app.flow.DataFlow;
import kotlin.coroutines.Continuation;

public interface StoreAccessor {
  Object read(Source location, Continuation context);
  DataFlow getData();
}
