package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Immutable value with copy-on-write updates. Fields are final, both lists are unmodifiable, and
 * every with* method returns either this, when the value is unchanged, or a new instance. id and
 * screenName are never null; the other String fields and both maps may be null.
 */
public final class AnalyticsTrackingProduct extends IAnalyticsTrackingProduct {
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  private final HashMap<String, String> parameters;
  private final HashMap<String, String> product;
  private final String id;
  private final int position;
  private final String name;
  private final String brand;
  private final String price;
  private final String discount;
  private final String variant;
  private final String currency;
  private final String screenName;
  private final String category;
  private final String action;
  private final String actionList;
  private final String label;
  private final int hashCode;

  @Override
  public List<IAnalyticsProperty> getDimensions() {
    // The list is unmodifiable. To change it, use withDimensions, which returns a new instance.
    return dimensions;
  }

  @Override
  public List<IAnalyticsProperty> getMetrics() {
    return metrics;
  }

  @Override
  public HashMap<String, String> getParameters() {
    // Returned without copying, so a change made through this map changes this instance too.
    return parameters;
  }

  @Override
  public HashMap<String, String> getProduct() {
    return product;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public int getPosition() {
    return position;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getBrand() {
    return brand;
  }

  @Override
  public String getPrice() {
    return price;
  }

  @Override
  public String getDiscount() {
    return discount;
  }

  @Override
  public String getVariant() {
    return variant;
  }

  @Override
  public String getCurrency() {
    return currency;
  }

  @Override
  public String getScreenName() {
    return screenName;
  }

  @Override
  public String getCategory() {
    return category;
  }

  @Override
  public String getAction() {
    return action;
  }

  @Override
  public String getActionList() {
    return actionList;
  }

  @Override
  public String getLabel() {
    return label;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getDimensions() dimensions} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingProduct withDimensions(IAnalyticsProperty... elements) {
    // Arrays.asList wraps the varargs array, and createSafeList copies it into a new list, so
    // later writes to the array are not seen. A null element throws NullPointerException. No
    // arguments gives the empty list.
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingProduct(newValue, this.metrics, this.parameters, this.product, this.id, this.position, this.name, this.brand, this.price, this.discount, this.variant, this.currency, this.screenName, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsTrackingProduct#getDimensions() dimensions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of dimensions elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingProduct withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    // This is only a reference check, so an equal but distinct iterable still produces a new
    // instance. Any other iterable is copied, so later changes to it do not reach the new
    // instance.
    if (this.dimensions == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsTrackingProduct(newValue, this.metrics, this.parameters, this.product, this.id, this.position, this.name, this.brand, this.price, this.discount, this.variant, this.currency, this.screenName, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getMetrics() metrics} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingProduct withMetrics(IAnalyticsProperty... elements) {
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingProduct(this.dimensions, newValue, this.parameters, this.product, this.id, this.position, this.name, this.brand, this.price, this.discount, this.variant, this.currency, this.screenName, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IAnalyticsTrackingProduct#getMetrics() metrics}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of metrics elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingProduct withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    if (this.metrics == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsTrackingProduct(this.dimensions, newValue, this.parameters, this.product, this.id, this.position, this.name, this.brand, this.price, this.discount, this.variant, this.currency, this.screenName, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getParameters() parameters} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for parameters (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withParameters(HashMap<String, String> value) {
    // This is a reference check only, so an equal but distinct map makes a new instance. null is
    // accepted and stored as is.
    if (this.parameters == value) return this;
    HashMap<String, String> newValue = value;
    return new AnalyticsTrackingProduct(this.dimensions, this.metrics, newValue, this.product, this.id, this.position, this.name, this.brand, this.price, this.discount, this.variant, this.currency, this.screenName, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getProduct() product} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for product (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withProduct(HashMap<String, String> value) {
    if (this.product == value) return this;
    HashMap<String, String> newValue = value;
    return new AnalyticsTrackingProduct(this.dimensions, this.metrics, this.parameters, newValue, this.id, this.position, this.name, this.brand, this.price, this.discount, this.variant, this.currency, this.screenName, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getId() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withId(String value) {
    // id.equals(value) runs first and is false for null. A null value then reaches requireNonNull
    // and throws NullPointerException("id") instead of returning this.
    if (this.id.equals(value)) return this;
    String newValue = requireNonNull(value, "id");
    return new AnalyticsTrackingProduct(this.dimensions, this.metrics, this.parameters, this.product, newValue, this.position, this.name, this.brand, this.price, this.discount, this.variant, this.currency, this.screenName, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getPosition() position} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for position
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withPosition(int value) {
    // Because an unchanged value returns this, callers must not rely on a with* method producing a
    // distinct object.
    if (this.position == value) return this;
    return new AnalyticsTrackingProduct(this.dimensions, this.metrics, this.parameters, this.product, this.id, value, this.name, this.brand, this.price, this.discount, this.variant, this.currency, this.screenName, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getName() name} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for name (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withName(String value) {
    // This two-argument equals is the static null-safe helper, not Object.equals. Two nulls count
    // as equal, so setting null on a null name returns this.
    if (equals(this.name, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        value,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.screenName,
        this.category,
        this.action,
        this.actionList,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getBrand() brand} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for brand (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withBrand(String value) {
    if (equals(this.brand, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        value,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.screenName,
        this.category,
        this.action,
        this.actionList,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getPrice() price} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for price (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withPrice(String value) {
    if (equals(this.price, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        value,
        this.discount,
        this.variant,
        this.currency,
        this.screenName,
        this.category,
        this.action,
        this.actionList,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getDiscount() discount} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for discount (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withDiscount(String value) {
    if (equals(this.discount, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        value,
        this.variant,
        this.currency,
        this.screenName,
        this.category,
        this.action,
        this.actionList,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getVariant() variant} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for variant (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withVariant(String value) {
    if (equals(this.variant, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        value,
        this.currency,
        this.screenName,
        this.category,
        this.action,
        this.actionList,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getCurrency() currency} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for currency (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withCurrency(String value) {
    if (equals(this.currency, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        value,
        this.screenName,
        this.category,
        this.action,
        this.actionList,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getScreenName() screenName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for screenName
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withScreenName(String value) {
    // Same order as withId: a null value fails the equals test, then throws in requireNonNull.
    if (this.screenName.equals(value)) return this;
    String newValue = requireNonNull(value, "screenName");
    return new AnalyticsTrackingProduct(this.dimensions, this.metrics, this.parameters, this.product, this.id, this.position, this.name, this.brand, this.price, this.discount, this.variant, this.currency, newValue, this.category, this.action, this.actionList, this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getCategory() category} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for category (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withCategory(String value) {
    if (equals(this.category, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.screenName,
        value,
        this.action,
        this.actionList,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getAction() action} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for action (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withAction(String value) {
    if (equals(this.action, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.screenName,
        this.category,
        value,
        this.actionList,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getActionList() actionList} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for actionList (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withActionList(String value) {
    if (equals(this.actionList, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.screenName,
        this.category,
        this.action,
        value,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProduct#getLabel() label} attribute.
   * An equality check is used on attribute value to prevent copying of similar value.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingProduct withLabel(String value) {
    if (equals(this.label, value)) return this;
    return new AnalyticsTrackingProduct(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.screenName,
        this.category,
        this.action,
        this.actionList,
        value);
  }

  /**
   * Stores every argument as given, with no validation or copying. Callers must pass unmodifiable
   * lists and non-null dimensions, metrics, id and screenName. build() and the with* methods are
   * the only callers, and both keep those rules.
   */
  private AnalyticsTrackingProduct(
      List<IAnalyticsProperty> dimensions,
      List<IAnalyticsProperty> metrics,
      HashMap<String, String> parameters,
      HashMap<String, String> product,
      String id,
      int position,
      String name,
      String brand,
      String price,
      String discount,
      String variant,
      String currency,
      String screenName,
      String category,
      String action,
      String actionList,
      String label) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    // The maps are kept by reference, not copied. A change made to one after handing it over
    // changes this value while the cached hash stays as computed, so treat it as read-only from
    // then on.
    this.parameters = parameters;
    this.product = product;
    this.id = id;
    this.position = position;
    this.name = name;
    this.brand = brand;
    this.price = price;
    this.discount = discount;
    this.variant = variant;
    this.currency = currency;
    this.screenName = screenName;
    this.category = category;
    this.action = action;
    this.actionList = actionList;
    this.label = label;
    // The hash is computed once and cached. That only works while the fields cannot change, so the
    // maps must not be mutated after construction.
    this.hashCode = computeHashCode();
  }

  /**
   * Folds each field into h as h = 33 * h + fieldHash, starting from 5381, because h += (h << 5) +
   * x adds 32h plus x to h. Int overflow wraps silently and is part of the result. Worked start:
   * an empty dimensions list hashes to 1, so the first step gives 5381 * 33 + 1 = 177574. The
   * product map is not folded in. That still keeps the hash contract, because equal instances hash
   * alike. Reordering or adding terms changes every hash value.
   */
  private int computeHashCode() {
    int h = 5381;
    // dimensions, metrics, id and screenName are dereferenced with no null check, so every
    // constructor caller must pass non-null values for them.
    h += (h << 5) + dimensions.hashCode();
    h += (h << 5) + metrics.hashCode();
    h += (h << 5) + hashCode(parameters);
    h += (h << 5) + id.hashCode();
    // position is added as its raw int value.
    h += (h << 5) + position;
    h += (h << 5) + hashCode(name);
    h += (h << 5) + hashCode(brand);
    h += (h << 5) + hashCode(price);
    h += (h << 5) + hashCode(discount);
    h += (h << 5) + hashCode(variant);
    h += (h << 5) + hashCode(currency);
    h += (h << 5) + screenName.hashCode();
    h += (h << 5) + hashCode(category);
    h += (h << 5) + hashCode(action);
    h += (h << 5) + hashCode(actionList);
    h += (h << 5) + hashCode(label);
    return h;
  }

  /**
   * null counts as 0, so optional fields can be folded into the hash.
   */
  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsTrackingProduct} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsTrackingProduct
        && equalTo((AnalyticsTrackingProduct) another);
  }

  /**
   * product and parameters use the null-safe helper because they may be null; the four required
   * fields are compared directly.
   */
  private boolean equalTo(AnalyticsTrackingProduct another) {
    // The cached hash is compared first as a cheap rejection. Instances with different hashes
    // cannot be equal, since every field in the hash is also part of this comparison.
    if (hashCode != another.hashCode) return false;

    return dimensions.equals(another.dimensions)
        && metrics.equals(another.metrics)
        && equals(parameters, another.parameters)
        && equals(product, another.product)
        && id.equals(another.id)
        && position == another.position
        && equals(name, another.name)
        && equals(brand, another.brand)
        && equals(price, another.price)
        && equals(discount, another.discount)
        && equals(variant, another.variant)
        && equals(currency, another.currency)
        && screenName.equals(another.screenName)
        && equals(category, another.category)
        && equals(action, another.action)
        && equals(actionList, another.actionList)
        && equals(label, another.label);
  }

  /**
   * Returns the cached {@code hashCode} for this instance.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Computed once in the constructor and never recomputed.
    return hashCode;
  }

  /**
   * Prints the immutable value {@code IAnalyticsTrackingProduct} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The product map is not printed.
    return "IAnalyticsTrackingProduct{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", parameters=" + parameters
        + ", id=" + id
        + ", position=" + position
        + ", name=" + name
        + ", brand=" + brand
        + ", price=" + price
        + ", discount=" + discount
        + ", variant=" + variant
        + ", currency=" + currency
        + ", screenName=" + screenName
        + ", category=" + category
        + ", action=" + action
        + ", actionList=" + actionList
        + ", label=" + label
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IAnalyticsTrackingProduct} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IAnalyticsTrackingProduct instance
   */
  public static IAnalyticsTrackingProduct copyOf(IAnalyticsTrackingProduct instance) {
    // An instance of this class is already immutable, so it is returned with no copy. Any other
    // implementation is rebuilt through the builder. Its from() throws NullPointerException if the
    // instance's id or screenName is null.
    if (instance instanceof AnalyticsTrackingProduct) {
      return (AnalyticsTrackingProduct) instance;
    }
    return new IAnalyticsTrackingProduct.Builder()
        .from(instance)
        .build();
  }

  /**
   * Copies the elements into a new list, skipping or rejecting {@code null} elements as requested.
   * An empty collection yields {@link Collections#emptyList()}.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      // An empty collection returns the immutable empty list early. An Iterable that is not a
      // Collection cannot report its size, so it always goes through the loop.
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      // skipNulls is tested before checkNulls, so when both are true a null is dropped rather than
      // rejected. The with* methods pass checkNulls true and skipNulls false, so a null element
      // throws NullPointerException("element").
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Shortcut, trims passed {@code ArrayList} and wraps it with {@code Collections.unmodifiableList}.
   * If {@code copy} is {@code true}, then it will copy contents of a list into a new {@code ArrayList},
   * which will be used for the result collection.
   * Empty collection will be normalized with {@link Collections#emptyList()}.
   * Singleton collection will be wrapped with {@link Collections#singletonList(Object)}.
   */
  private static <T> List<T> createUnmodifiableList(boolean copy, List<T> list) {
    switch(list.size()) {
      // Zero and one element map to the shared empty list and to a singleton, so small lists do
      // not keep an ArrayList.
      case 0: return Collections.emptyList();
      case 1: return Collections.singletonList(list.get(0));
      default:
        if (copy) {
          // copy is true when called from build(). The builder keeps its own mutable list and may
          // be reused, so the instance must not share that list.
          return Collections.unmodifiableList(new ArrayList<T>(list));
        } else {
          // copy is false when called from the with* methods. Their list was just made by
          // createSafeList and nothing else refers to it, so wrapping it without copying is
          // enough. trimToSize drops spare capacity before the list is frozen.
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return Collections.unmodifiableList(list);
        }
    }
  }

  /**
   * Throws NullPointerException with the attribute name as its message, so a failure names the
   * field.
   */
  private static <T> T requireNonNull(T object, String name) {
    if (object == null) throw new NullPointerException(name);
    return object;
  }

  /**
   * Null-safe equality: the same reference, including two nulls, is equal; otherwise the result is
   * a.equals(b). The name overloads the instance equals(Object), and calls with two arguments
   * resolve here.
   */
  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Creates an immutable instance of {@code IAnalyticsTrackingProduct}.
   */
  public static class Builder {
    /**
     * One bit per required attribute. initBits starts with all three bits set (0x7), and each
     * required setter clears its own bit. build() succeeds only once all three are cleared.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_POSITION = 0x2L;
    private static final long INIT_BIT_SCREEN_NAME = 0x4L;
    private long initBits = 0x7L;

    /**
     * These are mutable accumulators. build() copies them, so the builder can keep being used
     * after build() without affecting instances already built.
     */
    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
    private HashMap<String, String> parameters;
    private HashMap<String, String> product;
    private String id;
    /**
     * position is a primitive and defaults to 0, but it still counts as required. build() refuses
     * unless position() was called, even with 0.
     */
    private int position;
    private String name;
    private String brand;
    private String price;
    private String discount;
    private String variant;
    private String currency;
    private String screenName;
    private String category;
    private String action;
    private String actionList;
    private String label;

    /**
     * Only {@link IAnalyticsTrackingProduct.Builder} may extend this builder; use
     * {@code new IAnalyticsTrackingProduct.Builder()} to create one.
     * Required attributes are {@code id}, {@code position} and {@code screenName}.
     */
    public Builder() {
      // Only an instance that is also an IAnalyticsTrackingProduct.Builder passes this check; new
      // AnalyticsTrackingProduct.Builder() by itself throws UnsupportedOperationException. This
      // check is also why every setter can cast this to IAnalyticsTrackingProduct.Builder.
      if (!(this instanceof IAnalyticsTrackingProduct.Builder)) throw new UnsupportedOperationException("Use: new IAnalyticsTrackingProduct.Builder()");
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsTrackingProduct} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A modified builder with {@code instance} attribute values copied
     */
    public final IAnalyticsTrackingProduct.Builder from(IAnalyticsTrackingProduct instance) {
      // from() merges rather than replaces. dimensions and metrics are appended to what the
      // builder already holds, and a null optional value leaves the builder's current value in
      // place. id and screenName go through the required setters, so a null from the instance
      // throws NullPointerException.
      requireNonNull(instance, "instance");
      addAllDimensions(instance.getDimensions());
      addAllMetrics(instance.getMetrics());
      HashMap<String, String> parametersValue = instance.getParameters();
      if (parametersValue != null) {
        parameters(parametersValue);
      }
      HashMap<String, String> productValue = instance.getProduct();
      if (productValue != null) {
        product(productValue);
      }
      id(instance.getId());
      position(instance.getPosition());
      String nameValue = instance.getName();
      if (nameValue != null) {
        name(nameValue);
      }
      String brandValue = instance.getBrand();
      if (brandValue != null) {
        brand(brandValue);
      }
      String priceValue = instance.getPrice();
      if (priceValue != null) {
        price(priceValue);
      }
      String discountValue = instance.getDiscount();
      if (discountValue != null) {
        discount(discountValue);
      }
      String variantValue = instance.getVariant();
      if (variantValue != null) {
        variant(variantValue);
      }
      String currencyValue = instance.getCurrency();
      if (currencyValue != null) {
        currency(currencyValue);
      }
      screenName(instance.getScreenName());
      String categoryValue = instance.getCategory();
      if (categoryValue != null) {
        category(categoryValue);
      }
      String actionValue = instance.getAction();
      if (actionValue != null) {
        action(actionValue);
      }
      String actionListValue = instance.getActionList();
      if (actionListValue != null) {
        actionList(actionListValue);
      }
      String labelValue = instance.getLabel();
      if (labelValue != null) {
        label(labelValue);
      }
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingProduct#getDimensions() dimensions} list.
     * @param element A dimensions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder addDimensions(IAnalyticsProperty element) {
      // Null elements are rejected as they are added, so build() never sees a null element.
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingProduct#getDimensions() dimensions} list.
     * @param elements An array of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder addDimensions(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingProduct.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingProduct#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // clear() runs first so that this call replaces the list; addAllDimensions alone would
      // append.
      this.dimensions.clear();
      return addAllDimensions(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingProduct#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingProduct#getMetrics() metrics} list.
     * @param element A metrics element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder addMetrics(IAnalyticsProperty element) {
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingProduct#getMetrics() metrics} list.
     * @param elements An array of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder addMetrics(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingProduct.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingProduct#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      this.metrics.clear();
      return addAllMetrics(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingProduct#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getParameters() parameters} attribute.
     * @param parameters The value for parameters (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder parameters(HashMap<String, String> parameters) {
      this.parameters = parameters;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getProduct() product} attribute.
     * @param product The value for product (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder product(HashMap<String, String> product) {
      this.product = product;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder id(String id) {
      this.id = requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getPosition() position} attribute.
     * @param position The value for position 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder position(int position) {
      this.position = position;
      initBits &= ~INIT_BIT_POSITION;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getName() name} attribute.
     * @param name The value for name (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder name(String name) {
      this.name = name;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getBrand() brand} attribute.
     * @param brand The value for brand (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder brand(String brand) {
      this.brand = brand;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getPrice() price} attribute.
     * @param price The value for price (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder price(String price) {
      this.price = price;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getDiscount() discount} attribute.
     * @param discount The value for discount (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder discount(String discount) {
      this.discount = discount;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getVariant() variant} attribute.
     * @param variant The value for variant (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder variant(String variant) {
      this.variant = variant;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getCurrency() currency} attribute.
     * @param currency The value for currency (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder currency(String currency) {
      this.currency = currency;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getScreenName() screenName} attribute.
     * @param screenName The value for screenName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder screenName(String screenName) {
      this.screenName = requireNonNull(screenName, "screenName");
      initBits &= ~INIT_BIT_SCREEN_NAME;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getCategory() category} attribute.
     * @param category The value for category (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder category(String category) {
      this.category = category;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getAction() action} attribute.
     * @param action The value for action (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder action(String action) {
      this.action = action;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getActionList() actionList} attribute.
     * @param actionList The value for actionList (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder actionList(String actionList) {
      this.actionList = actionList;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProduct#getLabel() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProduct.Builder label(String label) {
      this.label = label;
      return (IAnalyticsTrackingProduct.Builder) this;
    }

    /**
     * Builds a new {@link IAnalyticsTrackingProduct IAnalyticsTrackingProduct}.
     * @return An immutable instance of IAnalyticsTrackingProduct
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public IAnalyticsTrackingProduct build() {
      // This check runs before anything is copied, so a failed build leaves the builder unchanged.
      // It can then be completed and built again.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Both lists are copied here, so further calls on this builder cannot change the built
      // instance. The maps are passed by reference.
      return new AnalyticsTrackingProduct(
          createUnmodifiableList(true, dimensions),
          createUnmodifiableList(true, metrics),
          parameters,
          product,
          id,
          position,
          name,
          brand,
          price,
          discount,
          variant,
          currency,
          screenName,
          category,
          action,
          actionList,
          label);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      // Example: if only id and screenName were set, initBits is 0x2 and the message ends with
      // [position].
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_POSITION) != 0) attributes.add("position");
      if ((initBits & INIT_BIT_SCREEN_NAME) != 0) attributes.add("screenName");
      return "Cannot build IAnalyticsTrackingProduct, some of required attributes are not set " + attributes;
    }
  }
}
