/*
 * Declares one suspending update that takes a Source.
 */
package app.store;

import app.callbacks.Source;
import kotlin.coroutines.Continuation;

public interface StoreUpdater {
  Object update(Source location, Continuation context);
}
