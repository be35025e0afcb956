package it.galrivex.mobile.commonassets.model;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable implementation of {@link ISirenProperty}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code new ISirenProperty.Builder()}.
 */
public final class SirenProperty extends ISirenProperty {
  /**
   * Each lazily derived attribute owns one bit in lazyInitBitmap. A set bit means the matching
   * field below holds its cached value, so any new lazy attribute needs its own distinct bit.
   */
  private static final long OFFLINE_ENABLED_LAZY_INIT_BIT = 0x1L;
  private static final long QUALIFIED_NAME_LAZY_INIT_BIT = 0x2L;
  private static final long QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT = 0x4L;
  private static final long CHILDREN_BY_NAME_LAZY_INIT_BIT = 0x8L;
  /**
   * This is volatile so that the bit, written after its cached field, publishes that field to
   * threads that skip the lock.
   */
  private volatile long lazyInitBitmap;
  
  private boolean offlineEnabled;
  private String qualifiedName;
  private String qualifiedSpathExpression;
  private SimpleArrayMap childrenByName;
  private final String key;
  private final String value;
  private final boolean init;
  private final int hashCode;

  private SirenProperty(String key, String value) {
    this.key = requireNonNull(key, "key");
    this.value = requireNonNull(value, "value");
    // init and the hash are captured once, after key and value are assigned, because
    // computeHashCode dereferences both.
    this.init = super.init();
    this.hashCode = computeHashCode();
  }

  /**
   * This constructor does no null checks of its own. It only receives values already checked by
   * withKey, withValue or the builder.
   */
  private SirenProperty(
      SirenProperty original,
      String key,
      String value) {
    this.key = key;
    this.value = value;
    this.init = super.init();
    this.hashCode = computeHashCode();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Lazily computes and caches the childrenByName attribute.
   * @return the children mapped by their names
   */
  @Override
  public SimpleArrayMap getChildrenByName() {
    // Double-checked lazy init means the super value is computed at most once per instance. A null
    // result throws before the bit is set, so the next call tries again.
    if ((lazyInitBitmap & CHILDREN_BY_NAME_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & CHILDREN_BY_NAME_LAZY_INIT_BIT) == 0) {
          this.childrenByName = requireNonNull(super.getChildrenByName(), "childrenByName");
          lazyInitBitmap |= CHILDREN_BY_NAME_LAZY_INIT_BIT;
        }
      }
    }
    return this.childrenByName;
  }

  /** @return The value of the {@code key} attribute */
  @Override
  public String getKey() {
    return key;
  }

  /**
   * Sets the value of the {@link #getKey() key} attribute.
   * A value equality check is made before attempting to set the attribute.
   * @param value key
   * @return A modified copy of {@code this} object or this object itself.
   */
  public final SirenProperty withKey(String value) {
    // equals(null) is false, so a null argument falls through to requireNonNull and throws.
    if (this.key.equals(value)) return this;
    String newValue = requireNonNull(value, "key");
    return new SirenProperty(this, newValue, this.value);
  }

  /**
   * Returns qualifiedName property
   * @return qualifiedName property
   */
  @Override
  public String getQualifiedName() {
    if ((lazyInitBitmap & QUALIFIED_NAME_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & QUALIFIED_NAME_LAZY_INIT_BIT) == 0) {
          this.qualifiedName = requireNonNull(super.getQualifiedName(), "qualifiedName");
          lazyInitBitmap |= QUALIFIED_NAME_LAZY_INIT_BIT;
        }
      }
    }
    return this.qualifiedName;
  }

  /**
   * Returns qualifiedSpathExpression property
   * @return qualifiedSpathExpression property
   */
  @Override
  public String getQualifiedSpathExpression() {
    if ((lazyInitBitmap & QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT) == 0) {
          this.qualifiedSpathExpression = requireNonNull(super.getQualifiedSpathExpression(), "qualifiedSpathExpression");
          lazyInitBitmap |= QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT;
        }
      }
    }
    return this.qualifiedSpathExpression;
  }

  /** @return The value of the {@code value} attribute */
  @Override
  public String getValue() {
    return value;
  }

  /**
   * Sets the value of the {@link #getValue() value} attribute.
   * A value equality check is made before attempting to set the attribute.
   * @param value value
   * @return A modified copy of {@code this} object or this object itself.
   */
  public final SirenProperty withValue(String value) {
    if (this.value.equals(value)) return this;
    String newValue = requireNonNull(value, "value");
    return new SirenProperty(this, this.key, newValue);
  }

  /**
   * Lazily computes and caches the offlineEnabled attribute.
   * @return the value of flag Offline Enabled
   */
  @Override
  public boolean isOfflineEnabled() {
    // The result is a primitive and needs no null check; the bit alone marks it as cached.
    if ((lazyInitBitmap & OFFLINE_ENABLED_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & OFFLINE_ENABLED_LAZY_INIT_BIT) == 0) {
          this.offlineEnabled = super.isOfflineEnabled();
          lazyInitBitmap |= OFFLINE_ENABLED_LAZY_INIT_BIT;
        }
      }
    }
    return this.offlineEnabled;
  }

  /**
   * Returns the init flag computed when this instance was constructed.
   * @return true or false
   */
  @Override
  public boolean init() {
    return init;
  }

  /**
   * This instance is equal to all instances of {@code SirenProperty} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SirenProperty
        && equalTo((SirenProperty) another);
  }

  private boolean equalTo(SirenProperty another) {
    // Equal key and value always give equal cached hashes, so a mismatch here rejects without
    // comparing strings.
    if (hashCode != another.hashCode) return false;
    return key.equals(another.key)
        && value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code key}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + hash, and overflow wraps silently. Example: key "a" (97)
    // gives 5381 * 33 + 97 = 177670; value "b" (98) then gives 177670 * 33 + 98 = 5863208.
    int h = 5381;
    h += (h << 5) + key.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ISirenProperty} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ISirenProperty{"
        + "key=" + key
        + ", value=" + value
        + "}";
  }

  /**
   * Construct a new immutable {@code ISirenProperty} instance.
   * @param key The value for the {@code key} attribute
   * @param value The value for the {@code value} attribute
   * @return An immutable ISirenProperty instance
   */
  public static ISirenProperty of(String key, String value) {
    return new SirenProperty(key, value);
  }

  /** Creates an immutable copy of a {@link ISirenProperty} value. */
  public static ISirenProperty copyOf(ISirenProperty instance) {
    // An instance of this class is already immutable, so the same object is returned instead of a
    // copy.
    if (instance instanceof SirenProperty) {
      return (SirenProperty) instance;
    }
    return new ISirenProperty.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link ISirenProperty ISirenProperty}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  public static class Builder {
    private static final long INIT_BIT_KEY = 0x1L;
    private static final long INIT_BIT_VALUE = 0x2L;
    /**
     * Both required bits start set, and each setter clears its own bit. Example: calling only
     * key() leaves 0x2, and build reports [value].
     */
    private long initBits = 0x3L;

    private String key;
    private String value;

    public Builder() {
      // Only ISirenProperty.Builder subclasses may be created, and the casts in the setters rely
      // on that.
      if (!(this instanceof ISirenProperty.Builder)) {
        throw new UnsupportedOperationException("Use: new ISirenProperty.Builder()");
      }
    }

    /** @return this builder for use in a chained invocation */
    public final ISirenProperty.Builder from(ISirenProperty instance) {
      requireNonNull(instance, "instance");
      key(instance.getKey());
      value(instance.getValue());
      return (ISirenProperty.Builder) this;
    }

    /**
     * Initializes the  {@link ISirenProperty#getKey() key} attribute.
     * @param key The value for key 
     * @return this builder for use in a chained invocation
     */
    public final ISirenProperty.Builder key(String key) {
      this.key = requireNonNull(key, "key");
      initBits &= ~INIT_BIT_KEY;
      return (ISirenProperty.Builder) this;
    }

    /**
     * Initializes the  {@link ISirenProperty#getValue() value} attribute.
     * @param value The value for value 
     * @return this builder for use in a chained invocation
     */
    public final ISirenProperty.Builder value(String value) {
      this.value = requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return (ISirenProperty.Builder) this;
    }

    /**
     * Builds a new {@link ISirenProperty ISirenProperty}.
     * @return An immutable instance of ISirenProperty
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ISirenProperty build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // initBits of 0 proves both setters ran, and they reject null, so key and value are non-null
      // here.
      return new SirenProperty(null, key, value);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_KEY) != 0) attributes.add("key");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build ISirenProperty, some of required attributes are not set " + attributes;
    }
  }
}
