package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Immutable transaction value; every field is final and the hash is computed once in the
 * constructor. A list attribute is either null (absent) or an unmodifiable list. The parameters
 * map is stored as the same reference passed in, not copied.
 */
public final class AnalyticsTransaction extends IAnalyticsTransaction {
  /**
   * Base builder whose setters return IAnalyticsTransaction.Builder; the constructor check makes
   * sure those casts of this always succeed.
   */
  public static class Builder {

    /**
     * Each list is copied (clone true), so adding to this builder after build() leaves the built
     * value unchanged. A list never touched stays null rather than becoming empty. A list of 0 or
     * 1 elements becomes an immutable empty or singleton list.
     */
    public IAnalyticsTransaction build() {
      return new AnalyticsTransaction(
          dimensions == null ? null : createUnmodifiableList(true, dimensions),
          metrics == null ? null : createUnmodifiableList(true, metrics),
          parameters,
          screenName,
          currency,
          products == null ? null : createUnmodifiableList(true, products),
          action);
    }

    /**
     * Attributes that are null on the source are skipped, so the builder keeps whatever it already
     * holds for them. List attributes are appended, not replaced: calling from twice with the same
     * source doubles every list.
     */
    public final IAnalyticsTransaction.Builder from(IAnalyticsTransaction instance) {
      requireNonNull(instance, "instance");
      List<IAnalyticsProperty> dimensions = instance.getDimensions();
      if (dimensions != null) {
        addAllDimensions(dimensions);
      }
      List<IAnalyticsProperty> metrics = instance.getMetrics();
      if (metrics != null) {
        addAllMetrics(metrics);
      }
      HashMap<String, String> parameters = instance.getParameters();
      if (parameters != null) {
        parameters(parameters);
      }
      String screenName = instance.getScreenName();
      if (screenName != null) {
        screenName(screenName);
      }
      String currency = instance.getCu();
      if (currency != null) {
        cu(currency);
      }
      List<IAnalyticsTrackingProductItem> products = instance.getProducts();
      if (products != null) {
        addAllProducts(products);
      }
      IAnalyticsTransactionAction action = instance.getAction();
      if (action != null) {
        action(action);
      }
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * The list is created on first use. A null element throws NullPointerException("dimensions
     * element") and nothing is added.
     */
    public final IAnalyticsTransaction.Builder addDimensions(IAnalyticsProperty element) {
      if (this.dimensions == null) {
        this.dimensions = new ArrayList<IAnalyticsProperty>();
      }
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Elements are added one at a time, so if a null appears midway the elements before it stay in
     * the builder. A null array fails in the loop.
     */
    public final IAnalyticsTransaction.Builder addDimensions(IAnalyticsProperty... elements) {
      if (this.dimensions == null) {
        this.dimensions = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Replaces rather than appends. Null resets the attribute to absent, unlike addAllDimensions,
     * which throws on null.
     */
    public final IAnalyticsTransaction.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      if (elements == null) {
        this.dimensions = null;
        return (IAnalyticsTransaction.Builder) this;
      }
      this.dimensions = new ArrayList<IAnalyticsProperty>();
      return addAllDimensions(elements);
    }

    /**
     * A null iterable is rejected with the same message as a null element. Elements are added one
     * at a time, so a null element midway leaves the earlier ones added.
     */
    public final IAnalyticsTransaction.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      requireNonNull(elements, "dimensions element");
      if (this.dimensions == null) {
        this.dimensions = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Same rules as addDimensions, with the message "metrics element".
     */
    public final IAnalyticsTransaction.Builder addMetrics(IAnalyticsProperty element) {
      if (this.metrics == null) {
        this.metrics = new ArrayList<IAnalyticsProperty>();
      }
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsTransaction.Builder) this;
    }

    public final IAnalyticsTransaction.Builder addMetrics(IAnalyticsProperty... elements) {
      if (this.metrics == null) {
        this.metrics = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Replaces rather than appends; null makes metrics absent again.
     */
    public final IAnalyticsTransaction.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      if (elements == null) {
        this.metrics = null;
        return (IAnalyticsTransaction.Builder) this;
      }
      this.metrics = new ArrayList<IAnalyticsProperty>();
      return addAllMetrics(elements);
    }

    public final IAnalyticsTransaction.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      requireNonNull(elements, "metrics element");
      if (this.metrics == null) {
        this.metrics = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Null is accepted and build() passes the map through uncopied.
     */
    public final IAnalyticsTransaction.Builder parameters(HashMap<String, String> parameters) {
      this.parameters = parameters;
      return (IAnalyticsTransaction.Builder) this;
    }

    public final IAnalyticsTransaction.Builder screenName(String screenName) {
      this.screenName = screenName;
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Sets the currency attribute read back by getCu(); null is accepted.
     */
    public final IAnalyticsTransaction.Builder cu(String currency) {
      this.currency = currency;
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Same rules as addDimensions, with the message "products element".
     */
    public final IAnalyticsTransaction.Builder addProducts(IAnalyticsTrackingProductItem element) {
      if (this.products == null) {
        this.products = new ArrayList<IAnalyticsTrackingProductItem>();
      }
      this.products.add(requireNonNull(element, "products element"));
      return (IAnalyticsTransaction.Builder) this;
    }

    public final IAnalyticsTransaction.Builder addProducts(IAnalyticsTrackingProductItem... elements) {
      if (this.products == null) {
        this.products = new ArrayList<IAnalyticsTrackingProductItem>();
      }
      for (IAnalyticsTrackingProductItem element : elements) {
        this.products.add(requireNonNull(element, "products element"));
      }
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Replaces rather than appends; null makes products absent again.
     */
    public final IAnalyticsTransaction.Builder products(Iterable<? extends IAnalyticsTrackingProductItem> elements) {
      if (elements == null) {
        this.products = null;
        return (IAnalyticsTransaction.Builder) this;
      }
      this.products = new ArrayList<IAnalyticsTrackingProductItem>();
      return addAllProducts(elements);
    }

    public final IAnalyticsTransaction.Builder addAllProducts(Iterable<? extends IAnalyticsTrackingProductItem> elements) {
      requireNonNull(elements, "products element");
      if (this.products == null) {
        this.products = new ArrayList<IAnalyticsTrackingProductItem>();
      }
      for (IAnalyticsTrackingProductItem element : elements) {
        this.products.add(requireNonNull(element, "products element"));
      }
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Null is accepted.
     */
    public final IAnalyticsTransaction.Builder action(IAnalyticsTransactionAction action) {
      this.action = action;
      return (IAnalyticsTransaction.Builder) this;
    }

    /**
     * Null means never set; build() keeps it null instead of producing an empty list.
     */
    private List<IAnalyticsProperty> dimensions = null;
    private List<IAnalyticsProperty> metrics = null;
    private HashMap<String, String> parameters;
    private String screenName;
    private String currency;
    private List<IAnalyticsTrackingProductItem> products = null;
    private IAnalyticsTransactionAction action;

    /**
     * Creates a builder for {@link IAnalyticsTransaction IAnalyticsTransaction}.
     * Only instances of {@code IAnalyticsTransaction.Builder} may be created.
     */
    public Builder() {
      // Direct instantiation of this class throws; only the IAnalyticsTransaction.Builder subclass
      // may construct it.
      if (!(this instanceof IAnalyticsTransaction.Builder)) {
        throw new UnsupportedOperationException("Use: new IAnalyticsTransaction.Builder()");
      }
    }
  }

  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  private final HashMap<String, String> parameters;
  private final String screenName;
  private final String currency;
  private final List<IAnalyticsTrackingProductItem> products;
  private final IAnalyticsTransactionAction action;
  /**
   * Caching is consistent only while the attribute values do not change after construction; the
   * lists are unmodifiable, but the map and element objects are held as given.
   */
  private final int hashCode;

  private AnalyticsTransaction(
        List<IAnalyticsProperty> dimensions, 
        List<IAnalyticsProperty> metrics, 
        HashMap<String, String> parameters, 
        String screenName, 
        String currency, 
        List<IAnalyticsTrackingProductItem> products, 
        IAnalyticsTransactionAction action) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.parameters = parameters;
    this.screenName = screenName;
    this.currency = currency;
    this.products = products;
    this.action = action;
    // computeHashCode reads every field, so it must stay after all assignments.
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code dimensions} attribute
   */
  @Override
  public List<IAnalyticsProperty> getDimensions() {
    return dimensions;
  }

  /**
   * @return The value of the {@code metrics} attribute
   */
  @Override
  public List<IAnalyticsProperty> getMetrics() {
    return metrics;
  }

  /**
   * @return The value of the {@code parameters} attribute
   */
  @Override
  public HashMap<String, String> getParameters() {
    return parameters;
  }

  /**
   * @return The value of the {@code screenName} attribute
   */
  @Override
  public String getScreenName() {
    return screenName;
  }

  /**
   * @return The value of the {@code cu} attribute
   */
  @Override
  public String getCu() {
    return currency;
  }

  /**
   * @return The value of the {@code products} attribute
   */
  @Override
  public List<IAnalyticsTrackingProductItem> getProducts() {
    return products;
  }

  /**
   * @return The value of the {@code action} attribute
   */
  @Override
  public IAnalyticsTransactionAction getAction() {
    return action;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getDimensions() dimensions} attribute.
   * A new copy is always returned.
   * @param value A new value for dimensions
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withDimensions(IAnalyticsProperty... value) {
    // A null array clears dimensions to absent. Otherwise a new instance is always returned, even
    // when the contents are equal.
    if (value == null) return new AnalyticsTransaction(
        null,
        this.metrics,
        this.parameters,
        this.screenName,
        this.currency,
        this.products,
        this.action);
    // createSafeList copies into a fresh list and rejects null elements with "element". Because
    // that copy is private, clone is false and it is trimmed and wrapped instead of copied again.
    // An empty array gives an immutable empty list.
    List<IAnalyticsProperty> newValue = value == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new AnalyticsTransaction(
        newValue,
        this.metrics,
        this.parameters,
        this.screenName,
        this.currency,
        this.products,
        this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getDimensions() dimensions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dimensions
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withDimensions(Iterable<? extends IAnalyticsProperty> value) {
    // Only reference identity short-circuits. Passing back getDimensions() returns this, but an
    // equal, distinct list still builds a new instance.
    if (this.dimensions == value) return this;
    List<IAnalyticsProperty> newValue = value == null ? null : createUnmodifiableList(false, createSafeList(value, true, false));
    return new AnalyticsTransaction(
        newValue,
        this.metrics,
        this.parameters,
        this.screenName,
        this.currency,
        this.products,
        this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getMetrics() metrics} attribute.
   * A new copy is always returned.
   * @param value A new value for metrics
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withMetrics(IAnalyticsProperty... value) {
    if (value == null) return new AnalyticsTransaction(
        this.dimensions,
        null,
        this.parameters,
        this.screenName,
        this.currency,
        this.products,
        this.action);
    List<IAnalyticsProperty> newValue = value == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new AnalyticsTransaction(
        this.dimensions,
        newValue,
        this.parameters,
        this.screenName,
        this.currency,
        this.products,
        this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getMetrics() metrics} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for metrics
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withMetrics(Iterable<? extends IAnalyticsProperty> value) {
    // Reference check only, as in withDimensions(Iterable).
    if (this.metrics == value) return this;
    List<IAnalyticsProperty> newValue = value == null ? null : createUnmodifiableList(false, createSafeList(value, true, false));
    return new AnalyticsTransaction(
        this.dimensions,
        newValue,
        this.parameters,
        this.screenName,
        this.currency,
        this.products,
        this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getParameters() parameters} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for parameters
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withParameters(HashMap<String, String> value) {
    // Reference check only; the new map is stored uncopied.
    if (this.parameters == value) return this;
    return new AnalyticsTransaction(this.dimensions, this.metrics, value, this.screenName, this.currency, this.products, this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getScreenName() screenName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for screenName
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withScreenName(String value) {
    // Null-safe value equality, so setting the same text or null twice returns this.
    if (equals(this.screenName, value)) return this;
    return new AnalyticsTransaction(this.dimensions, this.metrics, this.parameters, value, this.currency, this.products, this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getCu() cu} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cu
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withCu(String value) {
    if (equals(this.currency, value)) return this;
    return new AnalyticsTransaction(this.dimensions, this.metrics, this.parameters, this.screenName, value, this.products, this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getProducts() products} attribute.
   * A new copy is always returned.
   * @param value A new value for products
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withProducts(IAnalyticsTrackingProductItem... value) {
    if (value == null) return new AnalyticsTransaction(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.screenName,
        this.currency,
        null,
        this.action);
    List<IAnalyticsTrackingProductItem> newValue = value == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(value), true, false));
    return new AnalyticsTransaction(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.screenName,
        this.currency,
        newValue,
        this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getProducts() products} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for products
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withProducts(Iterable<? extends IAnalyticsTrackingProductItem> value) {
    // Reference check only, as in withDimensions(Iterable).
    if (this.products == value) return this;
    List<IAnalyticsTrackingProductItem> newValue = value == null ? null : createUnmodifiableList(false, createSafeList(value, true, false));
    return new AnalyticsTransaction(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.screenName,
        this.currency,
        newValue,
        this.action);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransaction#getAction() action} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for action
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransaction withAction(IAnalyticsTransactionAction value) {
    // Reference check only; an equal but distinct action still yields a new instance.
    if (this.action == value) return this;
    return new AnalyticsTransaction(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.screenName,
        this.currency,
        this.products,
        value);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsTransaction} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only AnalyticsTransaction instances can be equal; another IAnalyticsTransaction
    // implementation with the same values is not.
    return another instanceof AnalyticsTransaction
        && equalTo((AnalyticsTransaction) another);
  }

  private boolean equalTo(AnalyticsTransaction another) {
    // Equal values always produce equal cached hashes, so differing hashes prove inequality
    // without comparing the attributes.
    if (hashCode != another.hashCode) return false;
    return equals(dimensions, another.dimensions)
        && equals(metrics, another.metrics)
        && equals(parameters, another.parameters)
        && equals(screenName, another.screenName)
        && equals(currency, another.currency)
        && equals(products, another.products)
        && equals(action, another.action);
  }

  /**
   * Computes a hash code from attributes: {@code dimensions}, {@code metrics}, {@code parameters}, {@code screenName}, {@code cu}, {@code products}, {@code action}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step is h = 33 * h + next, with int overflow wrapping. With every attribute null, h is
    // 177573 after dimensions and 177573 * 33 = 5859909 after metrics. Attribute order matters.
    int h = hashCode(dimensions) + 177573;
    h += (h << 5) + hashCode(metrics);
    h += (h << 5) + hashCode(parameters);
    h += (h << 5) + hashCode(screenName);
    h += (h << 5) + hashCode(currency);
    h += (h << 5) + hashCode(products);
    h += (h << 5) + hashCode(action);
    return h;
  }

  /**
   * Prints the immutable value {@code IAnalyticsTransaction} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "IAnalyticsTransaction{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", parameters=" + parameters
        + ", screenName=" + screenName
        + ", cu=" + currency
        + ", products=" + products
        + ", action=" + action
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IAnalyticsTransaction IAnalyticsTransaction} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IAnalyticsTransaction instance
   */
  public static IAnalyticsTransaction copyOf(IAnalyticsTransaction instance) {
    // Returns the same instance without copying. Any other implementation goes through the
    // builder, so its lists are copied and its null attributes stay null.
    if (instance instanceof AnalyticsTransaction) {
      return (AnalyticsTransaction) instance;
    }
    return new IAnalyticsTransaction.Builder()
        .from(instance)
        .build();
  }

  private static boolean equals(Object a, Object b) {
    // Null-safe: two nulls are equal, and a null never equals a non-null.
    return (a == b) || (a != null && a.equals(b));
  }

  private static int hashCode(Object a) {
    return a != null ? a.hashCode() : 0;
  }

  /**
   * Copies any iterable into a new list. A Collection of size 0 returns the shared immutable empty
   * list without iterating. skipNulls is tested first, so it wins over checkNulls; with checkNulls
   * alone, a null throws NullPointerException("element").
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Sizes 0 and 1 become compact immutable lists. With clone true the caller may keep changing its
   * list. With clone false the given list is wrapped directly and must not be modified later; an
   * ArrayList is first trimmed to drop spare capacity.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * The name becomes the exception message, so callers pass the attribute name to identify which
   * value was null.
   */
  private static <T> T requireNonNull (T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }
}
