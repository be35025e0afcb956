package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Value type whose fields are all final and whose hash code is fixed at construction. Five strings
 * are required and non-null, the two lists hold only non-null properties, and category, action and
 * label may be null. Instances come from IAnalyticsPromoClick.Builder, copyOf or the with-methods.
 */
public final class AnalyticsPromoClick
    extends IAnalyticsPromoClick {
  private final String id;
  private final String name;
  private final String creative;
  private final String position;
  private final String screenName;
  private final List<IAnalyticsProperty> dimensions;
  private final String category;
  private final String action;
  private final String label;
  private final List<IAnalyticsProperty> metrics;
  private final HashMap<String, String> parameters;
  private final HashMap<String, String> banner;
  private final int hashCode;

  /**
   * No null checks here. The builder and the with-methods apply requireNonNull to the five
   * required strings before calling, and computeHashCode dereferences them, so a null would fail
   * with NullPointerException.
   */
  private AnalyticsPromoClick(
      String id,
      String name,
      String creative,
      String position,
      String screenName,
      List<IAnalyticsProperty> dimensions,
      String category,
      String action,
      String label,
      List<IAnalyticsProperty> metrics,
      HashMap<String, String> parameters,
      HashMap<String, String> banner) {
    this.id = id;
    this.name = name;
    this.creative = creative;
    this.position = position;
    this.screenName = screenName;
    this.dimensions = dimensions;
    this.category = category;
    this.action = action;
    this.label = label;
    this.metrics = metrics;
    this.parameters = parameters;
    this.banner = banner;
    // Computed last because it reads every other field. The hash is fixed for the object's life,
    // so equals and hashCode both depend on the attributes never being reassigned.
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String getId() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code creative} attribute
   */
  @Override
  public String getCreative() {
    return creative;
  }

  /**
   * @return The value of the {@code position} attribute
   */
  @Override
  public String getPosition() {
    return position;
  }

  /**
   * @return The value of the {@code screenName} attribute
   */
  @Override
  public String getScreenName() {
    return screenName;
  }

  /**
   * @return The value of the {@code dimensions} attribute
   */
  @Override
  public List<IAnalyticsProperty> getDimensions() {
    return dimensions;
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
   * @return The value of the {@code banner} attribute
   */
  @Override
  public HashMap<String, String> getBanner() {
    return banner;
  }

  /**
   * Copy current immutable object by setting a value for the {@link IAnalyticsPromoClick#getId() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoClick withId(String value) {
    // A null value fails equals here, and requireNonNull then throws NullPointerException("id").
    // An equal value returns this without allocating. The four required-string with-methods below
    // follow the same pattern.
    if (this.id.equals(value)) return this;
    String newValue = requireNonNull(value, "id");
    return new AnalyticsPromoClick(newValue, this.name, this.creative, this.position, this.screenName, this.dimensions, this.category, this.action, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object by setting a value for the {@link IAnalyticsPromoClick#getName() name} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoClick withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = requireNonNull(value, "name");
    return new AnalyticsPromoClick(this.id, newValue, this.creative, this.position, this.screenName, this.dimensions, this.category, this.action, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object by setting a value for the {@link IAnalyticsPromoClick#getCreative() creative} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for creative
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoClick withCreative(String value) {
    if (this.creative.equals(value)) return this;
    String newValue = requireNonNull(value, "creative");
    return new AnalyticsPromoClick(this.id, this.name, newValue, this.position, this.screenName, this.dimensions, this.category, this.action, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object by setting a value for the {@link IAnalyticsPromoClick#getPosition() position} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for position
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoClick withPosition(String value) {
    if (this.position.equals(value)) return this;
    String newValue = requireNonNull(value, "position");
    return new AnalyticsPromoClick(this.id, this.name, this.creative, newValue, this.screenName, this.dimensions, this.category, this.action, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object by setting a value for the {@link IAnalyticsPromoClick#getScreenName() screenName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for screenName
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsPromoClick withScreenName(String value) {
    if (this.screenName.equals(value)) return this;
    String newValue = requireNonNull(value, "screenName");
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, newValue, this.dimensions, this.category, this.action, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object with elements that replace content of {@link IAnalyticsPromoClick#getDimensions() dimensions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withDimensions(IAnalyticsProperty... elements) {
    // The varargs form has no identity shortcut and always returns a new instance. A null element
    // throws NullPointerException("element").
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, newValue, this.category, this.action, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object with elements that replace content of {@link IAnalyticsPromoClick#getDimensions() dimensions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of dimensions elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    // Only the very same list object short-circuits. An equal but distinct iterable still produces
    // a new instance whose dimensions equal these.
    if (this.dimensions == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, newValue, this.category, this.action, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object by setting a <i>present</i> value for the optional {@link IAnalyticsPromoClick#getCategory() category} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for category
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withCategory(String value) {
    // Unlike the required attributes, null is accepted here and clears category. The null-safe
    // equals treats two nulls as the same value.
    if (equals(this.category, value)) return this;
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, this.dimensions, value, this.action, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object by setting a <i>present</i> value for the optional {@link IAnalyticsPromoClick#getAction() action} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for action
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withAction(String value) {
    if (equals(this.action, value)) return this;
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, this.dimensions, this.category, value, this.label, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object by setting a <i>present</i> value for the optional {@link IAnalyticsPromoClick#getLabel() label} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for label
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withLabel(String value) {
    if (equals(this.label, value)) return this;
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, this.dimensions, this.category, this.action, value, this.metrics, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object with elements that replace content of {@link IAnalyticsPromoClick#getMetrics() metrics}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withMetrics(IAnalyticsProperty... elements) {
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, this.dimensions, this.category, this.action, this.label, newValue, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object with elements that replace content of {@link IAnalyticsPromoClick#getMetrics() metrics}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of metrics elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    // Same identity-only shortcut as withDimensions(Iterable), so only the same list object
    // returns this.
    if (this.metrics == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, this.dimensions, this.category, this.action, this.label, newValue, this.parameters, this.banner);
  }

  /**
   * Copy current immutable object by setting a <i>present</i> value for the optional {@link IAnalyticsPromoClick#getParameters() parameters} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for parameters
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withParameters(HashMap<String, String> value) {
    // Map equality compares contents, so an equal but distinct map returns this and the current
    // map object is kept.
    if (equals(this.parameters, value)) return this;
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, this.dimensions, this.category, this.action, this.label, this.metrics, value, this.banner);
  }

  /**
   * Copy current immutable object by setting a <i>present</i> value for the optional {@link IAnalyticsPromoClick#getBanner() banner} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for banner
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsPromoClick withBanner(HashMap<String, String> value) {
    if (equals(this.banner, value)) return this;
    return new AnalyticsPromoClick(this.id, this.name, this.creative, this.position, this.screenName, this.dimensions, this.category, this.action, this.label, this.metrics, this.parameters, value);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsPromoClick} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsPromoClick
        && equalTo((AnalyticsPromoClick) another);
  }

  /**
   * Callers pass only non-null instances of this class, since equals checks the type first.
   */
  private boolean equalTo(AnalyticsPromoClick another) {
    // Both hash codes are precomputed, so differing values prove the objects are unequal and the
    // field comparisons can be skipped. Equal hashes still need the full check below.
    if (hashCode != another.hashCode) return false;
    // Compares the same ten attributes that feed computeHashCode, and the two lists must stay in
    // step. An attribute hashed but not compared here would let equal objects report different
    // hash codes.
    return id.equals(another.id)
        && name.equals(another.name)
        && creative.equals(another.creative)
        && position.equals(another.position)
        && screenName.equals(another.screenName)
        && dimensions.equals(another.dimensions)
        && equals(category, another.category)
        && equals(action, another.action)
        && equals(label, another.label)
        && metrics.equals(another.metrics);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code id}, {@code name}, {@code creative}, {@code position}, {@code screenName}, {@code dimensions}, {@code category}, {@code action}, {@code label}, {@code metrics}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  /**
   * Folds the attributes as h = h * 33 + x, because h += (h << 5) + x adds 32h + x to h. Starting
   * from 5381, the first step gives 177573 + id.hashCode(). Int overflow wraps silently, which
   * does no harm to a hash. Null optionals contribute 0 through hashCode(Object).
   */
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + creative.hashCode();
    h += (h << 5) + position.hashCode();
    h += (h << 5) + screenName.hashCode();
    h += (h << 5) + dimensions.hashCode();
    h += (h << 5) + hashCode(category);
    h += (h << 5) + hashCode(action);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + metrics.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IAnalyticsPromoClick} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "IAnalyticsPromoClick{"
        + "id=" + id
        + ", name=" + name
        + ", creative=" + creative
        + ", position=" + position
        + ", screenName=" + screenName
        + ", dimensions=" + dimensions
        + ", category=" + category
        + ", action=" + action
        + ", label=" + label
        + ", metrics=" + metrics
        + ", parameters=" + parameters
        + "}";
  }

  /**
   * Copies any iterable into a fresh ArrayList. With checkNulls a null element throws
   * NullPointerException("element"); with skipNulls it is dropped instead, and the skip is tested
   * first. An empty Collection returns the shared empty list at once. An empty non-collection
   * iterable yields an empty ArrayList, which createUnmodifiableList then replaces with the shared
   * one.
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
   * Sizes 0 and 1 get the compact JDK lists. For larger lists, clone = false wraps the given list
   * without copying, so it suits only a list no one else holds, such as one fresh from
   * createSafeList. trimToSize first drops that list's spare capacity.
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
   * Utility method to create an immutable copy of IAnalyticsPromoClick instance.
   * Uses fast-path for already immutable type.
   * @param instance The instance to copy
   * @return A copied immutable IAnalyticsPromoClick instance
   */
  public static IAnalyticsPromoClick copyOf(IAnalyticsPromoClick instance) {
    // An AnalyticsPromoClick is returned as is instead of being rebuilt, so the result may be the
    // same object that was passed in.
    if (instance instanceof AnalyticsPromoClick) {
      return (AnalyticsPromoClick) instance;
    }
    return new IAnalyticsPromoClick.Builder()
        .from(instance)
        .build();
  }

  /**
   * a == b covers two nulls and the same object. Otherwise a non-null a decides, and a null a with
   * a non-null b gives false.
   */
  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Null maps to 0, so an absent optional still folds into the hash.
   */
  private static int hashCode(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  /**
   * The message is the attribute or element name, so the exception shows which value was null.
   */
  private static <T> T requireNonNull(T object, String message) {
    if (object == null)
      throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link AnalyticsPromoClick AnalyticsPromoClick}.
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
     * One bit per required attribute, so 0x1f sets the five bits 0x1 to 0x10. Each required setter
     * clears its own bit, and build() demands zero. After only id and name are set the value is
     * 0x1c, and the message lists creative, position and screenName.
     */
    private long initBits = 0x1fL;

    private String id;
    private String name;
    private String creative;
    private String position;
    private String screenName;
    /**
     * Lists start empty, so a build with no add calls yields empty dimensions and metrics rather
     * than null.
     */
    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private String category;
    private String action;
    private String label;
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
    /**
     * Maps start empty, but parameters(null) or banner(null) replaces them with null.
     */
    private HashMap<String, String> parameters = new HashMap<String, String>();
    private HashMap<String, String> banner = new HashMap<String, String>();

    /**
     * Creates a builder for {@link AnalyticsPromoClick AnalyticsPromoClick} instances.
     * <pre>
     * new IAnalyticsPromoClick.Builder()
     *    .id(String) // required {@link IAnalyticsPromoClick#getId() id}
     *    .name(String) // required {@link IAnalyticsPromoClick#getName() name}
     *    .creative(String) // required {@link IAnalyticsPromoClick#getCreative() creative}
     *    .position(String) // required {@link IAnalyticsPromoClick#getPosition() position}
     *    .screenName(String) // required {@link IAnalyticsPromoClick#getScreenName() screenName}
     *    .addDimensions|addAllDimensions(IAnalyticsProperty) // {@link IAnalyticsPromoClick#getDimensions() dimensions} elements
     *    .category(String) // optional {@link IAnalyticsPromoClick#getCategory() category}
     *    .action(String) // optional {@link IAnalyticsPromoClick#getAction() action}
     *    .label(String) // optional {@link IAnalyticsPromoClick#getLabel() label}
     *    .addMetrics|addAllMetrics(IAnalyticsProperty) // {@link IAnalyticsPromoClick#getMetrics() metrics} elements
     *    .parameters(HashMap&lt;String, String&gt; | null) // optional {@link IAnalyticsPromoClick#getParameters() parameters}
     *    .banner(HashMap&lt;String, String&gt; | null) // optional {@link IAnalyticsPromoClick#getBanner() banner}
     *    .build();
     * </pre>
     */
    public Builder() {
      // Only a builder that is an IAnalyticsPromoClick.Builder may be created, and calling new
      // AnalyticsPromoClick.Builder() directly throws UnsupportedOperationException. The casts to
      // IAnalyticsPromoClick.Builder in every setter rely on this check.
      if (!(this instanceof IAnalyticsPromoClick.Builder)) {
        throw new UnsupportedOperationException("Use: new IAnalyticsPromoClick.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsPromoClick} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent category, action and label values will not replace present values.
     * Collection elements will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final IAnalyticsPromoClick.Builder from(IAnalyticsPromoClick instance) {
      requireNonNull(instance, "instance");
      id(instance.getId());
      name(instance.getName());
      creative(instance.getCreative());
      position(instance.getPosition());
      screenName(instance.getScreenName());
      addAllDimensions(instance.getDimensions());
      // Null optionals are skipped, so a value already set on this builder survives. The
      // parameters and banner calls below are unconditional, so they replace the builder's maps
      // even with null.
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
      addAllMetrics(instance.getMetrics());
      parameters(instance.getParameters());
      banner(instance.getBanner());
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoClick#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder id(String id) {
      this.id = requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoClick#getName() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder name(String name) {
      this.name = requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoClick#getCreative() creative} attribute.
     * @param creative The value for creative 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder creative(String creative) {
      this.creative = requireNonNull(creative, "creative");
      initBits &= ~INIT_BIT_CREATIVE;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoClick#getPosition() position} attribute.
     * @param position The value for position 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder position(String position) {
      this.position = requireNonNull(position, "position");
      initBits &= ~INIT_BIT_POSITION;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsPromoClick#getScreenName() screenName} attribute.
     * @param screenName The value for screenName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder screenName(String screenName) {
      this.screenName = requireNonNull(screenName, "screenName");
      initBits &= ~INIT_BIT_SCREEN_NAME;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsPromoClick#getDimensions() dimensions} list.
     * @param element A dimensions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder addDimensions(IAnalyticsProperty element) {
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsPromoClick#getDimensions() dimensions} list.
     * @param elements An array of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder addDimensions(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsPromoClick.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IAnalyticsPromoClick#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // The list is cleared before the new elements are checked. A null element therefore throws
      // NullPointerException("dimensions element") and leaves only the elements that came before
      // it.
      this.dimensions.clear();
      return addAllDimensions(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsPromoClick#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // A null element throws after the earlier elements were already added, and the builder keeps
      // those.
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the optional value {@link IAnalyticsPromoClick#getCategory() category} to category.
     * @param category The value for category
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder category(String category) {
      this.category = category;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the optional value {@link IAnalyticsPromoClick#getAction() action} to action.
     * @param action The value for action
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder action(String action) {
      this.action = action;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the optional value {@link IAnalyticsPromoClick#getLabel() label} to label.
     * @param label The value for label
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder label(String label) {
      this.label = label;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsPromoClick#getMetrics() metrics} list.
     * @param element A metrics element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder addMetrics(IAnalyticsProperty element) {
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsPromoClick#getMetrics() metrics} list.
     * @param elements An array of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder addMetrics(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsPromoClick.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IAnalyticsPromoClick#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      // As with dimensions(...), clearing comes first, so a null element leaves a partly filled
      // list behind.
      this.metrics.clear();
      return addAllMetrics(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsPromoClick#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      // A null element throws NullPointerException("metrics element") after the earlier elements
      // were already added.
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the optional value {@link IAnalyticsPromoClick#getParameters() parameters} to parameters.
     * @param parameters The value for parameters
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder parameters(HashMap<String, String> parameters) {
      this.parameters = parameters;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Initializes the optional value {@link IAnalyticsPromoClick#getBanner() banner} to banner.
     * @param banner The value for banner
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsPromoClick.Builder banner(HashMap<String, String> banner) {
      this.banner = banner;
      return (IAnalyticsPromoClick.Builder) this;
    }

    /**
     * Builds a new {@link AnalyticsPromoClick AnalyticsPromoClick}.
     * @return An immutable instance of IAnalyticsPromoClick
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public IAnalyticsPromoClick build() {
      // A non-zero value means at least one required setter was never called. The message names
      // every attribute still missing.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // The builder's lists stay mutable after build(), so they are copied here (clone = true).
      // Later addDimensions or addMetrics calls on the same builder therefore cannot change this
      // instance.
      return new AnalyticsPromoClick(
          id,
          name,
          creative,
          position,
          screenName,
          createUnmodifiableList(true, dimensions),
          category,
          action,
          label,
          createUnmodifiableList(true, metrics),
          parameters,
          banner);
    }

    /**
     * Checks the bits in declaration order, so missing attributes are listed in that order.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_CREATIVE) != 0) attributes.add("creative");
      if ((initBits & INIT_BIT_POSITION) != 0) attributes.add("position");
      if ((initBits & INIT_BIT_SCREEN_NAME) != 0) attributes.add("screenName");
      return "Cannot build IAnalyticsPromoClick, some of required attributes are not set " + attributes;
    }
  }
}
