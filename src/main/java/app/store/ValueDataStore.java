/*
 * StoreBase that keeps one value alongside an expected hash code supplied by the caller;
 * verifyHash compares the two.
 */
package app.store;

public final class ValueDataStore extends StoreBase {
  private final int valueHash;
  private final Object value;

  public ValueDataStore(Object value, int valueHash, int reader) {
    super(reader, null);
    this.value = value;
    this.valueHash = valueHash;
  }

  /**
   * A null value hashes as 0. For example, the value "a" passes only with valueHash 97, and any
   * mismatch throws IllegalStateException.
   */
  public final void verifyHash() {
    Object v = this.value;
    if((v == null ? 0 : v.hashCode()) != this.valueHash) {
      throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
    }
  }

  public final Object getValue() {
    return this.value;
  }
}
