package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AnalyticsPromoView extends IAnalyticsPromoView {
  /**
   * This is computed once in the constructor from the final fields and returned by hashCode.
   */
  private final int hashCode;
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  private final String id;
  private final String name;
  private final String creative;
  private final String position;
  private final String category;
  private final String action;
  private final String label;
  private final String screenName;
  private final HashMap<String, String> parameters;
  private final HashMap<String, String> banner;
  /**
   * This is the only non-final field and it is set only through setBanners. The constructor does
   * not take it, so every with* copy and every built instance starts with banners null. It is also
   * not part of equals, hashCode or toString.
   */
  private List<AnalyticsTrackingBanner> banners;

  private AnalyticsPromoView(
      List<IAnalyticsProperty> dimensions,
      List<IAnalyticsProperty> metrics,
      String id,
      String name,
      String creative,
      String position,
      String category,
      String action,
      String label,
      String screenName,
      HashMap<String, String> parameters,
      HashMap<String, String> banner) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.id = id;
    this.name = name;
    this.creative = creative;
    this.position = position;
    this.category = category;
    this.action = action;
    this.label = label;
    this.screenName = screenName;
    this.parameters = parameters;
    this.banner = banner;
    // This must stay after every field assignment because computeHashCode reads them. A null
    // dimensions, metrics, id, name, creative, position or screenName would throw here, so every
    // caller has to pass those non-null.
    this.hashCode = computeHashCode();
  }

  @Override
  public List<IAnalyticsProperty> getDimensions() {
    // This list is always unmodifiable, because every constructor call passes either a list from
    // createUnmodifiableList or another instance's list.
    return dimensions;
  }

  @Override
  public List<IAnalyticsProperty> getMetrics() {
    return metrics;
  }

  /**
   * takes id value from view
   * @return view identifier
   */
  @Override
  public String getId() {
    return id;
  }

  /**
   * takes name value from view
   * @return view name
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Analytics tracking event creative value
   * @return creative value
   */
  @Override
  public String getCreative() {
    return creative;
  }

  /**
   * Analytics tracking event position in page value
   * @return analytics event position
   */
  @Override
  public String getPosition() {
    return position;
  }

  /**
   * Analytics tracking event category
   * @return category
   */
  @Override
  public String getCategory() {
    return category;
  }

  /**
   * Analytics tracking event action
   * @return action
   */
  @Override
  public String getAction() {
    return action;
  }

  /**
   * Analytics tracking event label
   * @return label
   */
  @Override
  public String getLabel() {
    return label;
  }

  /**
   * Screen name used to track analytics for current data flow
   * @return  screen name
   */
  @Override
  public String getScreenName() {
    return screenName;
  }

  @Override
  public HashMap<String, String> getParameters() {
    // The stored map itself is returned, so a change made through it is visible to every holder of
    // this instance. It is not part of equality or the hash.
    return parameters;
  }

  @Override
  public HashMap<String, String> getBanner() {
    return banner;
  }

  @Override
  public List<AnalyticsTrackingBanner> getBanners() {
    return banners;
  }

  /**
   * init all analytics tracking banners
   * @param banners analytics tracking banners
   */
  @Override
  public void setBanners(List<AnalyticsTrackingBanner> banners) {
    this.banners = banners;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getAction() action} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for action (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withAction(String value) {
    // This equality check is null-safe, so two nulls count as the same value and this is returned.
    if (equals(this.action, value)) return this;
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        this.name,
        this.creative,
        this.position,
        this.category,
        value,
        this.label,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getBanner() banner} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for banner (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withBanner(HashMap<String, String> value) {
    if (equals(this.banner, value)) return this;
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        this.name,
        this.creative,
        this.position,
        this.category,
        this.action,
        this.label,
        this.screenName,
        this.parameters,
        value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getCategory() category} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for category (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withCategory(String value) {
    if (equals(this.category, value)) return this;
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        this.name,
        this.creative,
        this.position,
        value,
        this.action,
        this.label,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getCreative() creative} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for creative
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withCreative(String value) {
    // A null value makes equals return false, so the requireNonNull on the next line throws with
    // the attribute name. The same pattern guards withId, withName, withPosition and
    // withScreenName.
    if (this.creative.equals(value)) return this;
    String newValue = requireNonNull(value, "creative");
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        this.name,
        newValue,
        this.position,
        this.category,
        this.action,
        this.label,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsPromoView#getDimensions() dimensions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoView withDimensions(IAnalyticsProperty... elements) {
    // The varargs form has no short-circuit and always returns a new instance. clone is false
    // because createSafeList already returned a fresh list that nobody else references.
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsPromoView(
        newValue,
        this.metrics,
        this.id,
        this.name,
        this.creative,
        this.position,
        this.category,
        this.action,
        this.label,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsPromoView#getDimensions() dimensions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of dimensions elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoView withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    // Only a reference check is made here. An equal but distinct iterable still produces a new
    // instance. Null elements throw a NullPointerException.
    if (this.dimensions == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsPromoView(newValue, this.metrics, this.id, this.name, this.creative, this.position, this.category, this.action, this.label, this.screenName, this.parameters, this.banner);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getId() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withId(String value) {
    if (this.id.equals(value)) return this;
    String newValue = requireNonNull(value, "id");
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        newValue,
        this.name,
        this.creative,
        this.position,
        this.category,
        this.action,
        this.label,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getLabel() label} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withLabel(String value) {
    if (equals(this.label, value)) return this;
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        this.name,
        this.creative,
        this.position,
        this.category,
        this.action,
        value,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsPromoView#getMetrics() metrics}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoView withMetrics(IAnalyticsProperty... elements) {
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsPromoView(
        this.dimensions,
        newValue,
        this.id,
        this.name,
        this.creative,
        this.position,
        this.category,
        this.action,
        this.label,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsPromoView#getMetrics() metrics}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of metrics elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoView withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    if (this.metrics == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsPromoView(this.dimensions, newValue, this.id, this.name, this.creative, this.position, this.category, this.action, this.label, this.screenName, this.parameters, this.banner);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getName() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = requireNonNull(value, "name");
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        newValue,
        this.creative,
        this.position,
        this.category,
        this.action,
        this.label,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getParameters() parameters} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for parameters (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withParameters(HashMap<String, String> value) {
    if (equals(this.parameters, value)) return this;
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        this.name,
        this.creative,
        this.position,
        this.category,
        this.action,
        this.label,
        this.screenName,
        value,
        this.banner);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getPosition() position} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for position
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withPosition(String value) {
    if (this.position.equals(value)) return this;
    String newValue = requireNonNull(value, "position");
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        this.name,
        this.creative,
        newValue,
        this.category,
        this.action,
        this.label,
        this.screenName,
        this.parameters,
        this.banner);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsPromoView#getScreenName() screenName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for screenName
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoView withScreenName(String value) {
    if (this.screenName.equals(value)) return this;
    String newValue = requireNonNull(value, "screenName");
    return new AnalyticsPromoView(
        this.dimensions,
        this.metrics,
        this.id,
        this.name,
        this.creative,
        this.position,
        this.category,
        this.action,
        this.label,
        newValue,
        this.parameters,
        this.banner);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsPromoView} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsPromoView
        && equalTo((AnalyticsPromoView) another);
  }

  private boolean equalTo(AnalyticsPromoView another) {
    // The cached hash is compared first as a cheap reject. Only the ten attributes listed below
    // take part in equality, so two views that differ only in parameters, banner or banners
    // compare equal. category, action and label may be null and go through the null-safe helper;
    // the other seven are non-null by construction and are compared directly.
    if (hashCode != another.hashCode) return false;
    return dimensions.equals(another.dimensions)
        && metrics.equals(another.metrics)
        && id.equals(another.id)
        && name.equals(another.name)
        && creative.equals(another.creative)
        && position.equals(another.position)
        && equals(category, another.category)
        && equals(action, another.action)
        && equals(label, another.label)
        && screenName.equals(another.screenName);
  }

  /**
   * Computes a hash code from attributes: {@code dimensions}, {@code metrics}, {@code id}, {@code name}, {@code creative}, {@code position}, {@code category}, {@code action}, {@code label}, {@code screenName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = h * 33 + x, since (h << 5) + h equals 33h. For example, with empty
    // dimensions (list hash 1) the first step gives 5381 * 33 + 1 = 177574. Overflow wraps
    // silently, which is harmless for a hash.
    int h = 5381;
    h += (h << 5) + dimensions.hashCode();
    h += (h << 5) + metrics.hashCode();
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + creative.hashCode();
    h += (h << 5) + position.hashCode();
    h += (h << 5) + hashCode(category);
    h += (h << 5) + hashCode(action);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + screenName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IAnalyticsPromoView} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // parameters, banner and banners are not printed.
    return "IAnalyticsPromoView{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", id=" + id
        + ", name=" + name
        + ", creative=" + creative
        + ", position=" + position
        + ", category=" + category
        + ", action=" + action
        + ", label=" + label
        + ", screenName=" + screenName
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IAnalyticsPromoView} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IAnalyticsPromoView instance
   */
  public static IAnalyticsPromoView copyOf(IAnalyticsPromoView instance) {
    // An instance that is already an AnalyticsPromoView is returned unchanged, with its banners as
    // they are. Any other implementation is rebuilt through the builder, which drops banners.
    if (instance instanceof AnalyticsPromoView) {
      return (AnalyticsPromoView) instance;
    }
    return new IAnalyticsPromoView.Builder()
        .from(instance)
        .build();
  }

  /**
   * Two nulls are equal. A null is never equal to a non-null value.
   */
  private static boolean equals(Object a, Object b) {
    return a == b || a != null && a.equals(b);
  }

  /**
   * A null attribute contributes 0 to the hash.
   */
  private static int hashCode(Object a) {
    return a != null ? a.hashCode() : 0;
  }

  /**
   * This copies the iterable into a new list. With checkNulls set, a null element throws a
   * NullPointerException. With skipNulls set, nulls are dropped first. An empty Collection returns
   * the immutable empty list at once, without iterating.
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
   * Zero elements give the shared empty list and one gives a singleton list. Larger lists become
   * an unmodifiable view. With clone false the given list itself is wrapped, so the caller must
   * hold no other reference to it.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      // Copying here means later changes to the source list cannot leak into the view.
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        // Trimming releases spare capacity, because this list is never grown again once wrapped.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * The message is the attribute name, so the exception tells which attribute was null.
   */
  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link AnalyticsPromoView AnalyticsPromoView}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_CREATIVE = 0x4L;
    private static final long INIT_BIT_POSITION = 0x8L;
    private static final long INIT_BIT_SCREEN_NAME = 0x10L;
    /**
     * 0x1f has one bit set for each required attribute: id 0x1, name 0x2, creative 0x4, position
     * 0x8 and screenName 0x10. Each setter clears its own bit, and build refuses while any bit
     * remains. For example, after id and name only, initBits is 0x1c, so creative, position and
     * screenName are reported.
     */
    private long initBits = 0x1fL;

    /**
     * These lists stay mutable inside the builder. build copies them on the way out.
     */
    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
    private String id;
    private String name;
    private String creative;
    private String position;
    private String category;
    private String action;
    private String label;
    private String screenName;
    /**
     * Both maps default to empty, so they are non-null unless set to null explicitly.
     */
    private HashMap<String, String> parameters = new HashMap<>();
    private HashMap<String, String> banner = new HashMap<>();

    @SuppressWarnings("unchecked")
    public Builder() {
      // Only instances of the IAnalyticsPromoView.Builder subclass may exist. Every chained method
      // casts this to that type, so a direct new AnalyticsPromoView.Builder() is rejected here
      // instead of failing on a later cast.
      if (!(this instanceof IAnalyticsPromoView.Builder)) {
        throw new UnsupportedOperationException("Use: new IAnalyticsPromoView.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsPromoView} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("unchecked")
    public final IAnalyticsPromoView.Builder from(IAnalyticsPromoView instance) {
      // Lists are appended to, not replaced. Null category, action or label are skipped, so values
      // already in the builder are kept. A null required value throws in its setter.
      requireNonNull(instance, "instance");
      addAllDimensions(instance.getDimensions());
      addAllMetrics(instance.getMetrics());
      id(instance.getId());
      name(instance.getName());
      creative(instance.getCreative());
      position(instance.getPosition());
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
      // parameters and banner are replaced even when the instance returns null. banners is not
      // copied at all.
      parameters(instance.getParameters());
      banner(instance.getBanner());
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Adds an element to {@link IAnalyticsPromoView#getDimensions() dimensions} list.
     * @param element A dimensions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder addDimensions(IAnalyticsProperty element) {
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsPromoView#getDimensions() dimensions} list.
     * @param elements An array of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder addDimensions(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link IAnalyticsPromoView#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // Clearing happens first. If an element is null, the exception is thrown after the earlier
      // elements have been added, leaving the list partly filled.
      this.dimensions.clear();
      return addAllDimensions(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsPromoView#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Adds an element to {@link IAnalyticsPromoView#getMetrics() metrics} list.
     * @param element A metrics element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder addMetrics(IAnalyticsProperty element) {
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsPromoView#getMetrics() metrics} list.
     * @param elements An array of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder addMetrics(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link IAnalyticsPromoView#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      this.metrics.clear();
      return addAllMetrics(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsPromoView#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder id(String id) {
      // Setting a value clears its bit. Calling the setter again keeps the last value and leaves
      // the bit cleared.
      this.id = requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getName() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder name(String name) {
      this.name = requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getCreative() creative} attribute.
     * @param creative The value for creative 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder creative(String creative) {
      this.creative = requireNonNull(creative, "creative");
      initBits &= ~INIT_BIT_CREATIVE;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getPosition() position} attribute.
     * @param position The value for position 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder position(String position) {
      this.position = requireNonNull(position, "position");
      initBits &= ~INIT_BIT_POSITION;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getCategory() category} attribute.
     * @param category The value for category (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder category(String category) {
      // Optional attributes have no init bit, so leaving them unset still lets build succeed.
      this.category = category;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getAction() action} attribute.
     * @param action The value for action (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder action(String action) {
      this.action = action;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getLabel() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder label(String label) {
      this.label = label;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getScreenName() screenName} attribute.
     * @param screenName The value for screenName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder screenName(String screenName) {
      this.screenName = requireNonNull(screenName, "screenName");
      initBits &= ~INIT_BIT_SCREEN_NAME;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getParameters() parameters} attribute.
     * @param parameters The value for parameters (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder parameters(HashMap<String, String> parameters) {
      // The map is stored as given, not copied. It may be null, and it stays out of the
      // required-attribute check.
      this.parameters = parameters;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoView#getBanner() banner} attribute.
     * @param banner The value for banner (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoView.Builder banner(HashMap<String, String> banner) {
      this.banner = banner;
      return (IAnalyticsPromoView.Builder) this;
    }

    /**
     * Builds a new {@link AnalyticsPromoView AnalyticsPromoView}.
     * @return An immutable instance of IAnalyticsPromoView
     * @throws IllegalStateException if any required attributes are missing
     */
    public IAnalyticsPromoView build() {
      // Any bit left over means a required setter was never called.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // The builder's lists are cloned (clone = true) because the builder keeps its mutable lists
      // and can go on adding to them. Without the copy, those later additions would show up inside
      // the built instance. The maps are passed as they are.
      return new AnalyticsPromoView(
          createUnmodifiableList(true, dimensions),
          createUnmodifiableList(true, metrics),
          id,
          name,
          creative,
          position,
          category,
          action,
          label,
          screenName,
          parameters,
          banner);
    }

    /**
     * Missing attributes are listed in the fixed order id, name, creative, position, screenName.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_CREATIVE) != 0) attributes.add("creative");
      if ((initBits & INIT_BIT_POSITION) != 0) attributes.add("position");
      if ((initBits & INIT_BIT_SCREEN_NAME) != 0) attributes.add("screenName");
      return "Cannot build IAnalyticsPromoView, some of required attributes are not set " + attributes;
    }
  }
}
