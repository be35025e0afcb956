/*
 * Closeable contract with a suspending read from a Source and a suspending write to a Sink, plus
 * access to a StoreSession.
 */
package app.store;

import app.callbacks.Sink;
import app.callbacks.Source;
import kotlin.coroutines.Continuation;

public interface StoreSerializer extends Closeable2 {
  Object read(Source source, Continuation request);
  StoreSession session();
  Object write(Sink sink, Continuation request);
}
