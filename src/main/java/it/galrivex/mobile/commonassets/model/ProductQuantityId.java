package it.galrivex.mobile.commonassets.model;

/**
 * Immutable IProductQuantityId with a hash code computed once in the constructor.
 */
@SuppressWarnings({"all"})
public final class ProductQuantityId
        extends IProductQuantityId {
    private final String id;
    private final String quantity;
    private final int hashCode;

    private int computeHashCode() {
        // Equivalent to h = 33 * (177573 + hash(id)) + hash(quantity), wrapping on overflow. With
        // both fields null this gives 5859909.
        int h = 177573;
        h += hashCode(id);
        h += (h << 5) + hashCode(quantity);
        return h;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getQuantity() {
        return quantity;
    }

    public final ProductQuantityId withId(String value) {
        // An equal value returns this instance unchanged rather than a copy.
        if (equals(this.id, value)) return this;
        return new ProductQuantityId(value, this.quantity);
    }

    public final ProductQuantityId withQuantity(String value) {
        if (equals(this.quantity, value)) return this;
        return new ProductQuantityId(this.id, value);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ProductQuantityId
                && equalTo((ProductQuantityId) another);
    }

    private boolean equalTo(ProductQuantityId another) {
        // This is a fast reject. Equal fields always give equal precomputed hashes, so a mismatch
        // means not equal.
        if (hashCode != another.hashCode) return false;
        return equals(id, another.id)
                && equals(quantity, another.quantity);
    }

    /**
     * Returns a precomputed-hashcode.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Prints the immutable value {@code IProductQuantityId} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "IProductQuantityId{"
                + "id=" + id
                + ", quantity=" + quantity
                + "}";
    }

    // Both fields may be null. The hash must be computed last, after the fields are assigned.
    private ProductQuantityId(String id, String quantity) {
        this.id = id;
        this.quantity = quantity;
        this.hashCode = computeHashCode();
    }

    /**
     * Creates an immutable copy of a {@link IProductQuantityId} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable IProductQuantityId instance
     */
    public static IProductQuantityId copyOf(IProductQuantityId instance) {
        // An existing ProductQuantityId is returned as-is, not copied.
        if (instance instanceof ProductQuantityId) {
            return (ProductQuantityId) instance;
        }
        return new IProductQuantityId.Builder()
                .from(instance)
                .build();
    }

    public static class Builder {

        private String id;
        private String quantity;

        public Builder() {
            // Only the IProductQuantityId.Builder subclass may be constructed. Direct use throws.
            if (!(this instanceof IProductQuantityId.Builder))
                throw new UnsupportedOperationException("Use: new IProductQuantityId.Builder()");
        }

        /**
         * Builds a new {@link ProductQuantityId ProductQuantityId}.
         *
         * @return An immutable instance of IProductQuantityId
         */
        public IProductQuantityId build() {
            return new ProductQuantityId(id, quantity);
        }

        /**
         * Fill a builder with attribute values from the provided {@code IProductQuantityId} instance.
         * Null values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */

        public final IProductQuantityId.Builder from(IProductQuantityId instance) {
            // A null source throws, while null attributes in the source leave the builder's
            // current values untouched.
            requireNonNull(instance, "instance");
            String idValue = instance.getId();
            if (idValue != null) {
                id(idValue);
            }
            String quantityValue = instance.getQuantity();
            if (quantityValue != null) {
                quantity(quantityValue);
            }
            return (IProductQuantityId.Builder) this;
        }

        public final IProductQuantityId.Builder id(String id) {
            this.id = id;
            return (IProductQuantityId.Builder) this;
        }

        public final IProductQuantityId.Builder quantity(String quantity) {
            this.quantity = quantity;
            return (IProductQuantityId.Builder) this;
        }
    }

    private static <T> T requireNonNull(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }

    /**
     * Computes a hash code from passed in values.
     */
    private static int hashCode(Object v) {
        return v != null ? v.hashCode() : 0;
    }

    /**
     * Compares objects for equality including checks for {@code null} values.
     */
    private static boolean equals(Object v1, Object v2) {
        // Null-safe: two nulls are equal, and null never equals a non-null value.
        return v1 == v2 || (v1 != null && v1.equals(v2));
    }
}
