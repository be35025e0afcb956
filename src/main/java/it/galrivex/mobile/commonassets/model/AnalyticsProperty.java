package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable value whose equality and hash use only name and value. Two instances that differ only
 * in key or user are therefore equal. Instances are created only through the Builder or the with
 * methods.
 */
public final class AnalyticsProperty extends IAnalyticsProperty {
  private final String name;
  private final String value;
  private final String key;
  private final String user;
  private final int hashCode;

  private AnalyticsProperty(
      String name,
      String value,
      String key,
      String user) {
    this.name = name;
    this.value = value;
    this.key = key;
    this.user = user;
    // Computed once, which is valid because every field is final. It throws NullPointerException
    // if name or value is null.
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public String getValue() {
    return value;
  }

  /**
   * @return The value of the {@code key} attribute
   */
  @Override
  public String getKey() {
    return key;
  }

  /**
   * @return The value of the {@code user} attribute
   */
  @Override
  public String getUser() {
    return user;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsProperty#getName() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsProperty withName(String value) {
    // A null argument never equals the current name, so it reaches requireNonNull and throws
    // NullPointerException. An equal value returns this without allocating.
    if (this.name.equals(value)) return this;
    String newValue = requireNonNull(value, "name");
    return new AnalyticsProperty(newValue, this.value, this.key, this.user);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsProperty#getValue() value} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsProperty withValue(String value) {
    if (this.value.equals(value)) return this;
    String newValue = requireNonNull(value, "value");
    return new AnalyticsProperty(this.name, newValue, this.key, this.user);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsProperty#getUser() user} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for user
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsProperty withUser(String value) {
    if (this.user.equals(value)) return this;
    String newValue = requireNonNull(value, "user");
    return new AnalyticsProperty(this.name, this.value, this.key, newValue);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsProperty} that have equal {@code name} and {@code value}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsProperty
        && equalTo((AnalyticsProperty) another);
  }

  private boolean equalTo(AnalyticsProperty another) {
    // Cached hashes give a cheap early reject. Equal hashes still need the field comparison,
    // because distinct pairs can collide.
    if (hashCode != another.hashCode) return false;
    return name.equals(another.name)
        && value.equals(another.value);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code name}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Computes h = h * 33 + x for each field, starting from 5381, with silent int overflow. For
    // example, name hash 1 and value hash 2 give 5381*33+1 = 177574, then 177574*33+2 = 5859944.
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Prints the immutable value {@code IAnalyticsProperty} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // key is not printed.
    return "IAnalyticsProperty{"
        + "name=" + name
        + ", value=" + value
        + ", user=" + user
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IAnalyticsProperty} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IAnalyticsProperty instance
   */
  public static IAnalyticsProperty copyOf(IAnalyticsProperty instance) {
    // An existing AnalyticsProperty is returned as is. Any other implementation is copied through
    // the builder, which throws if the source lacks required values.
    if (instance instanceof AnalyticsProperty) {
      return (IAnalyticsProperty) instance;
    }
    return new IAnalyticsProperty.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link IAnalyticsProperty IAnalyticsProperty}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  public static class Builder {
    /**
     * Each set bit marks a required attribute not yet given; setters clear bits and build refuses
     * while any remain. The initial 0x3 has both the name and value bits set.
     */
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_VALUE = 0x2L;
    private long initBits = 0x3L;

    private String name;
    private String value;
    private String key;
    private String user;

    /**
     * Creates a builder for {@link IAnalyticsProperty IAnalyticsProperty} instances.
     * <pre>
     * new IAnalyticsProperty.Builder()
     * </pre>
     */
    public Builder() {
      // Construction succeeds only when this object is an IAnalyticsProperty.Builder. Any other
      // instance throws UnsupportedOperationException.
      if (!(this instanceof IAnalyticsProperty.Builder)) {
        throw new UnsupportedOperationException("Use: new IAnalyticsProperty.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsProperty} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsProperty.Builder from(IAnalyticsProperty instance) {
      // Copies through the setters, so a null name, value or user on the source throws
      // NullPointerException, while a null key is accepted.
      requireNonNull(instance, "instance");
      name(instance.getName());
      value(instance.getValue());
      key(instance.getKey());
      user(instance.getUser());
      return (IAnalyticsProperty.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsProperty#getName() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsProperty.Builder name(String name) {
      // Null is rejected here rather than at build time, so the failure points at the caller.
      this.name = requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return (IAnalyticsProperty.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsProperty#getValue() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsProperty.Builder value(String value) {
      this.value = requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return (IAnalyticsProperty.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsProperty#getKey() key} attribute.
     * @param key The value for key 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsProperty.Builder key(String key) {
      // The only attribute that accepts null.
      this.key = key;
      return (IAnalyticsProperty.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsProperty#getUser() user} attribute.
     * @param user The value for user 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsProperty.Builder user(String user) {
      this.user = requireNonNull(user, "user");
      return (IAnalyticsProperty.Builder) this;
    }

    /**
     * Builds a new {@link IAnalyticsProperty IAnalyticsProperty}.
     * @return An immutable instance of IAnalyticsProperty
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public IAnalyticsProperty build() {
      // Throws IllegalStateException naming the attributes whose bits are still set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new AnalyticsProperty(name, value, key, user);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("key");
      return "Cannot build IAnalyticsProperty, some of required attributes are not set " + attributes;
    }
  }
}
