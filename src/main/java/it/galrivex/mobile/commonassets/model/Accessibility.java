package it.galrivex.mobile.commonassets.model;

/**
 * Immutable implementation of {@link IAccessibility}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code new IAccessibility.Builder()}.
 * Use the static factory method to create immutable instances:
 * {@code Accessibility.copyOf()}.
 */
public final class Accessibility
        extends IAccessibility {
    private final Boolean enabled;
    private final String trait;
    private final String label;
    /**
     * The hash is cached at construction, which holds only because all three fields are final.
     */
    private final int hashCode;

    /**
     * Constructs an immutable instance of {@link IAccessibility}.
     * @param enabled value of "enabled" attribute
     * @param trait value of "trait" attribute
     * @param label value of "label" attribute
     */
    private Accessibility(Boolean enabled, String trait, String label) {
        this.enabled = enabled;
        this.trait = trait;
        this.label = label;
        this.hashCode = computeHashCode();
    }

    /**
     * Each step computes h = h * 33 + the field hash, starting at 5381, with null fields hashing
     * to 0. With all three fields null: 5381 → 177573 → 5859909 → 193376997. Overflow wraps, as in
     * any int arithmetic.
     */
    private int computeHashCode() {
        int h = 5381;
        h += (h << 5) + hashCode(enabled);
        h += (h << 5) + hashCode(trait);
        h += (h << 5) + hashCode(label);
        return h;
    }

    /**
     * @return The computed-at-construction value of the {@code enabled} attribute
     */
    @Override
    public Boolean isEnabled() {
        return enabled;
    }

    /**
     * @return The computed-at-construction value of the {@code trait} attribute
     */
    @Override
    public String getTrait() {
        return trait;
    }

    /**
     * @return The computed-at-construction value of the {@code label} attribute
     */
    @Override
    public String getLabel() {
        return label;
    }

    /**
     * This instance is equal to all instances of {@code Accessibility} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof Accessibility
                && equalTo((Accessibility) another);
    }

    private boolean equalTo(Accessibility another) {
        // The cached hashes give a quick reject before the field comparisons, since equal values
        // always have equal hashes.
        if (hashCode != another.hashCode) return false;
        return equals(enabled, another.enabled)
                && equals(trait, another.trait)
                && equals(label, another.label);
    }

    /**
     * Computes a hash code from attributes: {@code enabled}, {@code trait}, {@code label}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Prints the immutable value {@code IAccessibility} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // The output shows the interface name, not this class name.
        return "IAccessibility{"
                + "enabled=" + enabled
                + ", trait=" + trait
                + ", label=" + label
                + "}";
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAccessibility#isEnabled() enabled} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for enabled
     * @return A modified copy of the {@code this} object
     */
    public final Accessibility withEnabled(Boolean value) {
        // Returns this unchanged when the value is already equal, so no-op updates keep object
        // identity.
        if (equals(this.enabled, value)) return this;
        return new Accessibility(value, this.trait, this.label);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAccessibility#getTrait() trait} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for trait
     * @return A modified copy of the {@code this} object
     */
    public final Accessibility withTrait(String value) {
        if (equals(this.trait, value)) return this;
        return new Accessibility(this.enabled, value, this.label);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAccessibility#getLabel() label} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for label
     * @return A modified copy of the {@code this} object
     */
    public final Accessibility withLabel(String value) {
        if (equals(this.label, value)) return this;
        return new Accessibility(this.enabled, this.trait, value);
    }

    /**
     * Creates an immutable copy of an {@link IAccessibility} value, returning the instance itself if it is
     * already an {@code Accessibility}.
     * @param instance The instance to copy
     * @return A copied immutable IAccessibility instance
     */
    public static IAccessibility copyOf(IAccessibility instance) {
        // An instance of this class is returned as is, without a copy.
        if (instance instanceof Accessibility) {
            return (Accessibility) instance;
        }
        return new IAccessibility.Builder()
                .from(instance)
                .build();
    }

    /**
     * Builds instances of type {@link IAccessibility Accessibility Accessibility}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static class Builder {

        private Boolean enabled;
        private String trait;
        private String label;

        /**
         * Only subclasses of IAccessibility.Builder may be created. A plain Builder throws
         * UnsupportedOperationException.
         */
        public Builder() {
            if (!(this instanceof IAccessibility.Builder)) {
                throw new UnsupportedOperationException("Use: new IAccessibility.Builder()");
            }
        }

        /**
         * Initializes the value for the {@link IAccessibility#isEnabled() enabled} attribute.
         * @param enabled The value for enabled
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAccessibility.Builder enabled(Boolean enabled) {
            this.enabled = enabled;
            return (IAccessibility.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAccessibility#getTrait() trait} attribute.
         * @param trait The value for trait (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAccessibility.Builder trait(String trait) {
            this.trait = trait;
            return (IAccessibility.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAccessibility#getLabel() label} attribute.
         * @param label The value for label (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAccessibility.Builder label(String label) {
            this.label = label;
            return (IAccessibility.Builder) this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAccessibility.Builder from(IAccessibility instance) {
            // A null instance throws NullPointerException labelled "instance". Null attributes in
            // the source are skipped, so values already set on this builder are kept rather than
            // cleared.
            requireNonNull(instance, "instance");
            Boolean enabledValue = instance.isEnabled();
            if (enabledValue != null) {
                enabled(enabledValue);
            }
            String traitValue = instance.getTrait();
            if (traitValue != null) {
                trait(traitValue);
            }
            String labelValue = instance.getLabel();
            if (labelValue != null) {
                label(labelValue);
            }
            return (IAccessibility.Builder) this;
        }

        /**
         * Builds a new {@link IAccessibility Accessibility}.
         * @return An immutable instance of Accessibility
         */
        public IAccessibility build() {
            // No attribute is required; any unset attribute stays null.
            return new Accessibility(enabled, trait, label);
        }
    }

    private static <T> T requireNonNull(T obj, String label) {
        if (obj == null) {
            throw new NullPointerException(label);
        }
        return obj;
    }

    private static int hashCode(Object obj) {
        return obj != null ? obj.hashCode() : 0;
    }

    @SuppressWarnings("all")
    private static boolean equals(Object a, Object b) {
        // Null equals only null. Otherwise the comparison uses a's equals.
        return (a == b) || ((a != null) && a.equals(b));
    }
}
