package app.store;

import app.coroutines2.CoroutineScopes;

public abstract class DataStores {
  /**
   * Delegates to CoroutineScopes.defaultScope on every call.
   */
  public static final Y3.K_2 createDefaultStore() {
    return CoroutineScopes.defaultScope();
  }
}
