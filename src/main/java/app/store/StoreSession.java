/*
 * Session contract for a store: suspending initialize, default lookup, read from a Source and
 * write through a LocationConsumer, plus a dataFlow accessor.
 */
package app.store;

import app.callbacks.LocationConsumer;
import app.callbacks.Source;
import app.flow.DataFlow;
import kotlin.coroutines.Continuation;

public interface StoreSession {
  Object defaultValue(Continuation context);
  Object readValue(Source location, Continuation context);
  Object writeValue(LocationConsumer location, Continuation context);
  Object initialize(Continuation context);
  DataFlow dataFlow();
}
