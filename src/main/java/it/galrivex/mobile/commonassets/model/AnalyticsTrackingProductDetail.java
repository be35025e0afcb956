package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Immutable value whose required attributes are id, quantity and screenName, all non-null. Every
 * other attribute may be null. The lists are unmodifiable when they come from the builder or the
 * with* methods.
 */
public final class AnalyticsTrackingProductDetail
  extends IAnalyticsTrackingProductDetail {
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  private final HashMap<String, String> parameters;
  private final HashMap<String, String> product;
  private final String id;
  private final String name;
  private final String brand;
  private final String discount;
  private final String variant;
  private final String currency;
  private final String price;
  private final String quantity;
  private final String category;
  private final String action;
  private final String label;
  private final String screenName;
  /**
   * Computed once in the constructor and returned by equalTo's quick check, so hashing every field
   * happens only once per instance.
   */
  private final int hashCode;

  /**
   * Private, so instances come only from Builder.build(), the with* methods and copyOf. No null
   * checks are done here. Callers must pass non-null dimensions, metrics, id, quantity and
   * screenName, since computeHashCode and equalTo call methods on them directly.
   */
  private AnalyticsTrackingProductDetail(
      List<IAnalyticsProperty> dimensions,
      List<IAnalyticsProperty> metrics,
      HashMap<String, String> parameters,
      HashMap<String, String> product,
      String id,
      String name,
      String brand,
      String discount,
      String variant,
      String currency,
      String price,
      String quantity,
      String category,
      String action,
      String label,
      String screenName) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.parameters = parameters;
    this.product = product;
    this.id = id;
    this.name = name;
    this.brand = brand;
    this.discount = discount;
    this.variant = variant;
    this.currency = currency;
    this.price = price;
    this.quantity = quantity;
    this.category = category;
    this.action = action;
    this.label = label;
    this.screenName = screenName;
    // Must stay the last assignment, because computeHashCode reads every field. Run earlier, it
    // would call hashCode on a still-null id and throw. The cached value is valid only because
    // every field is final.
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
   * @return The value of the {@code product} attribute
   */
  @Override
  public HashMap<String, String> getProduct() {
    return product;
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
   * @return The value of the {@code brand} attribute
   */
  @Override
  public String getBrand() {
    return brand;
  }

  /**
   * @return The value of the {@code discount} attribute
   */
  @Override
  public String getDiscount() {
    return discount;
  }

  /**
   * @return The value of the {@code variant} attribute
   */
  @Override
  public String getVariant() {
    return variant;
  }

  /**
   * @return The value of the {@code currency} attribute
   */
  @Override
  public String getCurrency() {
    return currency;
  }

  /**
   * @return The value of the {@code price} attribute
   */
  @Override
  public String getPrice() {
    return price;
  }

  /**
   * @return The value of the {@code quantity} attribute
   */
  @Override
  public String getQuantity() {
    return quantity;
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
   * @return The value of the {@code screenName} attribute
   */
  @Override
  public String getScreenName() {
    return screenName;
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsTrackingProductDetail} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // An identity match skips every field comparison.
    if (this == another) return true;
    return another instanceof AnalyticsTrackingProductDetail
        && equalTo((AnalyticsTrackingProductDetail) another);
  }

  /**
   * Returns the hash code computed once in the constructor from all attributes.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private boolean equalTo(AnalyticsTrackingProductDetail another) {
    // Different cached hashes mean the objects cannot be equal, so the field comparisons are
    // skipped. Comparing the hashes costs no more than one int compare.
    if (hashCode != another.hashCode) return false;
    // dimensions, metrics, id, quantity and screenName are never null in a built instance, so they
    // call equals directly. The other fields use the null-tolerant helper.
    return dimensions.equals(another.dimensions)
        && metrics.equals(another.metrics)
        && equals(parameters, another.parameters)
        && id.equals(another.id)
        && equals(name, another.name)
        && equals(brand, another.brand)
        && equals(discount, another.discount)
        && equals(variant, another.variant)
        && equals(currency, another.currency)
        && equals(price, another.price)
        && quantity.equals(another.quantity)
        && equals(category, another.category)
        && equals(action, another.action)
        && equals(label, another.label)
        && screenName.equals(another.screenName);
  }

  /**
   * null hashes to 0, so absent optional attributes still take part in the hash.
   */
  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  /**
   * Null-tolerant equality: two nulls are equal, and a null never equals a non-null value.
   */
  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * Throws NullPointerException with the attribute name as its message and otherwise returns the
   * value, so it can be used inline in assignments.
   */
  private static <T> T requireNonNull(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
    return value;
  }

  /**
   * Computes a hash code from attributes: {@code dimensions}, {@code metrics}, {@code parameters}, {@code product}, {@code id}, {@code name}, {@code brand}, {@code discount}, {@code variant}, {@code currency}, {@code price}, {@code quantity}, {@code category}, {@code action}, {@code label}, {@code screenName}.
   * @return hashCode value
   */
  private int computeHashCode() {
    // Polynomial hash in the djb2 style: h += (h << 5) + x is h = 33 * h + x. Starting from 5381,
    // a first field hashing to 0 gives 5381 * 33 = 177573. Overflow wraps silently in int
    // arithmetic. Reordering the steps changes every hash value but keeps it consistent with
    // itself.
    int h = 5381;
    h += (h << 5) + dimensions.hashCode();
    h += (h << 5) + metrics.hashCode();
    h += (h << 5) + hashCode(parameters);
    h += (h << 5) + hashCode(product);
    h += (h << 5) + id.hashCode();
    h += (h << 5) + hashCode(name);
    h += (h << 5) + hashCode(brand);
    h += (h << 5) + hashCode(discount);
    h += (h << 5) + hashCode(variant);
    h += (h << 5) + hashCode(currency);
    h += (h << 5) + hashCode(price);
    h += (h << 5) + quantity.hashCode();
    h += (h << 5) + hashCode(category);
    h += (h << 5) + hashCode(action);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + screenName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IAnalyticsTrackingProductDetail} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "IAnalyticsTrackingProductDetail{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", parameters=" + parameters
        + ", id=" + id
        + ", name=" + name
        + ", brand=" + brand
        + ", discount=" + discount
        + ", variant=" + variant
        + ", currency=" + currency
        + ", price=" + price
        + ", quantity=" + quantity
        + ", category=" + category
        + ", action=" + action
        + ", label=" + label
        + ", screenName=" + screenName
        + "}";
  }

  /**
   * Copy the current immutable object with a new value for the {@code action} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for action (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withAction(String value) {
    // Returns this when the value is equal, including when both are null. Callers therefore cannot
    // count on getting a distinct instance.
    if (equals(this.action, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, discount, variant, currency, price, quantity, category, value, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code brand} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for brand (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withBrand(String value) {
    if (equals(this.brand, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, value, discount, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code category} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for category (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withCategory(String value) {
    if (equals(this.category, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, discount, variant, currency, price, quantity, value, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code currency} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for currency (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withCurrency(String value) {
    if (equals(this.currency, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, discount, variant, value, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@code dimensions} list.
   * @param elements The new dimensions elements
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingProductDetail withDimensions(IAnalyticsProperty... elements) {
    // Always builds a new instance, even for identical contents. createSafeList copies the
    // elements out of the array, so later writes to the caller's array do not show here, and
    // passing clone false is enough. Any null element throws NullPointerException.
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingProductDetail(newValue, metrics, parameters, product, id, name, brand, discount, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code discount} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for discount (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withDiscount(String value) {
    if (equals(this.discount, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, value, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code id} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withId(String value) {
    // id is never null, so it is called directly. A null argument makes equals false and then
    // fails in requireNonNull, so it never reaches the constructor.
    if (this.id.equals(value)) return this;
    String newValue = requireNonNull(value, "id");
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, newValue, name, brand, discount, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code label} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withLabel(String value) {
    if (equals(this.label, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, discount, variant, currency, price, quantity, category, action, value, screenName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@code metrics} list.
   * @param elements The new metrics elements
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingProductDetail withMetrics(IAnalyticsProperty... elements) {
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingProductDetail(dimensions, newValue, parameters, product, id, name, brand, discount, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code name} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withName(String value) {
    if (equals(this.name, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, value, brand, discount, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code parameters} attribute.
   * A reference identity check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for parameters (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withParameters(HashMap<String, String> value) {
    // Only reference identity is checked, so an equal but distinct map still yields a new
    // instance. The map is stored as passed, not copied.
    if (this.parameters == value) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, value, product, id, name, brand, discount, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code price} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for price (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withPrice(String value) {
    if (equals(this.price, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, discount, variant, currency, value, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code quantity} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for quantity
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withQuantity(String value) {
    // Same order as withId: the equality shortcut comes first, and a null value throws
    // NullPointerException("quantity").
    if (this.quantity.equals(value)) return this;
    String newValue = requireNonNull(value, "quantity");
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, discount, variant, currency, price, newValue, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with a new value for the {@code screenName} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for screenName
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withScreenName(String value) {
    // Same order as withId: a null value throws NullPointerException("screenName").
    if (this.screenName.equals(value)) return this;
    String newValue = requireNonNull(value, "screenName");
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, discount, variant, currency, price, quantity, category, action, label, newValue);
  }

  /**
   * Copy the current immutable object with a new value for the {@code variant} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for variant (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingProductDetail withVariant(String value) {
    if (equals(this.variant, value)) return this;
    return new AnalyticsTrackingProductDetail(dimensions, metrics, parameters, product, id, name, brand, discount, value, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Returns the given instance if it already is an {@code AnalyticsTrackingProductDetail}, otherwise builds a copy of it.
   * @param instance The instance to copy
   * @return A copied immutable instance or the same instance
   */
  public static IAnalyticsTrackingProductDetail copyOf(IAnalyticsTrackingProductDetail instance) {
    // Instances of this class are returned as they are, since they are already immutable. Any
    // other implementation is copied through the builder, which throws NullPointerException if its
    // id, quantity or screenName is null.
    if (instance instanceof AnalyticsTrackingProductDetail) {
      return (AnalyticsTrackingProductDetail) instance;
    }
    return new IAnalyticsTrackingProductDetail.Builder()
        .from(instance)
        .build();
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@code dimensions} list.
   * A reference identity check is used to prevent copying of the same list by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingProductDetail withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    // The identity check catches the list returned by getDimensions(), so passing it back returns
    // this. Any other iterable, even one with equal contents, is copied into a new instance.
    if (this.dimensions == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsTrackingProductDetail(newValue, metrics, parameters, product, id, name, brand, discount, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@code metrics} list.
   * A reference identity check is used to prevent copying of the same list by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingProductDetail withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    // Returning the list from getMetrics() returns this. Any other iterable is copied.
    if (this.metrics == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsTrackingProductDetail(dimensions, newValue, parameters, product, id, name, brand, discount, variant, currency, price, quantity, category, action, label, screenName);
  }

  /**
   * Always returns a fresh ArrayList owned by the caller, except for an empty Collection, which
   * yields the shared immutable empty list. With checkNulls, a null element throws
   * NullPointerException("element"). With skipNulls, nulls are dropped. With both false, nulls are
   * kept.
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
      // Skipping comes before the check, so skipNulls wins when both flags are true.
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Returns the shared empty list for size 0 and a singleton for size 1. Larger lists get an
   * unmodifiable view. With clone false, the given list itself is wrapped, so pass false only when
   * no one else keeps a reference that could still change it.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    // The single element is read now, so later changes to the source list do not reach the result.
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        // Copying here keeps the result independent of the source list, which its owner may go on
        // mutating.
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
   * Builds instances of type {@link IAnalyticsTrackingProductDetail IAnalyticsTrackingProductDetail}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static class Builder {
    /**
     * One bit per required attribute. initBits starts at 0x7 (0x1 | 0x2 | 0x4), and each required
     * setter clears its own bit. build() demands that all three bits are clear.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_QUANTITY = 0x2L;
    private static final long INIT_BIT_SCREEN_NAME = 0x4L;
    private long initBits = 0x7L;

    /**
     * Mutable working lists that start out empty. build() copies them, so the builder may keep
     * changing them afterwards.
     */
    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
    private HashMap<String, String> parameters;
    private HashMap<String, String> product;
    private String id;
    private String name;
    private String brand;
    private String discount;
    private String variant;
    private String currency;
    private String price;
    private String quantity;
    private String category;
    private String action;
    private String label;
    private String screenName;

    /**
     * Only usable through the {@code IAnalyticsTrackingProductDetail.Builder} subclass.
     */
    public Builder() {
      // Only the IAnalyticsTrackingProductDetail.Builder subclass may be created. This guard is
      // what makes the (IAnalyticsTrackingProductDetail.Builder) this casts in every setter
      // succeed.
      if (!(this instanceof IAnalyticsTrackingProductDetail.Builder)) throw new UnsupportedOperationException("Use: new IAnalyticsTrackingProductDetail.Builder()");
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsTrackingProductDetail} instance.
     * List elements are added to the ones already in this builder.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder from(IAnalyticsTrackingProductDetail instance) {
      // Lists are appended to, not replaced, so the builder's existing elements stay in front of
      // the copied ones. Optional attributes are overwritten only when the source value is
      // non-null, so a null there leaves an earlier builder value in place. id, quantity and
      // screenName are set unconditionally, so a null one throws NullPointerException.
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
      String nameValue = instance.getName();
      if (nameValue != null) {
        name(nameValue);
      }
      String brandValue = instance.getBrand();
      if (brandValue != null) {
        brand(brandValue);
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
      String priceValue = instance.getPrice();
      if (priceValue != null) {
        price(priceValue);
      }
      quantity(instance.getQuantity());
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
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingProductDetail#getDimensions() dimensions} list.
     * @param element A dimensions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder addDimensions(IAnalyticsProperty element) {
      // The null check runs before add, so a rejected element never enters the list.
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingProductDetail#getDimensions() dimensions} list.
     * @param elements An array of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder addDimensions(IAnalyticsProperty... elements) {
      // A null element throws partway through, leaving the elements before it already added to the
      // builder.
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingProductDetail#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // Clearing comes first, so if an element of the argument is null, the builder ends up
      // holding only the elements that preceded it.
      this.dimensions.clear();
      return addAllDimensions(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingProductDetail#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // Elements are checked one at a time, so a null one leaves the earlier ones added.
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingProductDetail#getMetrics() metrics} list.
     * @param element A metrics element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder addMetrics(IAnalyticsProperty element) {
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingProductDetail#getMetrics() metrics} list.
     * @param elements An array of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder addMetrics(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingProductDetail#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      // Clearing comes first, so a null element leaves only the elements before it.
      this.metrics.clear();
      return addAllMetrics(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingProductDetail#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getParameters() parameters} attribute.
     * @param parameters The value for parameters (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder parameters(HashMap<String, String> parameters) {
      // Stored by reference, and build() passes it on as is, so later changes to this map are
      // visible in the built instance. Those changes are not reflected in its cached hash.
      this.parameters = parameters;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getProduct() product} attribute.
     * @param product The value for product (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder product(HashMap<String, String> product) {
      // Stored by reference like parameters. Null is allowed.
      this.product = product;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder id(String id) {
      this.id = requireNonNull(id, "id");
      // Setting the value again is allowed, and clearing an already cleared bit has no effect.
      initBits &= ~INIT_BIT_ID;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getName() name} attribute.
     * @param name The value for name (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder name(String name) {
      this.name = name;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getBrand() brand} attribute.
     * @param brand The value for brand (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder brand(String brand) {
      this.brand = brand;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getDiscount() discount} attribute.
     * @param discount The value for discount (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder discount(String discount) {
      this.discount = discount;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getVariant() variant} attribute.
     * @param variant The value for variant (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder variant(String variant) {
      this.variant = variant;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getCurrency() currency} attribute.
     * @param currency The value for currency (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder currency(String currency) {
      this.currency = currency;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getPrice() price} attribute.
     * @param price The value for price (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder price(String price) {
      this.price = price;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getQuantity() quantity} attribute.
     * @param quantity The value for quantity 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder quantity(String quantity) {
      // A null quantity throws before the bit is cleared, so build() still reports quantity as
      // missing.
      this.quantity = requireNonNull(quantity, "quantity");
      initBits &= ~INIT_BIT_QUANTITY;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getCategory() category} attribute.
     * @param category The value for category (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder category(String category) {
      this.category = category;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getAction() action} attribute.
     * @param action The value for action (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder action(String action) {
      this.action = action;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getLabel() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder label(String label) {
      this.label = label;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingProductDetail#getScreenName() screenName} attribute.
     * @param screenName The value for screenName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingProductDetail.Builder screenName(String screenName) {
      // A null screenName throws before the bit is cleared, so build() still reports screenName as
      // missing.
      this.screenName = requireNonNull(screenName, "screenName");
      initBits &= ~INIT_BIT_SCREEN_NAME;
      return (IAnalyticsTrackingProductDetail.Builder) this;
    }

    /**
     * Builds a new {@link IAnalyticsTrackingProductDetail IAnalyticsTrackingProductDetail}.
     * @return An immutable instance of IAnalyticsTrackingProductDetail
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public IAnalyticsTrackingProductDetail build() {
      // Any remaining bit marks a required attribute that was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // clone is true because the builder keeps its own lists and may be reused. Later add or
      // clear calls on the builder must not alter an instance already built.
      return new AnalyticsTrackingProductDetail(
          createUnmodifiableList(true, dimensions), 
          createUnmodifiableList(true, metrics), 
          parameters, 
          product, 
          id, 
          name, 
          brand, 
          discount, 
          variant, 
          currency, 
          price, 
          quantity, 
          category, 
          action, 
          label, 
          screenName);
    }

    /**
     * Lists missing names in bit order. For example, initBits 0x5 reports [id, screenName].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_QUANTITY) != 0) attributes.add("quantity");
      if ((initBits & INIT_BIT_SCREEN_NAME) != 0) attributes.add("screenName");
      return "Cannot build IAnalyticsTrackingProductDetail, some of required attributes are not set " + attributes;
    }
  }
}
