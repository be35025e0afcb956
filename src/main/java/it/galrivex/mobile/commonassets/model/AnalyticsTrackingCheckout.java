package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Immutable checkout value. step and screenName are never null, the three lists are never null,
 * and category, action, label and option may be null. Lists built here hold no null elements and
 * cannot be modified.
 */
public final class AnalyticsTrackingCheckout extends IAnalyticsTrackingCheckout {
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  private final String step;
  private final String screenName;
  private final List<IAnalyticsTrackingProductItem> products;
  private final String category;
  private final String action;
  private final String label;
  private final String option;
  private final int hashCode;

  /**
   * Does no checks of its own. Every caller passes values that are already validated and lists it
   * will not change afterwards. A null list or a null step or screenName would throw a
   * NullPointerException in computeHashCode.
   */
  private AnalyticsTrackingCheckout(
      List<IAnalyticsProperty> dimensions,
      List<IAnalyticsProperty> metrics,
      String step,
      String screenName,
      List<IAnalyticsTrackingProductItem> products,
      String category,
      String action,
      String label,
      String option) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.step = step;
    this.screenName = screenName;
    this.products = products;
    this.category = category;
    this.action = action;
    this.label = label;
    this.option = option;
    // Must stay after all field assignments, because computeHashCode reads every field. If it ran
    // earlier it would see null lists and throw.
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
   * @return The value of the {@code step} attribute
   */
  @Override
  public String getStep() {
    return step;
  }

  /**
   * @return The value of the {@code screenName} attribute
   */
  @Override
  public String getScreenName() {
    return screenName;
  }

  /**
   * @return The value of the {@code products} attribute
   */
  @Override
  public List<IAnalyticsTrackingProductItem> getProducts() {
    return products;
  }

  /**
   * @return The value of the {@code category} attribute
   */
  @Override
  public String getCategory() {
    return category;
  }

  /**
   * @return The value of the {@code action} attribute
   */
  @Override
  public String getAction() {
    return action;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @Override
  public String getLabel() {
    return label;
  }

  /**
   * @return The value of the {@code option} attribute
   */
  @Override
  public String getOption() {
    return option;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingCheckout#getDimensions() dimensions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of dimensions elements to set
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    // Only a reference check. A different list with equal contents still produces a new instance.
    if (this.dimensions == elements) return this;
    // checkNulls rejects a null element with a NullPointerException whose message is "element". No
    // clone is needed because createSafeList already returns a fresh list that only this instance
    // holds.
    List<IAnalyticsProperty> newValue =
        createUnmodifiableList(false,
            createSafeList(elements, true, false));
    return new AnalyticsTrackingCheckout(newValue, this.metrics, this.step, this.screenName, this.products, this.category, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object by setting <em>all</em> values of {@link IAnalyticsProperty dimensions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingCheckout withDimensions(IAnalyticsProperty... elements) {
    // No identity shortcut exists here, so a new instance is always returned. A null array makes
    // Arrays.asList throw a NullPointerException.
    List<IAnalyticsProperty> newValue =
        createUnmodifiableList(false,
            createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingCheckout(newValue, this.metrics, this.step, this.screenName, this.products, this.category, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingCheckout#getMetrics() metrics} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of metrics elements to set
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    if (this.metrics == elements) return this;
    List<IAnalyticsProperty> newValue =
        createUnmodifiableList(false,
            createSafeList(elements, true, false));
    return new AnalyticsTrackingCheckout(this.dimensions, newValue, this.step, this.screenName, this.products, this.category, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object by setting <em>all</em> values of {@link IAnalyticsProperty metrics}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingCheckout withMetrics(IAnalyticsProperty... elements) {
    List<IAnalyticsProperty> newValue =
        createUnmodifiableList(false,
            createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingCheckout(this.dimensions, newValue, this.step, this.screenName, this.products, this.category, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object with a value for the {@link IAnalyticsTrackingCheckout#getStep() step} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for step
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withStep(String value) {
    // The current step is never null, so this equals call cannot throw. A null value fails the
    // equals test and is then rejected with the message "step".
    if (this.step.equals(value)) return this;
    String newValue = requireNonNull(value, "step");
    return new AnalyticsTrackingCheckout(this.dimensions, this.metrics, newValue, this.screenName, this.products, this.category, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object with a value for the {@link IAnalyticsTrackingCheckout#getScreenName() screenName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for screenName
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withScreenName(String value) {
    // Same order as withStep: compare first, then reject null with the message "screenName".
    if (this.screenName.equals(value)) return this;
    String newValue = requireNonNull(value, "screenName");
    return new AnalyticsTrackingCheckout(this.dimensions, this.metrics, this.step, newValue, this.products, this.category, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingCheckout#getProducts() products} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of products elements to set
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withProducts(Iterable<? extends IAnalyticsTrackingProductItem> elements) {
    // Only a reference check, as in withDimensions.
    if (this.products == elements) return this;
    List<IAnalyticsTrackingProductItem> newValue =
        createUnmodifiableList(false,
            createSafeList(elements, true, false));
    return new AnalyticsTrackingCheckout(this.dimensions, this.metrics, this.step, this.screenName, newValue, this.category, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object by setting <em>all</em> values of {@link IAnalyticsTrackingProductItem products}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingCheckout withProducts(IAnalyticsTrackingProductItem... elements) {
    List<IAnalyticsTrackingProductItem> newValue =
        createUnmodifiableList(false,
            createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingCheckout(this.dimensions, this.metrics, this.step, this.screenName, newValue, this.category, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object with a value for the {@link IAnalyticsTrackingCheckout#getCategory() category} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for category (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withCategory(String value) {
    // Uses the null-safe helper, so passing null when the value is already null returns this.
    // Otherwise null is stored as is.
    if (equals(this.category, value)) return this;
    String newValue = value;
    return new AnalyticsTrackingCheckout(this.dimensions, this.metrics, this.step, this.screenName, this.products, newValue, this.action, this.label, this.option);
  }

  /**
   * Copy the current immutable object with a value for the {@link IAnalyticsTrackingCheckout#getAction() action} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for action (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withAction(String value) {
    if (equals(this.action, value)) return this;
    String newValue = value;
    return new AnalyticsTrackingCheckout(this.dimensions, this.metrics, this.step, this.screenName, this.products, this.category, newValue, this.label, this.option);
  }

  /**
   * Copy the current immutable object with a value for the {@link IAnalyticsTrackingCheckout#getLabel() label} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withLabel(String value) {
    if (equals(this.label, value)) return this;
    String newValue = value;
    return new AnalyticsTrackingCheckout(this.dimensions, this.metrics, this.step, this.screenName, this.products, this.category, this.action, newValue, this.option);
  }

  /**
   * Copy the current immutable object with a value for the {@link IAnalyticsTrackingCheckout#getOption() option} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for option (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingCheckout withOption(String value) {
    if (equals(this.option, value)) return this;
    String newValue = value;
    return new AnalyticsTrackingCheckout(this.dimensions, this.metrics, this.step, this.screenName, this.products, this.category, this.action, this.label, newValue);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsTrackingCheckout} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsTrackingCheckout
        && equalTo((AnalyticsTrackingCheckout) another);
  }

  private boolean equalTo(AnalyticsTrackingCheckout another) {
    // The cached hashes are compared first as a cheap rejection. Equal values always have equal
    // hashes, so a mismatch is enough to return false.
    if (hashCode != another.hashCode) return false;
    return dimensions.equals(another.dimensions)
        && metrics.equals(another.metrics)
        && step.equals(another.step)
        && screenName.equals(another.screenName)
        && products.equals(another.products)
        && equals(category, another.category)
        && equals(action, another.action)
        && equals(label, another.label)
        && equals(option, another.option);
  }

  /**
   * Returns a precomputed-on-construction hash code from attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each later line computes h = 33 * h + x, and int overflow wraps silently. For example, with
    // empty dimensions (hash 1) h is 177574. With empty metrics it then becomes 33 * 177574 + 1 =
    // 5859943. Null optional attributes contribute 0.
    int h = 177573 + dimensions.hashCode();
    h += (h << 5) + metrics.hashCode();
    h += (h << 5) + step.hashCode();
    h += (h << 5) + screenName.hashCode();
    h += (h << 5) + products.hashCode();
    h += (h << 5) + hashCode(category);
    h += (h << 5) + hashCode(action);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + hashCode(option);
    return h;
  }

  /**
   * Prints the immutable value {@code AnalyticsTrackingCheckout}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The printed prefix is the interface name, not this class name.
    return "IAnalyticsTrackingCheckout{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", step=" + step
        + ", screenName=" + screenName
        + ", products=" + products
        + ", category=" + category
        + ", action=" + action
        + ", label=" + label
        + ", option=" + option
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IAnalyticsTrackingCheckout} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already an immutable {@code AnalyticsTrackingCheckout}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AnalyticsTrackingCheckout instance
   */
  public static IAnalyticsTrackingCheckout copyOf(IAnalyticsTrackingCheckout instance) {
    // An instance of this class is returned unchanged. Any other implementation is copied through
    // its accessors. That copy throws a NullPointerException if step, screenName, a list or a list
    // element is null.
    if (instance instanceof AnalyticsTrackingCheckout) {
      return (AnalyticsTrackingCheckout) instance;
    }
    return new IAnalyticsTrackingCheckout.Builder()
        .from(instance)
        .build();
  }

  /**
   * Null-safe: two nulls are equal, and null is never equal to a non-null value.
   */
  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static int hashCode(Object a) {
    // Null hashes to 0, which matches the null-safe equals above.
    return a != null ? a.hashCode() : 0;
  }

  /**
   * The message is the attribute name, so the exception tells which value was missing.
   */
  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  /**
   * An empty Collection returns the shared immutable empty list without iterating. Any other
   * Iterable is always iterated. The null skip is tested before the null check, so with skipNulls
   * set, nulls are dropped instead of rejected. Every caller here passes checkNulls true and
   * skipNulls false, so a null element throws.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Zero elements give the shared empty list and one gives a singleton. Larger lists get an
   * unmodifiable view. With clone set, the view wraps a copy, so later changes to the source list
   * do not show through. Without clone, the given list is trimmed and wrapped directly, so the
   * caller must not keep or change it.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
      case 0: return Collections.emptyList();
      case 1: return Collections.singletonList(list.get(0));
      default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<>(list));
        } else {
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return Collections.unmodifiableList(list);
        }
    }
  }

  /**
   * Builds instances of type {@link IAnalyticsTrackingCheckout IAnalyticsTrackingCheckout}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static class Builder {
    /**
     * Each required attribute owns one bit. initBits starts with both set (0x3), each setter
     * clears its own bit, and build only proceeds once the value is 0.
     */
    private static final long INIT_BIT_STEP = 0x1L;
    private static final long INIT_BIT_SCREEN_NAME = 0x2L;
    // Bits of the required attributes that are not set yet
    private long initBits = 0x3L;

    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
    private String step;
    private String screenName;
    private List<IAnalyticsTrackingProductItem> products = new ArrayList<IAnalyticsTrackingProductItem>();
    private String category;
    private String action;
    private String label;
    private String option;

    /**
     * Throws unless the object is an IAnalyticsTrackingCheckout.Builder. That check is what makes
     * the casts of this in every setter hold.
     */
    public Builder() {
      if (!(this instanceof IAnalyticsTrackingCheckout.Builder)) {
        throw new UnsupportedOperationException("Use: new IAnalyticsTrackingCheckout.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsTrackingCheckout} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder from(IAnalyticsTrackingCheckout instance) {
      // List values are appended to what the builder already holds, not substituted. Optional
      // strings are copied only when non-null, so a null in the source keeps any value set earlier
      // on this builder.
      requireNonNull(instance, "instance");
      addAllDimensions(instance.getDimensions());
      addAllMetrics(instance.getMetrics());
      step(instance.getStep());
      screenName(instance.getScreenName());
      addAllProducts(instance.getProducts());
      String categoryValue = instance.getCategory();
      if (categoryValue != null) {
        category(categoryValue);
      }
      String actionValue = instance.getAction();
      if (actionValue != null) {
        action(actionValue);
      }
      String labelValue = instance.getLabel();
      if (labelValue != null) {
        label(labelValue);
      }
      String optionValue = instance.getOption();
      if (optionValue != null) {
        option(optionValue);
      }
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingCheckout#getDimensions() dimensions} list.
     * @param element A dimensions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addDimensions(IAnalyticsProperty element) {
      // A null element is rejected with a NullPointerException before anything is added.
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingCheckout#getDimensions() dimensions} list.
     * @param elements An array of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addDimensions(IAnalyticsProperty... elements) {
      // Elements are added one at a time, so a null part-way through leaves the earlier elements
      // added.
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingCheckout#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // The list is cleared before the new elements are checked. A null element therefore leaves
      // the list holding only the elements that came before it.
      this.dimensions.clear();
      return addAllDimensions(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingCheckout#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // Appends; use dimensions to substitute the whole list.
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingCheckout#getMetrics() metrics} list.
     * @param element A metrics element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addMetrics(IAnalyticsProperty element) {
      // A null element is rejected before anything is added.
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingCheckout#getMetrics() metrics} list.
     * @param elements An array of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addMetrics(IAnalyticsProperty... elements) {
      // Elements are added one at a time, so a null part-way through leaves the earlier elements
      // added.
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingCheckout#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      // The list is cleared first, so a null element leaves only the elements before it.
      this.metrics.clear();
      return addAllMetrics(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingCheckout#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingCheckout#getStep() step} attribute.
     * @param step The value for step
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder step(String step) {
      // The null check runs before the bit is cleared, so a failed call leaves step still missing.
      this.step = requireNonNull(step, "step");
      initBits &= ~INIT_BIT_STEP;
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingCheckout#getScreenName() screenName} attribute.
     * @param screenName The value for screenName
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder screenName(String screenName) {
      // The null check runs before the bit is cleared, so a failed call leaves screenName still
      // missing.
      this.screenName = requireNonNull(screenName, "screenName");
      initBits &= ~INIT_BIT_SCREEN_NAME;
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingCheckout#getProducts() products} list.
     * @param element A products element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addProducts(IAnalyticsTrackingProductItem element) {
      // A null element is rejected before anything is added.
      this.products.add(requireNonNull(element, "products element"));
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingCheckout#getProducts() products} list.
     * @param elements An array of products elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addProducts(IAnalyticsTrackingProductItem... elements) {
      // Elements are added one at a time, so a null part-way through leaves the earlier elements
      // added.
      for (IAnalyticsTrackingProductItem element : elements) {
        this.products.add(requireNonNull(element, "products element"));
      }
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingCheckout#getProducts() products} list.
     * @param elements An iterable of products elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder products(Iterable<? extends IAnalyticsTrackingProductItem> elements) {
      // The list is cleared first, so a null element leaves only the elements before it.
      this.products.clear();
      return addAllProducts(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingCheckout#getProducts() products} list.
     * @param elements An iterable of products elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder addAllProducts(Iterable<? extends IAnalyticsTrackingProductItem> elements) {
      for (IAnalyticsTrackingProductItem element : elements) {
        this.products.add(requireNonNull(element, "products element"));
      }
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingCheckout#getCategory() category} attribute.
     * @param category The value for category (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder category(String category) {
      // Optional: it has no init bit, and null is stored as is.
      this.category = category;
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingCheckout#getAction() action} attribute.
     * @param action The value for action (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder action(String action) {
      this.action = action;
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingCheckout#getLabel() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder label(String label) {
      this.label = label;
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingCheckout#getOption() option} attribute.
     * @param option The value for option (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingCheckout.Builder option(String option) {
      this.option = option;
      return (IAnalyticsTrackingCheckout.Builder) this;
    }

    /**
     * Builds a new {@link AnalyticsTrackingCheckout AnalyticsTrackingCheckout}.
     * @return An immutable instance of AnalyticsTrackingCheckout
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public IAnalyticsTrackingCheckout build() {
      // Fails with IllegalStateException when step or screenName was never set. This is distinct
      // from the NullPointerException a setter throws for a null value.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Lists are cloned, so the builder can keep being changed or reused without affecting
      // instances it already built.
      return new AnalyticsTrackingCheckout(
          createUnmodifiableList(true, dimensions),
          createUnmodifiableList(true, metrics),
          step,
          screenName,
          createUnmodifiableList(true, products),
          category,
          action,
          label,
          option);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      // Missing names are listed in a fixed order. For example, initBits of 0x2 means only
      // screenName is unset, giving "[screenName]".
      if ((initBits & INIT_BIT_STEP) != 0) attributes.add("step");
      if ((initBits & INIT_BIT_SCREEN_NAME) != 0) attributes.add("screenName");
      return "Cannot build IAnalyticsTrackingCheckout, some of required attributes are not set " + attributes;
    }
  }
}
