package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Immutable implementation of {@link IFirebaseAddToWishListEvent}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code new IFirebaseAddToWishListEvent.Builder()}.
 */
public final class FirebaseAddToWishListEvent
    extends IFirebaseAddToWishListEvent {
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  private final java.util.HashMap<String, String> parameters;
  private final HashMap<String, String> product;
  private final String id;
  private final String actionList;
  private final String category;
  private final String action;
  private final String label;
  private final String screenName;
  /**
   * Cached once at construction. If the parameters or product maps are changed afterwards, this
   * value still reflects their contents at the time of construction.
   */
  private final int hashCode;

  /**
   * Stores every argument as given, with no null checks and no copying. build() and the
   * with-methods prepare the lists before calling this.
   */
  private FirebaseAddToWishListEvent(
      List<IAnalyticsProperty> dimensions,
      List<IAnalyticsProperty> metrics,
      HashMap<String, String> parameters,
      HashMap<String, String> product,
      String id,
      String actionList,
      String category,
      String action,
      String label,
      String screenName) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.parameters = parameters;
    this.product = product;
    this.id = id;
    this.actionList = actionList;
    this.category = category;
    this.action = action;
    this.label = label;
    this.screenName = screenName;
    // Must stay after all assignments because computeHashCode reads every field. A null id,
    // dimensions or metrics fails here with NullPointerException.
    this.hashCode = computeHashCode();
  }

  /**
   * @return the value of the {@code dimensions} attribute
   */
  @Override
  public List<IAnalyticsProperty> getDimensions() {
    return dimensions;
  }

  /**
   * @return the value of the {@code metrics} attribute
   */
  @Override
  public List<IAnalyticsProperty> getMetrics() {
    return metrics;
  }

  /**
   * @return the value of the {@code parameters} attribute
   */
  @Override
  public java.util.HashMap<String, String> getParameters() {
    return parameters;
  }

  /**
   * @return the value of the {@code product} attribute
   */
  @Override
  public HashMap<String, String> getProduct() {
    return product;
  }

  /**
   * @return the value of the {@code id} attribute
   */
  @Override
  public String getId() {
    return id;
  }

  /**
   * @return the value of the {@code actionList} attribute
   */
  @Override
  public String getActionList() {
    return actionList;
  }

  /**
   * @return the value of the {@code category} attribute
   */
  @Override
  public String getCategory() {
    return category;
  }

  /**
   * @return the value of the {@code action} attribute
   */
  @Override
  public String getAction() {
    return action;
  }

  /**
   * @return the value of the {@code label} attribute
   */
  @Override
  public String getLabel() {
    return label;
  }

  /**
   * @return the value of the {@code screenName} attribute
   */
  @Override
  public String getScreenName() {
    return screenName;
  }

  /**
   * This instance is equal to all instances of {@code FirebaseAddToWishListEvent} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof FirebaseAddToWishListEvent
        && equalTo((FirebaseAddToWishListEvent) another);
  }

  private boolean equalTo(FirebaseAddToWishListEvent another) {
    // Hashes are precomputed, so comparing them first rejects most unequal instances before any
    // field comparison runs.
    if (hashCode != another.hashCode) return false;
    return dimensions.equals(another.dimensions)
        && metrics.equals(another.metrics)
        && equals(parameters, another.parameters)
        && id.equals(another.id)
        && actionList.equals(another.actionList)
        && equals(category, another.category)
        && equals(action, another.action)
        && equals(label, another.label)
        && screenName.equals(another.screenName);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code dimensions}, {@code metrics}, {@code parameters}, {@code product}, {@code id}, {@code actionList}, {@code category}, {@code action}, {@code label}, {@code screenName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = h * 33 + fieldHash in int arithmetic, wrapping on overflow. Starting
    // from 5381, one field with hash 1 gives 5381 * 33 + 1 = 177574.
    int h = 5381;
    h += (h << 5) + dimensions.hashCode();
    h += (h << 5) + metrics.hashCode();
    // Optional fields go through the null-tolerant helper, so a null contributes 0. The required
    // fields call hashCode directly.
    h += (h << 5) + hashCode(parameters);
    h += (h << 5) + hashCode(product);
    h += (h << 5) + id.hashCode();
    h += (h << 5) + hashCode(actionList);
    h += (h << 5) + hashCode(category);
    h += (h << 5) + hashCode(action);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + hashCode(screenName);
    return h;
  }

  /**
   * Prints the immutable value {@code FirebaseAddToWishListEvent} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "IFirebaseAddToWishListEvent{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", parameters=" + parameters
        + ", id=" + id
        + ", actionList=" + actionList
        + ", category=" + category
        + ", action=" + action
        + ", label=" + label
        + ", screenName=" + screenName
        + "}";
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFirebaseAddToWishListEvent#getAction() action} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for action (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final FirebaseAddToWishListEvent withAction(String value) {
    // Null-tolerant comparison, so replacing null with null also returns this.
    if (equals(this.action, value)) return this;
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.actionList,
        this.category,
        value,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFirebaseAddToWishListEvent#getActionList() actionList} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for actionList
   * @return A modified copy of the {@code this} object
   */
  public final FirebaseAddToWishListEvent withActionList(String value) {
    // A null value never equals the current one, so it falls through to requireNonNull and throws.
    if (this.actionList.equals(value)) return this;
    String newValue = requireNonNull(value, "actionList");
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        newValue,
        this.category,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFirebaseAddToWishListEvent#getCategory() category} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for category (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final FirebaseAddToWishListEvent withCategory(String value) {
    if (equals(this.category, value)) return this;
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.actionList,
        value,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IFirebaseAddToWishListEvent#getDimensions() dimensions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final FirebaseAddToWishListEvent withDimensions(IAnalyticsProperty... elements) {
    // The varargs overload has no identity shortcut and always builds a new instance. Any null
    // element throws NullPointerException.
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new FirebaseAddToWishListEvent(
        newValue,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.actionList,
        this.category,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IFirebaseAddToWishListEvent#getDimensions() dimensions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of dimensions elements to set
   * @return A modified copy of {@code this} object
   */
  public final FirebaseAddToWishListEvent withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    // Returns this only when the exact list object is passed back, such as the result of
    // getDimensions(). An equal but distinct list still produces a copy.
    if (this.dimensions == elements) return this;
    // createSafeList already returns a fresh list, so createUnmodifiableList can wrap it without
    // cloning.
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new FirebaseAddToWishListEvent(
        newValue,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.actionList,
        this.category,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFirebaseAddToWishListEvent#getId() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final FirebaseAddToWishListEvent withId(String value) {
    if (this.id.equals(value)) return this;
    String newValue = requireNonNull(value, "id");
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        newValue,
        this.actionList,
        this.category,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFirebaseAddToWishListEvent#getLabel() label} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final FirebaseAddToWishListEvent withLabel(String value) {
    if (equals(this.label, value)) return this;
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.actionList,
        this.category,
        this.action,
        value,
        this.screenName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IFirebaseAddToWishListEvent#getMetrics() metrics}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final FirebaseAddToWishListEvent withMetrics(IAnalyticsProperty... elements) {
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        newValue,
        this.parameters,
        this.product,
        this.id,
        this.actionList,
        this.category,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IFirebaseAddToWishListEvent#getMetrics() metrics}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of metrics elements to set
   * @return A modified copy of {@code this} object
   */
  public final FirebaseAddToWishListEvent withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    if (this.metrics == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        newValue,
        this.parameters,
        this.product,
        this.id,
        this.actionList,
        this.category,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFirebaseAddToWishListEvent#getParameters() parameters} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for parameters
   * @return A modified copy of the {@code this} object
   */
  public final FirebaseAddToWishListEvent withParameters(java.util.HashMap<String, String> value) {
    // This is a reference check only. The map is stored without copying, and the getter returns
    // that same map.
    if (this.parameters == value) return this;
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        this.metrics,
        value,
        this.product,
        this.id,
        this.actionList,
        this.category,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFirebaseAddToWishListEvent#getProduct() product} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for product
   * @return A modified copy of the {@code this} object
   */
  public final FirebaseAddToWishListEvent withProduct(HashMap<String, String> value) {
    if (this.product == value) return this;
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        this.metrics,
        this.parameters,
        value,
        this.id,
        this.actionList,
        this.category,
        this.action,
        this.label,
        this.screenName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFirebaseAddToWishListEvent#getScreenName() screenName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for screenName
   * @return A modified copy of the {@code this} object
   */
  public final FirebaseAddToWishListEvent withScreenName(String value) {
    if (this.screenName.equals(value)) return this;
    String newValue = requireNonNull(value, "screenName");
    return new FirebaseAddToWishListEvent(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.actionList,
        this.category,
        this.action,
        this.label,
        newValue);
  }

  /**
   * With checkNulls a null element throws, and with skipNulls it is dropped; skipNulls is tested
   * first. Every caller here passes checkNulls true and skipNulls false.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      // An empty Collection returns the shared immutable empty list without iterating. Other
      // Iterables are always iterated.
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
   * Sizes 0 and 1 map to the JDK's compact immutable lists. Larger lists are wrapped, not
   * deep-copied.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      // Cloning is needed when the caller keeps mutating its list, as the Builder does. Without
      // it, later additions would show through the built instance.
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        // Without cloning, the given list itself becomes the backing store, so the caller must not
        // keep or modify it.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  private static <T> T requireNonNull(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
    return value;
  }

  /**
   * Null-safe equality: two nulls are equal, and null never equals a non-null value.
   */
  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  } 

  private static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
  } 

  /**
   * Creates an immutable copy of a {@link IFirebaseAddToWishListEvent} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FirebaseAddToWishListEvent instance
   */
  public static IFirebaseAddToWishListEvent copyOf(IFirebaseAddToWishListEvent instance) {
    // Already an instance of this class, so it is returned as is without building a copy.
    if (instance instanceof FirebaseAddToWishListEvent) {
      return (FirebaseAddToWishListEvent) instance;
    }
    return new IFirebaseAddToWishListEvent.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link IFirebaseAddToWishListEvent IFirebaseAddToWishListEvent}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static class Builder {
    /**
     * Each bit marks a required attribute that has not been set yet; 0x7 means all three are
     * unset. A setter clears its bit once it accepts a value.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_ACTION_LIST = 0x2L;
    private static final long INIT_BIT_SCREEN_NAME = 0x4L;
    private long initBits = 0x7L;

    /**
     * The lists start empty and mutable. build() copies them, so the builder can keep being used
     * afterwards.
     */
    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
    private HashMap<String, String> parameters;
    private HashMap<String, String> product;
    private String id;
    private String actionList;
    private String category;
    private String action;
    private String label;
    private String screenName;

    public Builder() {
      // Only instances whose runtime class is IFirebaseAddToWishListEvent.Builder get past this
      // check. The casts of this in every setter rely on it.
      if (!(this instanceof IFirebaseAddToWishListEvent.Builder)) {
        throw new UnsupportedOperationException("Use: new IFirebaseAddToWishListEvent.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code IFirebaseAddToWishListEvent} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * {@code Collection} elements are added to, not replaced, in corresponding builder collections.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder from(IFirebaseAddToWishListEvent instance) {
      requireNonNull(instance, "instance");
      // Lists are appended to, not replaced. A builder that already holds elements ends up with
      // both sets.
      addAllDimensions(instance.getDimensions());
      addAllMetrics(instance.getMetrics());
      // Optional values are copied only when non-null, so values already set on the builder
      // survive a null from the instance.
      HashMap<String, String> parametersValue = instance.getParameters();
      if (parametersValue != null) {
        parameters(parametersValue);
      }
      HashMap<String, String> productValue = instance.getProduct();
      if (productValue != null) {
        product(productValue);
      }
      // Required attributes are copied unconditionally. A null from the instance throws
      // NullPointerException.
      id(instance.getId());
      actionList(instance.getActionList());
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
      screenName(instance.getScreenName());
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Adds one element to {@link IFirebaseAddToWishListEvent#getDimensions() dimensions} list.
     * @param element A dimensions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder addDimensions(IAnalyticsProperty element) {
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Adds elements to {@link IFirebaseAddToWishListEvent#getDimensions() dimensions} list.
     * @param elements An array of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder addDimensions(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IFirebaseAddToWishListEvent.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IFirebaseAddToWishListEvent#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // The list is cleared before adding. If a later element is null, the builder is left with
      // only the elements added before it.
      this.dimensions.clear();
      return addAllDimensions(elements);
    }

    /**
     * Adds elements to {@link IFirebaseAddToWishListEvent#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Adds one element to {@link IFirebaseAddToWishListEvent#getMetrics() metrics} list.
     * @param element A metrics element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder addMetrics(IAnalyticsProperty element) {
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Adds elements to {@link IFirebaseAddToWishListEvent#getMetrics() metrics} list.
     * @param elements An array of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder addMetrics(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IFirebaseAddToWishListEvent.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IFirebaseAddToWishListEvent#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      this.metrics.clear();
      return addAllMetrics(elements);
    }

    /**
     * Adds elements to {@link IFirebaseAddToWishListEvent#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Initializes the value for the {@link IFirebaseAddToWishListEvent#getParameters() parameters} attribute.
     * @param parameters The value for parameters (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder parameters(HashMap<String, String> parameters) {
      this.parameters = parameters;
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Initializes the value for the {@link IFirebaseAddToWishListEvent#getProduct() product} attribute.
     * @param product The value for product (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder product(HashMap<String, String> product) {
      this.product = product;
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Initializes the value for the {@link IFirebaseAddToWishListEvent#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder id(String id) {
      this.id = requireNonNull(id, "id");
      // Clears only the id bit; initBits is otherwise only read by build() and
      // formatRequiredAttributesMessage.
      initBits &= ~INIT_BIT_ID;
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Initializes the value for the {@link IFirebaseAddToWishListEvent#getActionList() actionList} attribute.
     * @param actionList The value for actionList 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder actionList(String actionList) {
      this.actionList = requireNonNull(actionList, "actionList");
      initBits &= ~INIT_BIT_ACTION_LIST;
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Initializes the value for the {@link IFirebaseAddToWishListEvent#getCategory() category} attribute.
     * @param category The value for category (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder category(String category) {
      this.category = category;
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Initializes the value for the {@link IFirebaseAddToWishListEvent#getAction() action} attribute.
     * @param action The value for action (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder action(String action) {
      this.action = action;
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Initializes the value for the {@link IFirebaseAddToWishListEvent#getLabel() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder label(String label) {
      this.label = label;
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Initializes the value for the {@link IFirebaseAddToWishListEvent#getScreenName() screenName} attribute.
     * @param screenName The value for screenName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IFirebaseAddToWishListEvent.Builder screenName(String screenName) {
      this.screenName = requireNonNull(screenName, "screenName");
      initBits &= ~INIT_BIT_SCREEN_NAME;
      return (IFirebaseAddToWishListEvent.Builder) this;
    }

    /**
     * Builds a new {@link FirebaseAddToWishListEvent FirebaseAddToWishListEvent}.
     * @return An immutable instance of FirebaseAddToWishListEvent
     */
    public IFirebaseAddToWishListEvent build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Passes clone true because the builder's own lists stay mutable and reachable after
      // build().
      return new FirebaseAddToWishListEvent(
          createUnmodifiableList(true, dimensions),
          createUnmodifiableList(true, metrics),
          parameters,
          product,
          id,
          actionList,
          category,
          action,
          label,
          screenName);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      // Each required attribute whose bit is still set is listed as missing.
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_ACTION_LIST) != 0) attributes.add("actionList");
      if ((initBits & INIT_BIT_SCREEN_NAME) != 0) attributes.add("screenName");
      return "Cannot build IFirebaseAddToWishListEvent, some of required attributes are not set " + attributes;
    }
  }
}
