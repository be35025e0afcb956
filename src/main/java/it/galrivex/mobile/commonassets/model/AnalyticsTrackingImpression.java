package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * This is a value type for one tracked impression. Fields are fixed at construction except
 * products. Instances come from the Builder or from with* copies, which return this when the new
 * value equals the old one.
 */
public final class AnalyticsTrackingImpression extends IAnalyticsTrackingImpression {
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  /**
   * This is the only non-final field, and it is left out of equals, hashCode and toString. The
   * constructor never sets it, so every with* copy and every built instance starts with products
   * as null. Builder.from never carries it over either.
   */
  private List<AnalyticsTrackingImpressionProduct> products;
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
  private final String category;
  private final String action;
  private final String label;
  private final int hashCode;

  /**
   * The hash is computed once, from the constructor. Each step h += (h << 5) + x is the same as h
   * = h * 33 + x, and int overflow simply wraps. Example: an empty list has hashCode 1, so the
   * first step gives 5381 * 33 + 1 = 177574. The product map is compared in equalTo but left out
   * of this hash, which still keeps equal objects on equal hashes. products is left out of both.
   */
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + dimensions.hashCode();
    h += (h << 5) + metrics.hashCode();
    h += (h << 5) + Objects.hashCode(parameters);
    h += (h << 5) + id.hashCode();
    h += (h << 5) + position;
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(brand);
    h += (h << 5) + Objects.hashCode(price);
    h += (h << 5) + Objects.hashCode(discount);
    h += (h << 5) + Objects.hashCode(variant);
    h += (h << 5) + Objects.hashCode(currency);
    h += (h << 5) + Objects.hashCode(category);
    h += (h << 5) + Objects.hashCode(action);
    h += (h << 5) + Objects.hashCode(label);
    return h;
  }

  public static IAnalyticsTrackingImpression copyOf(IAnalyticsTrackingImpression instance) {
    // An instance of this class is returned as is, not copied. The caller therefore shares it,
    // including any list later stored through setProducts.
    if (instance instanceof AnalyticsTrackingImpression) return(AnalyticsTrackingImpression) instance;
    // Other implementations are rebuilt through the Builder. A null id on the source throws
    // NullPointerException from Builder.id, and products is not copied.
    return new IAnalyticsTrackingImpression.Builder().from(instance).build();
  }

  /**
   * Copies the elements into a new list. An empty Collection returns the shared empty list without
   * iterating. Any other Iterable is always iterated. skipNulls is tested before checkNulls, so it
   * wins when both are true. A null element under checkNulls throws NullPointerException with the
   * message "element".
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
   * With clone true the list is copied, so a builder can keep adding to its own list without
   * changing instances already built. With clone false the given list is wrapped in place, so it
   * must not be shared with anyone else. Sizes 0 and 1 become an empty list or a singleton and
   * never keep the given list.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
      case 0: return Collections.emptyList();
      case 1: return Collections.singletonList(list.get(0));
      default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<>(list));
        } else {
          // The wrapped list lives as long as the instance, so spare capacity is dropped first.
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return Collections.unmodifiableList(list);
        }
    }
  }

  private boolean equalTo(AnalyticsTrackingImpression another) {
    // The hash cached at construction is compared first as a cheap rejection. This is valid only
    // because equal instances always compute the same hash from the same fields.
    if (hashCode != another.hashCode) return false;
    return dimensions.equals(another.dimensions)
        && metrics.equals(another.metrics)
        && Objects.equals(parameters, another.parameters)
        && Objects.equals(product, another.product)
        && id.equals(another.id)
        && position == another.position
        && Objects.equals(name, another.name)
        && Objects.equals(brand, another.brand)
        && Objects.equals(price, another.price)
        && Objects.equals(discount, another.discount)
        && Objects.equals(variant, another.variant)
        && Objects.equals(currency, another.currency)
        && Objects.equals(category, another.category)
        && Objects.equals(action, another.action)
        && Objects.equals(label, another.label);
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsTrackingImpression
        && equalTo((AnalyticsTrackingImpression) another);
  }

  @Override
  public String getAction() {
    return action;
  }

  @Override
  public String getBrand() {
    return brand;
  }

  @Override
  public String getCategory() {
    return category;
  }

  @Override
  public String getCurrency() {
    return currency;
  }

  @Override
  public List<IAnalyticsProperty> getDimensions() {
    return dimensions;
  }

  @Override
  public String getDiscount() {
    return discount;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public List<IAnalyticsProperty> getMetrics() {
    return metrics;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public HashMap<String, String> getParameters() {
    return parameters;
  }

  @Override
  public int getPosition() {
    return position;
  }

  @Override
  public String getPrice() {
    return price;
  }

  @Override
  public HashMap<String, String> getProduct() {
    return product;
  }

  @Override
  public List<AnalyticsTrackingImpressionProduct> getProducts() {
    return products;
  }

  @Override
  public String getVariant() {
    return variant;
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  @Override
  public void setProducts(List<AnalyticsTrackingImpressionProduct> value) {
    // This is the only mutation on the instance. Because products is outside computeHashCode and
    // equalTo, setting it never changes equality or the cached hash.
    this.products = value;
  }

  /**
   * Prints the immutable value {@code IAnalyticsTrackingImpression} with attribute values.
   */
  @Override
  public String toString() {
    // product and products are not printed.
    return "IAnalyticsTrackingImpression{dimensions=" + dimensions + ", metrics=" + metrics + ", parameters=" + parameters + ", id=" + id + ", position=" + position + ", name=" + name + ", brand=" + brand + ", price=" + price + ", discount=" + discount + ", variant=" + variant + ", currency=" + currency + ", category=" + category + ", action=" + action + ", label=" + label + "}";
  }

  /**
   * Copy the current immutable object with {@code action} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withAction(String value) {
    if (equals(this.action, value)) return this;
    return new AnalyticsTrackingImpression(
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
        this.category,
        value,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code brand} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withBrand(String value) {
    if (equals(this.brand, value)) return this;
    return new AnalyticsTrackingImpression(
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code category} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withCategory(String value) {
    if (equals(this.category, value)) return this;
    return new AnalyticsTrackingImpression(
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
        value,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code currency} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withCurrency(String value) {
    if (equals(this.currency, value)) return this;
    return new AnalyticsTrackingImpression(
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpression#getDimensions() dimensions} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingImpression withDimensions(IAnalyticsProperty... elements) {
    // No identity check here, so this always allocates a new instance. A null element throws
    // NullPointerException, and a null array throws from Arrays.asList. createSafeList hands over
    // a fresh list, so wrapping it without cloning is enough.
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingImpression(
        newValue,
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code discount} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withDiscount(String value) {
    if (equals(this.discount, value)) return this;
    return new AnalyticsTrackingImpression(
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code id} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withId(String value) {
    // The comparison runs before the null check, so an unchanged id returns this without
    // allocating. A null value compares unequal and then throws NullPointerException with the
    // message "id".
    if (this.id.equals(value)) return this;
    String newValue = requireNonNull(value, "id");
    return new AnalyticsTrackingImpression(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        newValue,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code label} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withLabel(String value) {
    if (equals(this.label, value)) return this;
    return new AnalyticsTrackingImpression(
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
        this.category,
        this.action,
        value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpression#getMetrics() metrics} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingImpression withMetrics(IAnalyticsProperty... elements) {
    // As with withDimensions(IAnalyticsProperty...), this always allocates, and null elements are
    // rejected.
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingImpression(
        this.dimensions,
        newValue,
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code name} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withName(String value) {
    if (equals(this.name, value)) return this;
    return new AnalyticsTrackingImpression(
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code parameters} set to a value.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withParameters(HashMap<String, String> value) {
    // Only reference identity is checked, so a different map with the same entries still yields a
    // new instance. The map is kept by reference, not copied.
    if (this.parameters == value) return this;
    return new AnalyticsTrackingImpression(
        this.dimensions,
        this.metrics,
        value,
        this.product,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code position} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withPosition(int value) {
    if (this.position == value) return this;
    return new AnalyticsTrackingImpression(
        this.dimensions,
        this.metrics,
        this.parameters,
        this.product,
        this.id,
        value,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code price} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withPrice(String value) {
    if (equals(this.price, value)) return this;
    return new AnalyticsTrackingImpression(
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code product} set to a value.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withProduct(HashMap<String, String> value) {
    // As in withParameters, only the same map reference returns this. The map is stored as given.
    if (this.product == value) return this;
    return new AnalyticsTrackingImpression(
        this.dimensions,
        this.metrics,
        this.parameters,
        value,
        this.id,
        this.position,
        this.name,
        this.brand,
        this.price,
        this.discount,
        this.variant,
        this.currency,
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object with {@code variant} set to a value.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy or the {@code this} object
   */
  public final AnalyticsTrackingImpression withVariant(String value) {
    if (equals(this.variant, value)) return this;
    return new AnalyticsTrackingImpression(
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
        this.category,
        this.action,
        this.label);
  }

  private AnalyticsTrackingImpression(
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
      String category,
      String action,
      String label) {
    this.dimensions = dimensions;
    this.metrics = metrics;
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
    this.category = category;
    this.action = action;
    this.label = label;
    // This must run last, after every field it reads is assigned. id is dereferenced here, so it
    // must be non-null. The builder and withId guarantee that.
    this.hashCode = computeHashCode();
  }

  /**
   * This two-argument static overload is separate from equals(Object) by arity. It is what the
   * with* methods call. Two nulls count as equal, and a null first argument against a non-null
   * second is unequal.
   */
  private static boolean equals(Object first, Object second) {
    return first == second || first != null && first.equals(second);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpression#getDimensions() dimensions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingImpression withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    // Passing back the list returned by getDimensions() returns this. An equal but distinct
    // Iterable still builds a new instance.
    if (this.dimensions == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsTrackingImpression(
        newValue,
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingImpression#getMetrics() metrics} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final AnalyticsTrackingImpression withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    // Same rule as withDimensions: only the current list reference itself returns this.
    if (this.metrics == elements) return this;
    List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsTrackingImpression(
        this.dimensions,
        newValue,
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
        this.category,
        this.action,
        this.label);
  }

  /**
   * Builds instances of type {@link IAnalyticsTrackingImpression IAnalyticsTrackingImpression}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_POSITION = 0x2L;
    /**
     * There is one bit per required attribute: bit 0x1 for id and bit 0x2 for position. Both start
     * set, and each setter clears its own bit. Example: after only id(...) the value is 0x2, so
     * build() fails and reports [position].
     */
    private long initBits = 0x3L;

    /**
     * Elements are accumulated here across add calls. build() copies these lists, so reusing the
     * builder afterwards does not change instances already built.
     */
    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
    private HashMap<String, String> parameters;
    private HashMap<String, String> product;
    private String id;
    /**
     * Defaulting to 0 does not count as set. position(0) must still be called to clear
     * INIT_BIT_POSITION.
     */
    private int position;
    private String name;
    private String brand;
    private String price;
    private String discount;
    private String variant;
    private String currency;
    private String category;
    private String action;
    private String label;

    /**
     * Creates a builder for {@link IAnalyticsTrackingImpression IAnalyticsTrackingImpression} instances.
     * <pre>
     * new IAnalyticsTrackingImpression.Builder()
     *    .addDimensions|addAllDimensions(it.galrivex.mobile.commonassets.model.IAnalyticsProperty) // {@link IAnalyticsTrackingImpression#getDimensions() dimensions} elements
     *    .addMetrics|addAllMetrics(it.galrivex.mobile.commonassets.model.IAnalyticsProperty) // {@link IAnalyticsTrackingImpression#getMetrics() metrics} elements
     *    .parameters(HashMap&lt;java.lang.String, java.lang.String&gt; | null) // {@link IAnalyticsTrackingImpression#getParameters() parameters} (nullable)
     *    .product(HashMap&lt;java.lang.String, java.lang.String&gt; | null) // {@link IAnalyticsTrackingImpression#getProduct() product} (nullable)
     *    .id(String) // required {@link IAnalyticsTrackingImpression#getId() id}
     *    .position(int) // required {@link IAnalyticsTrackingImpression#getPosition() position}
     *    .name(String | null) // {@link IAnalyticsTrackingImpression#getName() name} (nullable)
     *    .brand(String | null) // {@link IAnalyticsTrackingImpression#getBrand() brand} (nullable)
     *    .price(String | null) // {@link IAnalyticsTrackingImpression#getPrice() price} (nullable)
     *    .discount(String | null) // {@link IAnalyticsTrackingImpression#getDiscount() discount} (nullable)
     *    .variant(String | null) // {@link IAnalyticsTrackingImpression#getVariant() variant} (nullable)
     *    .currency(String | null) // {@link IAnalyticsTrackingImpression#getCurrency() currency} (nullable)
     *    .category(String | null) // {@link IAnalyticsTrackingImpression#getCategory() category} (nullable)
     *    .action(String | null) // {@link IAnalyticsTrackingImpression#getAction() action} (nullable)
     *    .label(String | null) // {@link IAnalyticsTrackingImpression#getLabel() label} (nullable)
     *    .build();
     * </pre>
     */
    public Builder() {
      // A plain new Builder() always passes this check.
      if (!(this instanceof IAnalyticsTrackingImpression.Builder)) {
        throw new UnsupportedOperationException("Use: new IAnalyticsTrackingImpression.Builder()");
      }
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_POSITION) != 0) attributes.add("position");
      return "Cannot build IAnalyticsTrackingImpression, some of required attributes are not set " + attributes;
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * Regular attribute, collection elements and entries will be added.
     * @param instance The instance from which to copy values
     * @return {@literal this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder from(IAnalyticsTrackingImpression instance) {
      // The list attributes are appended to, not replaced. Calling from() twice, or after
      // addDimensions, repeats elements. Null nullable attributes on the source are skipped, so
      // they leave any value already in the builder in place rather than clearing it.
      requireNonNull(instance, "instance");
      addAllDimensions(instance.getDimensions());
      addAllMetrics(instance.getMetrics());
      {
        HashMap<String, String> parametersValue = instance.getParameters();
        if (parametersValue != null) {
          parameters(parametersValue);
        }
      }
      {
        HashMap<String, String> productValue = instance.getProduct();
        if (productValue != null) {
          product(productValue);
        }
      }
      // id and position are always copied, which clears both required bits. A null id on the
      // source throws here.
      id(instance.getId());
      position(instance.getPosition());
      {
        String nameValue = instance.getName();
        if (nameValue != null) {
          name(nameValue);
        }
      }
      {
        String brandValue = instance.getBrand();
        if (brandValue != null) {
          brand(brandValue);
        }
      }
      {
        String priceValue = instance.getPrice();
        if (priceValue != null) {
          price(priceValue);
        }
      }
      {
        String discountValue = instance.getDiscount();
        if (discountValue != null) {
          discount(discountValue);
        }
      }
      {
        String variantValue = instance.getVariant();
        if (variantValue != null) {
          variant(variantValue);
        }
      }
      {
        String currencyValue = instance.getCurrency();
        if (currencyValue != null) {
          currency(currencyValue);
        }
      }
      {
        String categoryValue = instance.getCategory();
        if (categoryValue != null) {
          category(categoryValue);
        }
      }
      {
        String actionValue = instance.getAction();
        if (actionValue != null) {
          action(actionValue);
        }
      }
      {
        String labelValue = instance.getLabel();
        if (labelValue != null) {
          label(labelValue);
        }
      }
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingImpression#getDimensions() dimensions} list.
     * @param element A dimensions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder addDimensions(IAnalyticsProperty element) {
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingImpression#getDimensions() dimensions} list.
     * @param elements An array of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder addDimensions(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingImpression.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingImpression#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // The old elements are cleared before the new ones are checked. A null element therefore
      // throws with the list already emptied and partly refilled.
      this.dimensions.clear();
      return addAllDimensions(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingImpression#getDimensions() dimensions} list.
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // A null element throws NullPointerException with the message "dimensions element". Elements
      // before it stay added.
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Adds one element to {@link IAnalyticsTrackingImpression#getMetrics() metrics} list.
     * @param element A metrics element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder addMetrics(IAnalyticsProperty element) {
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingImpression#getMetrics() metrics} list.
     * @param elements An array of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder addMetrics(IAnalyticsProperty... elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingImpression.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link IAnalyticsTrackingImpression#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      // As in dimensions(...), the clear happens before the null checks on the new elements.
      this.metrics.clear();
      return addAllMetrics(elements);
    }

    /**
     * Adds elements to {@link IAnalyticsTrackingImpression#getMetrics() metrics} list.
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      // A null element throws with the message "metrics element", after earlier elements were
      // already added.
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getParameters() parameters} attribute.
     * @param parameters The value for parameters (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder parameters(HashMap<String, String> parameters) {
      this.parameters = parameters;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getProduct() product} attribute.
     * @param product The value for product (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder product(HashMap<String, String> product) {
      this.product = product;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder id(String id) {
      // On null, the exception is thrown before the bit is cleared, so id stays counted as
      // missing.
      this.id = requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getPosition() position} attribute.
     * @param position The value for position 
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder position(int position) {
      this.position = position;
      initBits &= ~INIT_BIT_POSITION;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getName() name} attribute.
     * @param name The value for name (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder name(String name) {
      this.name = name;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getBrand() brand} attribute.
     * @param brand The value for brand (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder brand(String brand) {
      this.brand = brand;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getPrice() price} attribute.
     * @param price The value for price (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder price(String price) {
      this.price = price;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getDiscount() discount} attribute.
     * @param discount The value for discount (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder discount(String discount) {
      this.discount = discount;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getVariant() variant} attribute.
     * @param variant The value for variant (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder variant(String variant) {
      this.variant = variant;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getCurrency() currency} attribute.
     * @param currency The value for currency (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder currency(String currency) {
      this.currency = currency;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getCategory() category} attribute.
     * @param category The value for category (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder category(String category) {
      this.category = category;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getAction() action} attribute.
     * @param action The value for action (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder action(String action) {
      this.action = action;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsTrackingImpression#getLabel() label} attribute.
     * @param label The value for label (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingImpression.Builder label(String label) {
      this.label = label;
      return (IAnalyticsTrackingImpression.Builder) this;
    }

    /**
     * Builds a new {@link IAnalyticsTrackingImpression IAnalyticsTrackingImpression}.
     * @return An immutable instance of IAnalyticsTrackingImpression
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public IAnalyticsTrackingImpression build() {
      // Any set bit means a required attribute was never given. The message names each missing
      // attribute, in the order id, position.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // The lists are cloned into unmodifiable copies, but the parameters and product maps are
      // passed by reference.
      return new AnalyticsTrackingImpression(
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
          category,
          action,
          label);
    }
  }
}
