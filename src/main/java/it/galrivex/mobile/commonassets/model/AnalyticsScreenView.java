package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Value class with final fields. name and virtualPath are never null because the builder and the
 * with methods reject null. The hash code is computed once, in the constructor.
 */
public final class AnalyticsScreenView
        extends IAnalyticsScreenView {
    private final List<IAnalyticsProperty> dimensions;
    private final List<IAnalyticsProperty> metrics;
    private final String name;
    private final String virtualPath;
    private final int hashCode;

    private AnalyticsScreenView(
            List<IAnalyticsProperty> dimensions,
            List<IAnalyticsProperty> metrics,
            String name,
            String virtualPath) {
        this.dimensions = dimensions;
        this.metrics = metrics;
        this.name = name;
        this.virtualPath = virtualPath;
        // Must run last, since computeHashCode reads all four fields. Caching the hash is possible
        // because every field is final, and equalTo compares it first.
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
     * @return The value of the {@code name} attribute
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @return The value of the {@code virtualPath} attribute
     */
    @Override
    public String getVirtualPath() {
        return virtualPath;
    }

    /**
     * Copy the current object by setting a value for the {@link IAnalyticsScreenView#getDimensions() dimensions} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for dimensions
     * @return A modified copy of the {@code this} object
     */
    public final AnalyticsScreenView withDimensions(Iterable<? extends IAnalyticsProperty> value) {
        // This is a reference check only, so an equal but distinct iterable is still copied. A
        // null value fails in the for-each inside createSafeList with NullPointerException.
        if (this.dimensions == value) return this;
        // createSafeList already returns a new list, so no clone is needed here. A null element
        // throws NullPointerException with message "element".
        final List<IAnalyticsProperty> newValue = createModifiableList(false, createSafeList(value, true, false));
        return new AnalyticsScreenView(newValue, this.metrics, this.name, this.virtualPath);
    }

    /**
     * Copy the current object with the given elements as the {@link IAnalyticsScreenView#getDimensions() dimensions} list.
     *
     * @param elements The new elements
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsScreenView withDimensions(IAnalyticsProperty... elements) {
        // There is no shortcut in this overload: a new instance is always returned, even for the
        // same elements.
        List<IAnalyticsProperty> newValue = createModifiableList(false,
                createSafeList(Arrays.asList(elements), true, false));
        return new AnalyticsScreenView(newValue, this.metrics, this.name, this.virtualPath);
    }

    /**
     * Copy the current object by setting a value for the {@link IAnalyticsScreenView#getMetrics() metrics} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for metrics
     * @return A modified copy of the {@code this} object
     */
    public final AnalyticsScreenView withMetrics(Iterable<? extends IAnalyticsProperty> value) {
        // This is a reference check only, as in withDimensions. An equal but distinct iterable is
        // still copied.
        if (this.metrics == value) return this;
        final List<IAnalyticsProperty> newValue = createModifiableList(false, createSafeList(value, true, false));
        return new AnalyticsScreenView(this.dimensions, newValue, this.name, this.virtualPath);
    }

    /**
     * Copy the current object with the given elements as the {@link IAnalyticsScreenView#getMetrics() metrics} list.
     *
     * @param elements The new elements
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsScreenView withMetrics(IAnalyticsProperty... elements) {
        List<IAnalyticsProperty> newValue = createModifiableList(false,
                createSafeList(Arrays.asList(elements), true, false));
        return new AnalyticsScreenView(this.dimensions, newValue, this.name, this.virtualPath);
    }

    /**
     * Copy the current object by setting a value for the {@link IAnalyticsScreenView#getName() name} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for name
     * @return A modified copy of the {@code this} object
     */
    public final AnalyticsScreenView withName(String value) {
        // The field is never null, so equals can run first. A null value compares unequal and then
        // throws NullPointerException with message "name".
        if (this.name.equals(value)) return this;
        String newValue = requireNonNull(value, "name");
        return new AnalyticsScreenView(this.dimensions, this.metrics, newValue, this.virtualPath);
    }

    /**
     * Copy the current object by setting a value for the {@link IAnalyticsScreenView#getVirtualPath() virtualPath} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for virtualPath
     * @return A modified copy of the {@code this} object
     */
    public final AnalyticsScreenView withVirtualPath(String value) {
        // Same order as withName: a null value compares unequal, then throws NullPointerException
        // with message "virtualPath".
        if (this.virtualPath.equals(value)) return this;
        String newValue = requireNonNull(value, "virtualPath");
        return new AnalyticsScreenView(this.dimensions, this.metrics, this.name, newValue);
    }

    /**
     * This instance is equal to all instances of {@code AnalyticsScreenView} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;

        return another instanceof AnalyticsScreenView && equalTo((AnalyticsScreenView) another);
    }

    private boolean equalTo(AnalyticsScreenView another) {
        // Equal instances always have equal cached hashes, so a mismatch rejects without comparing
        // the lists element by element.
        if (hashCode != another.hashCode) return false;
        return dimensions.equals(another.dimensions)
                && metrics.equals(another.metrics)
                && name.equals(another.name)
                && virtualPath.equals(another.virtualPath);
    }

    /**
     * Returns the hash code computed once in the constructor.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Computes a hash code from attributes: {@code dimensions}, {@code metrics}, {@code name}, {@code virtualPath}.
     *
     * @return hashCode value
     */
    private int computeHashCode() {
        // Each step is h = h * 33 + field hash, with int overflow wrapping. Starting from 5381,
        // the first step gives 177573 + dimensions.hashCode(). Field order changes the result. The
        // fields hashed must be the same ones equalTo compares.
        int h = 5381;
        h += (h << 5) + dimensions.hashCode();
        h += (h << 5) + metrics.hashCode();
        h += (h << 5) + name.hashCode();
        h += (h << 5) + virtualPath.hashCode();
        return h;
    }

    /**
     * Prints the value {@code IAnalyticsScreenView} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "IAnalyticsScreenView{"
                + "dimensions=" + dimensions
                + ", metrics=" + metrics
                + ", name=" + name
                + ", virtualPath=" + virtualPath
                + "}";
    }

    /**
     * Creates a copy of a {@link IAnalyticsScreenView} value.
     * Uses accessors to get values to initialize the new instance.
     * If the instance is already an {@code AnalyticsScreenView}, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied IAnalyticsScreenView instance
     */
    public static IAnalyticsScreenView copyOf(IAnalyticsScreenView instance) {
        // An instance of this class is returned as is, with no copy made.
        if (instance instanceof AnalyticsScreenView) {
            return (AnalyticsScreenView) instance;
        }
        // Other implementations go through the builder. A null name, virtualPath or list element
        // therefore throws NullPointerException.
        return new IAnalyticsScreenView.Builder()
                .from(instance)
                .build();
    }

    // Copies the elements into a new list, optionally skipping or rejecting nulls.
    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            // An empty collection maps to the immutable empty list without iterating.
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            // skipNulls is tested first, so nulls are skipped rather than rejected when both flags
            // are set.
            if (skipNulls && element == null) continue;
            if (checkNulls) requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    // Empty and single-element lists are replaced by shared instances; larger ones are copied or trimmed.
    private static <T> List<T> createModifiableList(boolean clone, List<T> list) {
        // clone is true only from build(), because the builder keeps its own list and may be
        // reused. It is false from the with methods, whose list is already a new one.
        switch(list.size()) {
        case 0:
            return Collections.emptyList();
        case 1:
            return Collections.singletonList(list.get(0));
        default:
            if (clone) {
                return new ArrayList<>(list);
            } else {
                // Drops the spare capacity left over from growing the copy.
                if (list instanceof ArrayList<?>) {
                    ((ArrayList<?>) list).trimToSize();
                }
                return list;
            }
        }
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Builds instances of type {@link IAnalyticsScreenView IAnalyticsScreenView}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * instance.
     * {@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.
     */
    public static class Builder {
        /**
         * Each required attribute owns one bit. initBits starts at 0x3 with both set, and each
         * setter clears its own bit. The lists have no bit because they default to empty.
         */
        private static final long INIT_BIT_NAME = 0x1L;
        private static final long INIT_BIT_VIRTUAL_PATH = 0x2L;

        private long initBits = 0x3L;

        private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
        private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();
        private String name;
        private String virtualPath;

        /**
         * Creates a builder for {@link IAnalyticsScreenView IAnalyticsScreenView} instances.
         * Only the subclass {@code IAnalyticsScreenView.Builder} may be instantiated.
         * <pre>
         * new IAnalyticsScreenView.Builder()
         *    .addDimensions|addAllDimensions(dimensions) // {@link IAnalyticsScreenView#getDimensions() dimensions} elements
         *    .addMetrics|addAllMetrics(metrics) // {@link IAnalyticsScreenView#getMetrics() metrics} elements
         *    .name(String) // required {@link IAnalyticsScreenView#getName() name}
         *    .virtualPath(String) // required {@link IAnalyticsScreenView#getVirtualPath() virtualPath}
         *    .build();
         * </pre>
         */
        public Builder() {
            // Only an IAnalyticsScreenView.Builder gets past this check. The
            // (IAnalyticsScreenView.Builder) this casts in every setter rely on that.
            if (!(this instanceof IAnalyticsScreenView.Builder)) {
                throw new UnsupportedOperationException("Use: new IAnalyticsScreenView.Builder()");
            }
        }

        /**
         * Fill a builder with attribute values from the provided {@code IAnalyticsScreenView} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements will be added, not replaced.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder from(IAnalyticsScreenView instance) {
            requireNonNull(instance, "instance");
            // List elements are appended to what the builder already holds, so calling from twice
            // doubles them. name and virtualPath are overwritten.
            addAllDimensions(instance.getDimensions());
            addAllMetrics(instance.getMetrics());
            name(instance.getName());
            virtualPath(instance.getVirtualPath());
            return (IAnalyticsScreenView.Builder) this;
        }

        /**
         * Replaces all elements of the {@link IAnalyticsScreenView#getDimensions() dimensions} list.
         *
         * @param value The elements for dimensions
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder dimensions(Iterable<? extends IAnalyticsProperty> value) {
            // Clearing happens first. If value holds a null, the list keeps only the elements
            // added before it when the NullPointerException is thrown.
            this.dimensions.clear();
            return addAllDimensions(value);
        }

        /**
         * Adds one element to {@link IAnalyticsScreenView#getDimensions() dimensions} list.
         *
         * @param element A dimensions element
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder addDimensions(IAnalyticsProperty element) {
            this.dimensions.add(requireNonNull(element, "dimensions element"));
            return (IAnalyticsScreenView.Builder) this;
        }

        /**
         * Adds elements to {@link IAnalyticsScreenView#getDimensions() dimensions} list.
         *
         * @param elements An array of dimensions elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder addDimensions(IAnalyticsProperty... elements) {
            for (IAnalyticsProperty element : elements) {
                this.dimensions.add(requireNonNull(element, "dimensions element"));
            }
            return (IAnalyticsScreenView.Builder) this;
        }


        /**
         * Adds all elements to {@link IAnalyticsScreenView#getDimensions() dimensions} list.
         *
         * @param elements An iterable of dimensions elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
            for (IAnalyticsProperty element : elements) {
                this.dimensions.add(requireNonNull(element, "dimensions element"));
            }
            return (IAnalyticsScreenView.Builder) this;
        }

        /**
         * Replaces all elements of the {@link IAnalyticsScreenView#getMetrics() metrics} list.
         *
         * @param value The elements for metrics
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder metrics(Iterable<? extends IAnalyticsProperty> value) {
            this.metrics.clear();
            return addAllMetrics(value);
        }

        /**
         * Adds one element to {@link IAnalyticsScreenView#getMetrics() metrics} list.
         *
         * @param element A metrics element
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder addMetrics(IAnalyticsProperty element) {
            this.metrics.add(requireNonNull(element, "metrics element"));
            return (IAnalyticsScreenView.Builder) this;
        }

        /**
         * Adds elements to {@link IAnalyticsScreenView#getMetrics() metrics} list.
         *
         * @param elements An array of metrics elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder addMetrics(IAnalyticsProperty... elements) {
            for (IAnalyticsProperty element : elements) {
                this.metrics.add(requireNonNull(element, "metrics element"));
            }
            return (IAnalyticsScreenView.Builder) this;
        }


        /**
         * Adds all elements to {@link IAnalyticsScreenView#getMetrics() metrics} list.
         *
         * @param elements An iterable of metrics elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
            for (IAnalyticsProperty element : elements) {
                this.metrics.add(requireNonNull(element, "metrics element"));
            }
            return (IAnalyticsScreenView.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsScreenView#getName() name} attribute.
         *
         * @param name The value for name
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder name(String name) {
            this.name = requireNonNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return (IAnalyticsScreenView.Builder) this;
        }

        /**
         * Initializes the value for the {@link IAnalyticsScreenView#getVirtualPath() virtualPath} attribute.
         *
         * @param virtualPath The value for virtualPath
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsScreenView.Builder virtualPath(String virtualPath) {
            this.virtualPath = requireNonNull(virtualPath, "virtualPath");
            initBits &= ~INIT_BIT_VIRTUAL_PATH;
            return (IAnalyticsScreenView.Builder) this;
        }

        /**
         * Builds a new {@link IAnalyticsScreenView IAnalyticsScreenView}.
         *
         * @return A new instance of IAnalyticsScreenView
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public IAnalyticsScreenView build() {
            // Example: if only name() was called, initBits is 0x2 and the message ends with
            // [virtualPath].
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // With clone=true, lists of two or more elements are copied, so later builder calls
            // don't reach the built instance.
            return new AnalyticsScreenView(createModifiableList(true, dimensions), createModifiableList(true, metrics), name, virtualPath);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
            if ((initBits & INIT_BIT_VIRTUAL_PATH) != 0) attributes.add("virtualPath");
            return "Cannot build IAnalyticsScreenView, some of required attributes are not set " + attributes;
        }
    }
}
