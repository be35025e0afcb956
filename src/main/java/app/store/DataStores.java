/*
 * createDefaultStore returns the scope from CoroutineScopes.defaultScope directly.
 */
package app.store;

import app.coroutines2.CoroutineScopes;

public abstract class DataStores {
  public static final kotlinx.coroutines.CoroutineScope createDefaultStore() {
    return CoroutineScopes.defaultScope();
  }
}
