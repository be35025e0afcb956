package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Immutable implementation of {@link IAnalyticsTrackingProductItem}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code new IAnalyticsTrackingProductItem.Builder()}.
 * Use the static factory method to create immutable instances:
 * {@code AnalyticsTrackingProductItem.copyOf()}.
 */
@SuppressWarnings({"all"})
public final class AnalyticsTrackingProductItem
        extends IAnalyticsTrackingProductItem {
    // The id, price and quantity fields are never null, because the builder will not build without
    // them and the with-methods reject null for them. The other strings and the parameters map may
    // be null. Dimensions and metrics are always lists, possibly empty, and never null.
    private final List<IAnalyticsProperty> dimensions;
    private final List<IAnalyticsProperty> metrics;
    private final HashMap<String, String> parameters;
    private final String id;
    private final String name;
    private final String brand;
    private final String discount;
    private final String variant;
    private final String currency;
    private final String price;
    private final String quantity;
    // The hash is computed once in the constructor and cached. This lets equals reject mismatches
    // cheaply and means hashCode never recomputes.
    private final int hashCode;

    private AnalyticsTrackingProductItem(
            List<IAnalyticsProperty> dimensions,
            List<IAnalyticsProperty> metrics,
            HashMap<String, String> parameters,
            String id,
            String name,
            String brand,
            String discount,
            String variant,
            String currency,
            String price,
            String quantity) {
        this.dimensions = dimensions;
        this.metrics = metrics;
        this.parameters = parameters;
        this.id = id;
        this.name = name;
        this.brand = brand;
        this.discount = discount;
        this.variant = variant;
        this.currency = currency;
        this.price = price;
        this.quantity = quantity;
        // This must run after every other field is assigned, because computeHashCode reads all of
        // them.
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
        // Returns the stored map itself, not a copy, so a caller can change its contents. The
        // cached hash keeps the value it had at construction.
        return parameters;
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
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getDimensions() dimensions} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for dimensions
     * @return A modified copy of the {@code this} object
     */
    public final AnalyticsTrackingProductItem withDimensions(Iterable<? extends IAnalyticsProperty> value) {
        // Only the exact list instance held here short-circuits, so an equal but different
        // iterable still yields a new instance. A null value fails with NullPointerException when
        // iterated, and a null element fails with NullPointerException "element".
        if (this.dimensions == value) return this;
        // createSafeList already returns a fresh list or the shared empty list, so no clone is
        // needed before wrapping it.
        List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(value, true, false));
        return new AnalyticsTrackingProductItem(newValue, this.metrics, this.parameters, this.id, this.name, this.brand, this.discount, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link IAnalyticsTrackingProductItem#getDimensions() dimensions}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withDimensions(IAnalyticsProperty... elements) {
        // There is no identity shortcut here, so every call returns a new instance even for the
        // same elements. A null element throws NullPointerException.
        List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new AnalyticsTrackingProductItem(newValue, this.metrics, this.parameters, this.id, this.name, this.brand, this.discount, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getMetrics() metrics} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for metrics
     * @return A modified copy of the {@code this} object
     */
    public final AnalyticsTrackingProductItem withMetrics(Iterable<? extends IAnalyticsProperty> value) {
        // Same rules as withDimensions: only the held instance short-circuits, and null elements
        // throw.
        if (this.metrics == value) return this;
        List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(value, true, false));
        return new AnalyticsTrackingProductItem(this.dimensions, newValue, this.parameters, this.id, this.name, this.brand, this.discount, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link IAnalyticsTrackingProductItem#getMetrics() metrics}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withMetrics(IAnalyticsProperty... elements) {
        // There is no identity shortcut, so every call returns a new instance.
        List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new AnalyticsTrackingProductItem(this.dimensions, newValue, this.parameters, this.id, this.name, this.brand, this.discount, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getParameters() parameters} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for parameters
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withParameters(HashMap<String, String> value) {
        // The map is kept as passed, without a copy, and null is accepted. The new instance shares
        // the map with the caller.
        if (this.parameters == value) return this;
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, value, this.id, this.name, this.brand, this.discount, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getId() id} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for id
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withId(String value) {
        // A null value compares unequal here and then fails in requireNonNull with "id", so id
        // never becomes null.
        if (this.id.equals(value)) return this;
        String newValue = requireNonNull(value, "id");
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, this.parameters, newValue, this.name, this.brand, this.discount, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getName() name} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for name
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withName(String value) {
        // The null-tolerant helper lets null replace a value, or match an existing null and return
        // this.
        if (equals(this.name, value)) return this;
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, this.parameters, this.id, value, this.brand, this.discount, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getBrand() brand} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for brand
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withBrand(String value) {
        if (equals(this.brand, value)) return this;
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, this.parameters, this.id, this.name, value, this.discount, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getDiscount() discount} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for discount
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withDiscount(String value) {
        if (equals(this.discount, value)) return this;
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, this.parameters, this.id, this.name, this.brand, value, this.variant, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getVariant() variant} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for variant
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withVariant(String value) {
        if (equals(this.variant, value)) return this;
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, this.parameters, this.id, this.name, this.brand, this.discount, value, this.currency, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getCurrency() currency} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for currency
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withCurrency(String value) {
        if (equals(this.currency, value)) return this;
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, this.parameters, this.id, this.name, this.brand, this.discount, this.variant, value, this.price, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getPrice() price} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for price
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withPrice(String value) {
        // A null value compares unequal and then fails with "price", so price never becomes null.
        if (this.price.equals(value)) return this;
        String newValue = requireNonNull(value, "price");
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, this.parameters, this.id, this.name, this.brand, this.discount, this.variant, this.currency, newValue, this.quantity);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackingProductItem#getQuantity() quantity} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for quantity
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackingProductItem withQuantity(String value) {
        // A null value compares unequal and then fails with "quantity", so quantity never becomes
        // null.
        if (this.quantity.equals(value)) return this;
        String newValue = requireNonNull(value, "quantity");
        return new AnalyticsTrackingProductItem(this.dimensions, this.metrics, this.parameters, this.id, this.name, this.brand, this.discount, this.variant, this.currency, this.price, newValue);
    }

    /**
     * This instance is equal to all instances of {@code AnalyticsTrackingProductItem} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof AnalyticsTrackingProductItem
                && equalTo((AnalyticsTrackingProductItem) another);
    }

    private boolean equalTo(AnalyticsTrackingProductItem another) {
        // Equal instances always carry equal cached hashes, so a mismatch rejects without
        // comparing any field.
        if (hashCode != another.hashCode) return false;
        // The id, price and quantity fields are compared directly because they are never null. The
        // nullable attributes go through the null-tolerant helper.
        return dimensions.equals(another.dimensions)
                && metrics.equals(another.metrics)
                && equals(parameters, another.parameters)
                && id.equals(another.id)
                && equals(name, another.name)
                && equals(brand, another.brand)
                && equals(discount, another.discount)
                && equals(variant, another.variant)
                && equals(currency, another.currency)
                && price.equals(another.price)
                && quantity.equals(another.quantity);
    }

    private static int hashCode(Object obj) {
        return obj != null ? obj.hashCode() : 0;
    }

    // Null-tolerant comparison: two nulls are equal, and null never equals a non-null value.
    private static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    private int computeHashCode() {
        // Each step computes h = 33 * h + fieldHash, since h + (h << 5) is 33h. With an empty
        // dimensions list (hash 1 under the List contract), the first step gives 33 * 5381 + 1 =
        // 177574. Int overflow wraps silently. Field order is part of the result, so reordering
        // these lines changes every hash.
        int h = 5381;
        h += (h << 5) + dimensions.hashCode();
        h += (h << 5) + metrics.hashCode();
        // A null nullable field contributes 0.
        h += (h << 5) + hashCode(parameters);
        h += (h << 5) + id.hashCode();
        h += (h << 5) + hashCode(name);
        h += (h << 5) + hashCode(brand);
        h += (h << 5) + hashCode(discount);
        h += (h << 5) + hashCode(variant);
        h += (h << 5) + hashCode(currency);
        h += (h << 5) + price.hashCode();
        h += (h << 5) + quantity.hashCode();
        return h;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Prints the immutable value {@code IAnalyticsTrackingProductItem} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // The label uses the abstract type's name, not this class's.
        return "IAnalyticsTrackingProductItem{"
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
                + "}";
    }

    private static <T> T requireNonNull(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }

    // Empty collections short-circuit to the shared empty list before iteration. skipNulls is
    // tested first, so it wins when both flags are set. Every caller here passes checkNulls true
    // and skipNulls false, so a null element throws.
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

    // Sizes 0 and 1 become the shared empty list and a singleton list. With clone false, the
    // passed list itself is trimmed and wrapped, so the caller must not keep or change it
    // afterwards. With clone true, the list is copied first.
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
     * Creates an immutable copy of a {@link IAnalyticsTrackingProductItem} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable IAnalyticsTrackingProductItem instance
     */
    public static IAnalyticsTrackingProductItem copyOf(IAnalyticsTrackingProductItem instance) {
        // An instance of this class is returned as is, with no copy.
        if (instance instanceof AnalyticsTrackingProductItem) {
            return (AnalyticsTrackingProductItem) instance;
        }
        // Other implementations go through the builder. There a null id, price or quantity throws
        // NullPointerException, and null nullable attributes stay null.
        return new IAnalyticsTrackingProductItem.Builder()
                .from(instance)
                .build();
    }

    /**
     * Builds instances of type {@link IAnalyticsTrackingProductItem IAnalyticsTrackingProductItem}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static class Builder {
        /**
         * Each required attribute owns one bit. initBits starts with all three set (0x7), and each
         * required setter clears its own bit.
         */
        private static final long INIT_BIT_ID = 0x1L;
        private static final long INIT_BIT_PRICE = 0x2L;
        private static final long INIT_BIT_QUANTITY = 0x4L;
        /**
         * Example: after only id(...) is called, the value is 0x7 & ~0x1 = 0x6, and build reports
         * [price, quantity].
         */
        private long initBits = 0x7L;

        /**
         * These stay mutable inside the builder; build copies them.
         */
        private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
        private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
        private HashMap<String, String> parameters;
        private String id;
        private String name;
        private String brand;
        private String discount;
        private String variant;
        private String currency;
        private String price;
        private String quantity;

        public Builder() {
            // Direct instances of this class are refused. This is what makes the casts to
            // IAnalyticsTrackingProductItem.Builder in every setter hold.
            if (!(this instanceof IAnalyticsTrackingProductItem.Builder)) {
                throw new UnsupportedOperationException("Use: new IAnalyticsTrackingProductItem.Builder()");
            }
        }

        /**
         * Fill a builder with attribute values from the provided {@code IAnalyticsTrackingProductItem} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder from(IAnalyticsTrackingProductItem instance) {
            // A null instance throws NullPointerException with "instance" before any attribute is
            // touched.
            requireNonNull(instance, "instance");
            // Dimensions and metrics are appended to what the builder already holds, not replaced.
            addAllDimensions(instance.getDimensions());
            addAllMetrics(instance.getMetrics());
            HashMap<String, String> parametersValue = instance.getParameters();
            // Null optional values are skipped, so they do not clear values set earlier on this
            // builder.
            if (parametersValue != null) {
                parameters(parametersValue);
            }
            // Required attributes are always overwritten, and a null one throws
            // NullPointerException.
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
            price(instance.getPrice());
            quantity(instance.getQuantity());
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Adds one element to {@link IAnalyticsTrackingProductItem#getDimensions() dimensions} list.
         * @param element A dimensions element
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder addDimensions(IAnalyticsProperty element) {
            // A null element throws NullPointerException and nothing is added.
            this.dimensions.add(requireNonNull(element, "dimensions element"));
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Adds elements to {@link IAnalyticsTrackingProductItem#getDimensions() dimensions} list.
         *
         * @param elements An array of dimensions elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder addDimensions(IAnalyticsProperty... elements) {
            // A null element throws partway through, and the elements before it stay added.
            for (IAnalyticsProperty element : elements) {
                this.dimensions.add(requireNonNull(element, "dimensions element"));
            }
            return (IAnalyticsTrackingProductItem.Builder) this;
        }


        /**
         * Sets or replaces all elements for {@link IAnalyticsTrackingProductItem#getDimensions() dimensions} list.
         *
         * @param elements An iterable of dimensions elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
            // The list is cleared before the new elements are checked. A null element partway
            // through leaves the list holding only the elements before it.
            this.dimensions.clear();
            return addAllDimensions(elements);
        }

        /**
         * Adds elements to {@link IAnalyticsTrackingProductItem#getDimensions() dimensions} list.
         *
         * @param elements An iterable of dimensions elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
            // Appends to the current list. A null element throws after the earlier elements have
            // been added.
            for (IAnalyticsProperty element : elements) {
                this.dimensions.add(requireNonNull(element, "dimensions element"));
            }
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Adds one element to {@link IAnalyticsTrackingProductItem#getMetrics() metrics} list.
         * @param element A metrics element
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder addMetrics(IAnalyticsProperty element) {
            this.metrics.add(requireNonNull(element, "metrics element"));
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Adds elements to {@link IAnalyticsTrackingProductItem#getMetrics() metrics} list.
         *
         * @param elements An array of metrics elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder addMetrics(IAnalyticsProperty... elements) {
            for (IAnalyticsProperty element : elements) {
                this.metrics.add(requireNonNull(element, "metrics element"));
            }
            return (IAnalyticsTrackingProductItem.Builder) this;
        }


        /**
         * Sets or replaces all elements for {@link IAnalyticsTrackingProductItem#getMetrics() metrics} list.
         *
         * @param elements An iterable of metrics elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
            // The list is cleared before the new elements are checked, so a null element partway
            // through leaves only the elements before it.
            this.metrics.clear();
            return addAllMetrics(elements);
        }

        /**
         * Adds elements to {@link IAnalyticsTrackingProductItem#getMetrics() metrics} list.
         *
         * @param elements An iterable of metrics elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
            for (IAnalyticsProperty element : elements) {
                this.metrics.add(requireNonNull(element, "metrics element"));
            }
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getParameters() parameters} attribute.
         * @param parameters The value for parameters (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder parameters(HashMap<String, String> parameters) {
            // Stored by reference, not copied, and null is allowed. The built instance shares this
            // map.
            this.parameters = parameters;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getId() id} attribute.
         * @param id The value for id 
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder id(String id) {
            // The bit is cleared only after the null check passes, so a rejected null leaves id
            // still reported as missing.
            this.id = requireNonNull(id, "id");
            initBits &= ~INIT_BIT_ID;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getName() name} attribute.
         * @param name The value for name (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder name(String name) {
            this.name = name;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getBrand() brand} attribute.
         * @param brand The value for brand (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder brand(String brand) {
            this.brand = brand;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getDiscount() discount} attribute.
         * @param discount The value for discount (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder discount(String discount) {
            this.discount = discount;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getVariant() variant} attribute.
         * @param variant The value for variant (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder variant(String variant) {
            this.variant = variant;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getCurrency() currency} attribute.
         * @param currency The value for currency (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder currency(String currency) {
            this.currency = currency;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getPrice() price} attribute.
         * @param price The value for price 
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder price(String price) {
            // The bit is cleared only after the null check passes, so a rejected null leaves price
            // still reported as missing.
            this.price = requireNonNull(price, "price");
            initBits &= ~INIT_BIT_PRICE;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsTrackingProductItem#getQuantity() quantity} attribute.
         * @param quantity The value for quantity 
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackingProductItem.Builder quantity(String quantity) {
            // The bit is cleared only after the null check passes, so a rejected null leaves
            // quantity still reported as missing.
            this.quantity = requireNonNull(quantity, "quantity");
            initBits &= ~INIT_BIT_QUANTITY;
            return (IAnalyticsTrackingProductItem.Builder) this;
        }

        /**
         * Builds a new {@link AnalyticsTrackingProductItem AnalyticsTrackingProductItem}.
         * @return An immutable instance of IAnalyticsTrackingProductItem
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public IAnalyticsTrackingProductItem build() {
            // Any remaining bit means a required attribute was never set.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // The lists are copied because the builder keeps its own mutable lists and may be
            // changed or reused after build. The parameters map is passed on without a copy.
            return new AnalyticsTrackingProductItem(
                    createUnmodifiableList(true, dimensions),
                    createUnmodifiableList(true, metrics),
                    parameters,
                    id,
                    name,
                    brand,
                    discount,
                    variant,
                    currency,
                    price,
                    quantity);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            // Missing names are listed in the fixed order id, price, quantity.
            if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
            if ((initBits & INIT_BIT_PRICE) != 0) attributes.add("price");
            if ((initBits & INIT_BIT_QUANTITY) != 0) attributes.add("quantity");
            return "Cannot build IAnalyticsTrackingProductItem, some of required attributes are not set " + attributes;
        }
    }
}
