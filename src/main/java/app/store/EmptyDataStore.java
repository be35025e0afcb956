/*
 * A single shared StoreBase instance, built with -1 and null behind a private constructor.
 */
package app.store;

public final class EmptyDataStore extends StoreBase {
  public static final EmptyDataStore INSTANCE = new EmptyDataStore();

  private EmptyDataStore() {
    super(-1, null);
  }
}
