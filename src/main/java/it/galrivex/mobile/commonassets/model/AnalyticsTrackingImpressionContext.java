package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Immutable impression context. impressionList and impressionSource are never null, while
 * category, action and label may be. Both lists are unmodifiable and never null, though they may
 * be empty.
 */
public final class AnalyticsTrackingImpressionContext extends IAnalyticsTrackingImpressionContext {
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  private final String category;
  private final String action;
  private final String label;
  private final String impressionList;
  private final String impressionSource;
  /**
   * Computed once, because every field is final. equalTo compares it first as a cheap way to
   * reject unequal instances.
   */
  private final int hashCode;

  private AnalyticsTrackingImpressionContext(
      List<IAnalyticsProperty> dimensions,
      List<IAnalyticsProperty> metrics,
      String category,
      String action,
      String label,
      String impressionList,
      String impressionSource) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.category = category;
    this.action = action;
    this.label = label;
    this.impressionList = impressionList;
    this.impressionSource = impressionSource;
    // Must stay last in the constructor, because computeHashCode reads every other field.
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
   * @return The value of the {@code impressionList} attribute
   */
  @Override
  public String getImpressionList() {
    return impressionList;
  }

  /**
   * @return The value of the {@code impressionSource} attribute
   */
  @Override
  public String getImpressionSource() {
    return impressionSource;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpressionContext#getAction() action} attribute.
   * Returns {@code this} if the value is equal to the current one.
   * @param value A new value for action
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withAction(String value) {
    // Null-safe comparison. Passing the current value, including null when action is null, returns
    // this same instance instead of a copy.
    if (equals(this.action, value)) return this;
    return new AnalyticsTrackingImpressionContext(this.dimensions, this.metrics, this.category, value, this.label, this.impressionList, this.impressionSource);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpressionContext#getCategory() category} attribute.
   * Returns {@code this} if the value is equal to the current one.
   * @param value A new value for category
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withCategory(String value) {
    if (equals(this.category, value)) return this;
    return new AnalyticsTrackingImpressionContext(this.dimensions, this.metrics, value, this.action, this.label, this.impressionList, this.impressionSource);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsTrackingImpressionContext#getDimensions() dimensions} attribute for the entire collection.
   * @param elements The dimensions elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withDimensions(IAnalyticsProperty... elements) {
    // Copies the array and throws NullPointerException("element") on a null element. An empty
    // array gives the shared empty list. clone is false because createSafeList already produced a
    // fresh list that nothing else holds.
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingImpressionContext(newValue, this.metrics, this.category, this.action, this.label, this.impressionList, this.impressionSource);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsTrackingImpressionContext#getDimensions() dimensions} attribute for the entire collection.
   * Returns {@code this} if the very same collection instance is passed.
   * @param entries An iterable of dimensions elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withDimensions(Iterable<? extends IAnalyticsProperty> entries) {
    // Only an identical list instance short-circuits. A different list with equal contents is
    // still copied into a new instance.
    if (this.dimensions == entries) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(entries, true, false));
    return new AnalyticsTrackingImpressionContext(newValue, this.metrics, this.category, this.action, this.label, this.impressionList, this.impressionSource);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsTrackingImpressionContext#getMetrics() metrics} attribute for the entire collection.
   * @param elements The metrics elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withMetrics(IAnalyticsProperty... elements) {
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingImpressionContext(this.dimensions, newValue, this.category, this.action, this.label, this.impressionList, this.impressionSource);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsTrackingImpressionContext#getMetrics() metrics} attribute for the entire collection.
   * Returns {@code this} if the very same collection instance is passed.
   * @param entries An iterable of metrics elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withMetrics(Iterable<? extends IAnalyticsProperty> entries) {
    if (this.metrics == entries) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(entries, true, false));
    return new AnalyticsTrackingImpressionContext(this.dimensions, newValue, this.category, this.action, this.label, this.impressionList, this.impressionSource);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpressionContext#getImpressionList() impressionList} attribute.
   * Returns {@code this} if the value is equal to the current one.
   * @param value A new value for impressionList
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withImpressionList(String value) {
    // impressionList is never null, so it is safe to call equals on the field. A null value fails
    // this check, then the next line throws NullPointerException("impressionList").
    if (this.impressionList.equals(value)) return this;
    String newValue = requireNonNull(value, "impressionList");
    return new AnalyticsTrackingImpressionContext(this.dimensions, this.metrics, this.category, this.action, this.label, newValue, this.impressionSource);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpressionContext#getImpressionSource() impressionSource} attribute.
   * Returns {@code this} if the value is equal to the current one.
   * @param value A new value for impressionSource
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withImpressionSource(String value) {
    if (this.impressionSource.equals(value)) return this;
    String newValue = requireNonNull(value, "impressionSource");
    return new AnalyticsTrackingImpressionContext(this.dimensions, this.metrics, this.category, this.action, this.label, this.impressionList, newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpressionContext#getLabel() label} attribute.
   * Returns {@code this} if the value is equal to the current one.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingImpressionContext withLabel(String value) {
    if (equals(this.label, value)) return this;
    return new AnalyticsTrackingImpressionContext(this.dimensions, this.metrics, this.category, this.action, value, this.impressionList, this.impressionSource);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsTrackingImpressionContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsTrackingImpressionContext
        && equalTo((AnalyticsTrackingImpressionContext) another);
  }

  private boolean equalTo(AnalyticsTrackingImpressionContext another) {
    // Equal instances always have equal hashes, because both come from the same fields. A mismatch
    // therefore means the instances differ, and the field comparisons below can be skipped.
    if (hashCode != another.hashCode) return false;
    // List equality depends on order, so the same elements in a different order are not equal.
    return dimensions.equals(another.dimensions)
        && metrics.equals(another.metrics)
        && equals(category, another.category)
        && equals(action, another.action)
        && equals(label, another.label)
        && impressionList.equals(another.impressionList)
        && impressionSource.equals(another.impressionSource);
  }

  /**
   * Returns the hash code computed once in the constructor.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  /**
   * Computes a hash code from attributes: {@code dimensions}, {@code metrics}, {@code category}, {@code action}, {@code label}, {@code impressionList}, {@code impressionSource}.
   * @return hashCode value
   */
  private int computeHashCode() {
    // Each step computes h = h * 33 + x, because (h << 5) + h equals 33h. The first step gives
    // 5381 * 33 + x = 177573 + x. Overflow wraps silently in int arithmetic. Reordering the steps
    // changes hash values but not equality. Null strings add 0.
    int h = 5381;
    h += (h << 5) + dimensions.hashCode();
    h += (h << 5) + metrics.hashCode();
    h += (h << 5) + hashCode(category);
    h += (h << 5) + hashCode(action);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + impressionList.hashCode();
    h += (h << 5) + impressionSource.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IAnalyticsTrackingImpressionContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "IAnalyticsTrackingImpressionContext{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", category=" + category
        + ", action=" + action
        + ", label=" + label
        + ", impressionList=" + impressionList
        + ", impressionSource=" + impressionSource
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IAnalyticsTrackingImpressionContext} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If the instance already is an {@code AnalyticsTrackingImpressionContext}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IAnalyticsTrackingImpressionContext instance
   */
  public static IAnalyticsTrackingImpressionContext copyOf(IAnalyticsTrackingImpressionContext instance) {
    // An instance of this class is returned as is. Any other instance is rebuilt through its
    // accessors. A null instance throws NullPointerException("instance"), and so does a null
    // impressionList or impressionSource.
    if (instance instanceof AnalyticsTrackingImpressionContext) {
      return (AnalyticsTrackingImpressionContext) instance;
    }
    return new IAnalyticsTrackingImpressionContext.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link IAnalyticsTrackingImpressionContext IAnalyticsTrackingImpressionContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  public static class Builder {
    /**
     * Each required attribute owns one bit. initBits starts as 0x3, which is 0x1 | 0x2, so both
     * attributes are pending. Each required setter clears its bit, and build needs all bits
     * cleared. Setting a value twice is harmless.
     */
    private static final long INIT_BIT_IMPRESSION_LIST = 0x1L;
    private static final long INIT_BIT_IMPRESSION_SOURCE = 0x2L;
    private long initBits = 0x3L;

    /**
     * Mutable accumulators owned by the builder. build copies them, so reusing the builder after
     * build does not change instances already built.
     */
    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
    private String category;
    private String action;
    private String label;
    private String impressionList;
    private String impressionSource;

    /**
     * Only usable through {@code new IAnalyticsTrackingImpressionContext.Builder()}; any other instance throws.
     */
    public Builder() {
      if (!(this instanceof IAnalyticsTrackingImpressionContext.Builder)) {
        throw new UnsupportedOperationException("Use: new IAnalyticsTrackingImpressionContext.Builder()");
      }
    }

    public final IAnalyticsTrackingImpressionContext.Builder addDimensions(IAnalyticsProperty element) {
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      // This cast holds because the constructor rejects any builder that is not an
      // IAnalyticsTrackingImpressionContext.Builder.
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Elements are added one at a time. A null element throws after the earlier elements have
     * already been added.
     */
    public final IAnalyticsTrackingImpressionContext.Builder addDimensions(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Sets or replaces all {@link IAnalyticsTrackingImpressionContext#getDimensions() dimensions} elements for the collection.
     * @param elements An iterable of dimensions elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpressionContext.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // Clearing happens first, so a null element in the new contents leaves the list partly
      // filled rather than restoring the old contents.
      this.dimensions.clear();
      return addAllDimensions(elements);
    }

    public final IAnalyticsTrackingImpressionContext.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    public final IAnalyticsTrackingImpressionContext.Builder addMetrics(IAnalyticsProperty element) {
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    public final IAnalyticsTrackingImpressionContext.Builder addMetrics(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Sets or replaces all {@link IAnalyticsTrackingImpressionContext#getMetrics() metrics} elements for the collection.
     * @param elements An iterable of metrics elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpressionContext.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      this.metrics.clear();
      return addAllMetrics(elements);
    }

    public final IAnalyticsTrackingImpressionContext.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpressionContext#getCategory() category} attribute.
     * @param category The value for category (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpressionContext.Builder category(String category) {
      this.category = category;
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpressionContext#getAction() action} attribute.
     * @param action The value for action (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpressionContext.Builder action(String action) {
      this.action = action;
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpressionContext#getLabel() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpressionContext.Builder label(String label) {
      this.label = label;
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpressionContext#getImpressionList() impressionList} attribute.
     * @param impressionList The value for impressionList 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpressionContext.Builder impressionList(String impressionList) {
      // A null value throws before the bit is cleared, so the attribute stays missing.
      this.impressionList = requireNonNull(impressionList, "impressionList");
      initBits &= ~INIT_BIT_IMPRESSION_LIST;
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpressionContext#getImpressionSource() impressionSource} attribute.
     * @param impressionSource The value for impressionSource 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpressionContext.Builder impressionSource(String impressionSource) {
      this.impressionSource = requireNonNull(impressionSource, "impressionSource");
      initBits &= ~INIT_BIT_IMPRESSION_SOURCE;
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsTrackingImpressionContext} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpressionContext.Builder from(IAnalyticsTrackingImpressionContext instance) {
      // Lists are appended to, not replaced. A null category, action or label keeps any value
      // already in the builder. The required attributes go through their setters, so a null value
      // there throws NullPointerException.
      requireNonNull(instance, "instance");
      addAllDimensions(instance.getDimensions());
      addAllMetrics(instance.getMetrics());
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
      impressionList(instance.getImpressionList());
      impressionSource(instance.getImpressionSource());
      return (IAnalyticsTrackingImpressionContext.Builder) this;
    }

    /**
     * Builds a new {@link IAnalyticsTrackingImpressionContext IAnalyticsTrackingImpressionContext}.
     * @return An immutable instance of IAnalyticsTrackingImpressionContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public IAnalyticsTrackingImpressionContext build() {
      // A nonzero initBits means impressionList or impressionSource was never set. This throws
      // IllegalStateException, not NullPointerException.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // clone is true because the builder keeps its own lists and may modify them after this call.
      return new AnalyticsTrackingImpressionContext(
          createUnmodifiableList(true, dimensions),
          createUnmodifiableList(true, metrics),
          category,
          action,
          label,
          impressionList,
          impressionSource);
    }

    /**
     * Names the attributes still missing. With nothing set, the message ends with
     * "[impressionList, impressionSource]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_IMPRESSION_LIST) != 0) attributes.add("impressionList");
      if ((initBits & INIT_BIT_IMPRESSION_SOURCE) != 0) attributes.add("impressionSource");
      return "Cannot build IAnalyticsTrackingImpressionContext, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Copies the elements into a new list, checking or skipping nulls as requested.
   * An empty collection yields the shared empty list.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    // skipNulls is tested before checkNulls, so when both are set nulls are dropped rather than
    // rejected. An empty Collection gives the shared empty list. An iterable that is not a
    // Collection is always copied, even when empty.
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
   * Wraps the list into an unmodifiable list, copying it first when {@code clone} is set.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    // Sizes 0 and 1 map to the shared empty list and a singleton list, so even a list passed with
    // clone false is not referenced afterwards.
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      // With clone false, the given list is wrapped without a copy. Later writes to it would show
      // through, so callers pass only lists they no longer use.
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
   * Returns the given value or throws a {@link NullPointerException} with the given name.
   */
  private static <T> T requireNonNull(T instance, String name) {
    if (instance == null) {
      throw new NullPointerException(name);
    }
    return instance;
  }

  /**
   * Null-safe value equality check helper method
   */
  private static boolean equals(Object these, Object those) {
    // Also true when both values are null.
    return these == those || (these != null && these.equals(those));
  }

  /**
   * Null-safe hash code helper method
   */
  private static int hashCode(Object instance) {
    return instance != null ? instance.hashCode() : 0;
  }
}
