package it.galrivex.mobile.commonassets.model;

/**
 * Immutable implementation of {@link ISirenActionPairObject}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code new ISirenActionPairObject.Builder()}.
 * Builder is initialized with the values of an existing instance: {@code new ISirenActionPairObject.Builder().from(instance)}.
 * Use static factory method to get immutable copy of instance: {@code SirenActionPairObject.copyOf(instance)}.
 */
public final class SirenActionPairObject extends ISirenActionPairObject {
  /**
   * All three attributes may be null. build() and the constructor perform no checks.
   */
  private final String articolo;
  private final String abbinamento;
  private final String quantity;

  private SirenActionPairObject(
      String articolo,
      String abbinamento,
      String quantity) {
    this.articolo = articolo;
    this.abbinamento = abbinamento;
    this.quantity = quantity;
  }

  /**
   * @return The value of the {@code articolo} attribute
   */
  @Override
  public String getArticolo() {
    return articolo;
  }

  /**
   * @return The value of the {@code abbinamento} attribute
   */
  @Override
  public String getAbbinamento() {
    return abbinamento;
  }

  /**
   * @return The value of the {@code quantity} attribute
   */
  @Override
  public String getQuantity() {
    return quantity;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISirenActionPairObject#getArticolo() articolo} attribute.
   * A value strict equality check (by {@code equals()}) is used to determine whether to return the same instance or a new copy on changes.
   * @param value A new value for articolo
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionPairObject withArticolo(String value) {
    // When the value equals the current one, including null against null, the same instance is
    // returned, so identity is kept when nothing changes.
    if (equals(this.articolo, value)) return this;
    return new SirenActionPairObject(value, this.abbinamento, this.quantity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISirenActionPairObject#getAbbinamento() abbinamento} attribute.
   * A value strict equality check (by {@code equals()}) is used to determine whether to return the same instance or a new copy on changes.
   * @param value A new value for abbinamento
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionPairObject withAbbinamento(String value) {
    if (equals(this.abbinamento, value)) return this;
    return new SirenActionPairObject(this.articolo, value, this.quantity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISirenActionPairObject#getQuantity() quantity} attribute.
   * A value strict equality check (by {@code equals()}) is used to determine whether to return the same instance or a new copy on changes.
   * @param value A new value for quantity
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionPairObject withQuantity(String value) {
    if (equals(this.quantity, value)) return this;
    return new SirenActionPairObject(this.articolo, this.abbinamento, value);
  }

  /**
   * This instance is equal to all instances of {@code SirenActionPairObject} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only SirenActionPairObject instances can be equal. Another ISirenActionPairObject
    // implementation with the same values compares unequal.
    return another instanceof SirenActionPairObject
        && equalTo((SirenActionPairObject) another);
  }

  private boolean equalTo(SirenActionPairObject another) {
    return equals(articolo, another.articolo)
        && equals(abbinamento, another.abbinamento)
        && equals(quantity, another.quantity);
  }

  /**
   * Computes a hash code from attributes: {@code articolo}, {@code abbinamento}, {@code quantity}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + hash(next). With all attributes null: 177573, then 5859909,
    // then 193376997. Larger string hashes overflow and wrap silently.
    int h = 177573 + hashCode(articolo);
    h += (h << 5) + hashCode(abbinamento);
    h += (h << 5) + hashCode(quantity);
    return h;
  }

  /**
   * Prints the immutable value {@code ISirenActionPairObject} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ISirenActionPairObject{"
        + "articolo=" + articolo
        + ", abbinamento=" + abbinamento
        + ", quantity=" + quantity
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ISirenActionPairObject} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ISirenActionPairObject instance
   */
  public static ISirenActionPairObject copyOf(ISirenActionPairObject instance) {
    // An instance that is already immutable is returned as is. Anything else is rebuilt through
    // the builder, with nulls left unset.
    if (instance instanceof SirenActionPairObject) {
      return (SirenActionPairObject) instance;
    }
    return new ISirenActionPairObject.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link ISirenActionPairObject ISirenActionPairObject}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  public static class Builder {
    private String articolo;
    private String abbinamento;
    private String quantity;

    /**
     * Creates a builder for {@link ISirenActionPairObject ISirenActionPairObject} instances.
     * Use {@code new ISirenActionPairObject.Builder()} to create a new builder.
     */
    public Builder() {
      // Only ISirenActionPairObject.Builder may be instantiated. This check is what makes the
      // casts of this to that type in every setter hold.
      if (!(this instanceof ISirenActionPairObject.Builder)) {
        throw new UnsupportedOperationException("Use: new ISirenActionPairObject.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISirenActionPairObject} instance.
     * Non-null attribute values will replace those in the builder; null values are skipped.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionPairObject.Builder from(ISirenActionPairObject instance) {
      // The instance is required, and a null one throws NullPointerException with message
      // "instance". Null attributes are skipped, so they never overwrite values already set.
      requireNonNull(instance, "instance");
      String articoloValue = instance.getArticolo();
      if (articoloValue != null) {
        articolo(articoloValue);
      }
      String abbinamentoValue = instance.getAbbinamento();
      if (abbinamentoValue != null) {
        abbinamento(abbinamentoValue);
      }
      String quantityValue = instance.getQuantity();
      if (quantityValue != null) {
        quantity(quantityValue);
      }
      return (ISirenActionPairObject.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenActionPairObject#getArticolo() articolo} attribute.
     * @param articolo The value for articolo 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionPairObject.Builder articolo(String articolo) {
      this.articolo = articolo;
      return (ISirenActionPairObject.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenActionPairObject#getAbbinamento() abbinamento} attribute.
     * @param abbinamento The value for abbinamento 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionPairObject.Builder abbinamento(String abbinamento) {
      this.abbinamento = abbinamento;
      return (ISirenActionPairObject.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenActionPairObject#getQuantity() quantity} attribute.
     * @param quantity The value for quantity 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionPairObject.Builder quantity(String quantity) {
      this.quantity = quantity;
      return (ISirenActionPairObject.Builder) this;
    }

    /**
     * Builds a new {@link ISirenActionPairObject ISirenActionPairObject}.
     * @return An immutable instance of ISirenActionPairObject
     */
    public ISirenActionPairObject build() {
      // Each call makes a new instance from the current builder state, so later setter calls do
      // not change objects already built.
      return new SirenActionPairObject(articolo, abbinamento, quantity);
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static int hashCode(Object object) {
    return (object == null) ? 0 : object.hashCode();
  }

}
