package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Immutable event value. The lists are unmodifiable and the hash is computed once in the
 * constructor, so every field must be final and set before computeHashCode runs.
 */
public final class AnalyticsTrackEvent extends IAnalyticsTrackEvent {
    private final List<IAnalyticsProperty> dimensions;
    private final List<IAnalyticsProperty> metrics;
    private final String category;
    private final String action;
    private final String label;
    private final int hashCode;

    /**
     * Each step is h = h * 33 + next, since h + (h << 5) equals 33h. Starting from 5381, the first
     * step gives 177573 plus the dimensions hash. Int overflow just wraps, and null strings count
     * as 0.
     */
    private int computeHashCode() {
        int h = 5381;
        h += (h << 5) + dimensions.hashCode();
        h += (h << 5) + metrics.hashCode();
        h += (h << 5) + hashCode(category);
        h += (h << 5) + hashCode(action);
        h += (h << 5) + hashCode(label);
        return h;
    }

    /**
     * An AnalyticsTrackEvent is already immutable, so it is returned as is. Any other
     * implementation is rebuilt through the builder, which copies its lists and rejects null list
     * elements.
     */
    public static IAnalyticsTrackEvent copyOf(IAnalyticsTrackEvent instance) {
        if (instance instanceof AnalyticsTrackEvent) {
            return (AnalyticsTrackEvent) instance;
        }
        return new IAnalyticsTrackEvent.Builder()
                .from(instance)
                .build();
    }

    /**
     * Copies an iterable into a fresh list. When skipNulls is true, nulls are dropped before
     * failNulls is checked, so skipping wins if both are set. An empty Collection yields the
     * shared empty list, and other iterables are walked once.
     */
    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean failNulls, boolean skipNulls) {
        List<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) {
                continue;
            }
            if (failNulls) {
                requireNonNull(element, "element");
            }
            list.add(element);
        }
        return list;
    }

    /**
     * With clone false, the given list is wrapped rather than copied, so callers must pass a list
     * no one else keeps. With clone true, the result is detached from later changes to the source.
     * Sizes 0 and 1 always map to an empty or singleton list, whatever clone says.
     */
    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                if (clone) {
                    return Collections.unmodifiableList(new ArrayList<>(list));
                } else {
                    // Drops spare capacity, since this list is kept for the life of the event.
                    if (list instanceof ArrayList<?>) {
                        ((ArrayList<?>) list).trimToSize();
                    }
                    return Collections.unmodifiableList(list);
                }
        }
    }

    /**
     * Cached hashes are compared first as a cheap reject. Equal events always have equal hashes,
     * because both hashes come from the same fields.
     */
    private boolean equalTo(AnalyticsTrackEvent another) {
        if (hashCode != another.hashCode) return false;

        return dimensions.equals(another.dimensions)
                && metrics.equals(another.metrics)
                && equals(category, another.category)
                && equals(action, another.action)
                && equals(label, another.label);
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof AnalyticsTrackEvent
                && equalTo((AnalyticsTrackEvent) another);
    }

    /**
     * @return The value of the {@code action} attribute
     */
    @Override
    public String getAction() {
        return action;
    }

    /**
     * @return The value of the {@code category} attribute
     */
    @Override
    public String getCategory() {
        return category;
    }

    /**
     * @return The value of the {@code dimensions} attribute
     */
    @Override
    public List<IAnalyticsProperty> getDimensions() {
        return dimensions;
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

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public String toString() {
        // The text uses the interface name, not this class name.
        return "IAnalyticsTrackEvent{"
                + "dimensions=" + dimensions
                + ", metrics=" + metrics
                + ", category=" + category
                + ", action=" + action
                + ", label=" + label
                + "}";
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackEvent#getAction() action} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for action
     * @return A modified copy or the {@code this} object
     */
    public final AnalyticsTrackEvent withAction(String value) {
        // Also returns this when both values are null.
        if (equals(this.action, value)) return this;
        return new AnalyticsTrackEvent(this.dimensions, this.metrics, this.category, value, this.label);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackEvent#getCategory() category} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for category
     * @return A modified copy or the {@code this} object
     */
    public final AnalyticsTrackEvent withCategory(String value) {
        if (equals(this.category, value)) return this;
        return new AnalyticsTrackEvent(this.dimensions, this.metrics, value, this.action, this.label);
    }

    /**
     * Copy the current immutable object with elements that replace the content of an existing list for {@link IAnalyticsTrackEvent#getDimensions() dimensions}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackEvent withDimensions(IAnalyticsProperty... elements) {
        // There is no identity shortcut here, so a new instance is always made, even for the same
        // elements. A null element throws NullPointerException.
        List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new AnalyticsTrackEvent(newValue, this.metrics, this.category, this.action, this.label);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IAnalyticsTrackEvent#getLabel() label} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for label
     * @return A modified copy or the {@code this} object
     */
    public final AnalyticsTrackEvent withLabel(String value) {
        if (equals(this.label, value)) return this;
        return new AnalyticsTrackEvent(this.dimensions, this.metrics, this.category, this.action, value);
    }

    /**
     * Copy the current immutable object with elements that replace the content of an existing list for {@link IAnalyticsTrackEvent#getMetrics() metrics}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackEvent withMetrics(IAnalyticsProperty... elements) {
        List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new AnalyticsTrackEvent(this.dimensions, newValue, this.category, this.action, this.label);
    }

    private AnalyticsTrackEvent(
            List<IAnalyticsProperty> dimensions,
            List<IAnalyticsProperty> metrics,
            String category,
            String action,
            String label) {
        this.dimensions = dimensions;
        this.metrics = metrics;
        this.category = category;
        this.action = action;
        this.label = label;
        // This must stay last. computeHashCode reads all five fields, and a field assigned after
        // it would be left out of the cached hash.
        this.hashCode = computeHashCode();
    }

    private static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    private static int hashCode(Object o) {
        return o != null ? o.hashCode() : 0;
    }

    /**
     * Copy the current immutable object with elements that replace the content of an existing list for {@link IAnalyticsTrackEvent#getDimensions() dimensions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param elements An iterable of dimensions elements to set
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackEvent withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
        // This is a reference check only. Passing this event's own getDimensions() returns this,
        // but an equal, distinct list is still copied.
        if (this.dimensions == elements) return this;
        // createSafeList always builds a fresh list, so wrapping it without a clone shares no
        // state with the caller's iterable.
        List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new AnalyticsTrackEvent(newValue, this.metrics, this.category, this.action, this.label);
    }

    /**
     * Copy the current immutable object with elements that replace the content of an existing list for {@link IAnalyticsTrackEvent#getMetrics() metrics}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param elements An iterable of metrics elements to set
     * @return A modified copy of {@code this} object
     */
    public final AnalyticsTrackEvent withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
        // This is a reference check only, so an equal but distinct list is still copied.
        if (this.metrics == elements) return this;
        List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new AnalyticsTrackEvent(this.dimensions, newValue, this.category, this.action, this.label);
    }

    /**
     * Builds instances of type {@link IAnalyticsTrackEvent IAnalyticsTrackEvent}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static class Builder {
        private List<IAnalyticsProperty> dimensions;
        private List<IAnalyticsProperty> metrics;
        private String category;
        private String action;
        private String label;

        public Builder() {
            // Only IAnalyticsTrackEvent.Builder instances may be created. The
            // (IAnalyticsTrackEvent.Builder) this casts in every setter rely on this check.
            if (!(this instanceof IAnalyticsTrackEvent.Builder)) {
                throw new UnsupportedOperationException(
                        "Use: new IAnalyticsTrackEvent.Builder()");
            }
            dimensions = new ArrayList<>();
            metrics = new ArrayList<>();
        }

        /**
         * Sets or replaces the value for {@link IAnalyticsTrackEvent#getAction() action} attribute.
         *
         * @param action The value for action (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder action(String action) {
            this.action = action;
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Adds elements to {@link IAnalyticsTrackEvent#getDimensions() dimensions} list.
         *
         * @param elements The dimensions elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
            // A null element throws only after the earlier elements were added, leaving the list
            // partly filled.
            final Builder self = this;
            for (IAnalyticsProperty e : elements) {
                self.dimensions.add(requireNonNull(e, "dimensions element"));
            }
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Adds elements to {@link IAnalyticsTrackEvent#getMetrics() metrics} list.
         *
         * @param elements The metrics elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
            // A null element throws only after the earlier elements were added, leaving the list
            // partly filled.
            final Builder self = this;
            for (IAnalyticsProperty e : elements) {
                self.metrics.add(requireNonNull(e, "metrics element"));
            }
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Adds one element to {@link IAnalyticsTrackEvent#getDimensions() dimensions} list.
         *
         * @param element A dimensions element
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder addDimensions(IAnalyticsProperty element) {
            dimensions.add(requireNonNull(element, "dimensions element"));
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Adds one element to {@link IAnalyticsTrackEvent#getMetrics() metrics} list.
         *
         * @param element A metrics element
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder addMetrics(IAnalyticsProperty element) {
            metrics.add(requireNonNull(element, "metrics element"));
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Builds a new {@link IAnalyticsTrackEvent IAnalyticsTrackEvent}.
         *
         * @return An immutable instance of IAnalyticsTrackEvent
         */
        public IAnalyticsTrackEvent build() {
            // The lists are cloned, so the builder can keep being changed or reused without
            // affecting events already built.
            return new AnalyticsTrackEvent(
                    createUnmodifiableList(true, dimensions),
                    createUnmodifiableList(true, metrics),
                    category,
                    action,
                    label);
        }

        /**
         * Sets or replaces the value for {@link IAnalyticsTrackEvent#getCategory() category} attribute.
         *
         * @param category The value for category (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder category(String category) {
            this.category = category;
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Sets or replaces all elements for {@link IAnalyticsTrackEvent#getDimensions() dimensions} list.
         *
         * @param elements A set of dimensions elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
            // Clears first, so unlike addAllDimensions this replaces the list.
            this.dimensions.clear();
            return addAllDimensions(elements);
        }

        /**
         * Fills attributes from a given instance.
         *
         * @param instance The instance from which to copy attributes
         * @return A pointer to {@code this} builder with attributes copied
         */
        public final IAnalyticsTrackEvent.Builder from(IAnalyticsTrackEvent instance) {
            // Lists are appended to, not replaced. Null strings on the instance leave any value
            // already set in the builder untouched.
            requireNonNull(instance, "instance");
            addAllDimensions(instance.getDimensions());
            addAllMetrics(instance.getMetrics());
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
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Sets or replaces the value for {@link IAnalyticsTrackEvent#getLabel() label} attribute.
         *
         * @param label The value for label (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder label(String label) {
            this.label = label;
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Sets or replaces all elements for {@link IAnalyticsTrackEvent#getMetrics() metrics} list.
         *
         * @param elements A set of metrics elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
            // Clears first, so unlike addAllMetrics this replaces the list.
            this.metrics.clear();
            return addAllMetrics(elements);
        }

        /**
         * Adds elements to {@link IAnalyticsTrackEvent#getDimensions() dimensions} list.
         *
         * @param elements An array of dimensions elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder addDimensions(IAnalyticsProperty... elements) {
            for (IAnalyticsProperty e : elements) {
                dimensions.add(requireNonNull(e, "dimensions element"));
            }
            return (IAnalyticsTrackEvent.Builder) this;
        }

        /**
         * Adds elements to {@link IAnalyticsTrackEvent#getMetrics() metrics} list.
         *
         * @param elements An array of metrics elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final IAnalyticsTrackEvent.Builder addMetrics(IAnalyticsProperty... elements) {
            for (IAnalyticsProperty e : elements) {
                metrics.add(requireNonNull(e, "metrics element"));
            }
            return (IAnalyticsTrackEvent.Builder) this;
        }
    }
}
