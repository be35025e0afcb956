/*
 * Adds to DefaultingSerializer a suspending migrate step that takes and returns a value.
 */
package app.store;

import kotlin.coroutines.Continuation;

public interface StoreBuilder extends DefaultingSerializer {
  Object migrate(Object value, Continuation request);
}
