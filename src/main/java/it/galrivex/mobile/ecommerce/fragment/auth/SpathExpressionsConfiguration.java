/*
 * Immutable list configuration holding spath expressions for the list, the two footer buttons and
 * item search, plus a floating-button flag. The constructor copies the values given to Builder
 * into a LazyValues helper and asks the superclass default getters for any value left unset. While
 * that helper exists, the overridden getters go through it, so one default can read another
 * attribute, and a default that loops back on itself raises IllegalStateException. Once all five
 * values are resolved they are stored in final fields and the helper is dropped; from then on the
 * getters, equals, hashCode and toString read only those fields.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.util.ArrayList;

public final class SpathExpressionsConfiguration
        extends ListWithFabFragment.ListFragmentFactory.ListConfig {
    /**
     * Non-null only during construction. Being volatile makes the final null write visible to any
     * thread that calls the getters, and being transient keeps the helper out of Java
     * serialization.
     */
    private transient volatile LazyValues lazyValues = new LazyValues();
    /**
     * After construction all four String fields are non-null: the builder setters reject null, and
     * each default passes through checkNotNull.
     */
    private final String listSpath;
    private final String firstButtonSpath;
    private final String secondButtonSpath;
    private final boolean areButtonsFloating;
    private final String itemSearchSpath;

    private boolean sameAs(SpathExpressionsConfiguration another) {
        // Calling equals directly on the strings works because the constructor never leaves them
        // null.
        return listSpath.equals(another.listSpath)
                && firstButtonSpath.equals(another.firstButtonSpath)
                && secondButtonSpath.equals(another.secondButtonSpath)
                && areButtonsFloating == another.areButtonsFloating
                && itemSearchSpath.equals(another.itemSearchSpath);
    }

    @Override
    public boolean isFloatingButtonEnabled() {
        // Read into a local once, so the null check and the call use the same reference.
        LazyValues value = lazyValues;
        return value != null
                ? value.resolveAreButtonsFloating()
                : this.areButtonsFloating;
    }

    @Override
    public String getFirstFooterButtonSpath() {
        LazyValues value = lazyValues;
        return value != null
                ? value.resolveFirstButtonSpath()
                : this.firstButtonSpath;
    }

    @Override
    public String getItemSearchSpath() {
        LazyValues value = lazyValues;
        return value != null
                ? value.resolveItemSearchSpath()
                : this.itemSearchSpath;
    }

    @Override
    public String getListSpath() {
        LazyValues value = lazyValues;
        return value != null
                ? value.resolveListSpath()
                : this.listSpath;
    }

    @Override
    public String getSecondFooterButtonSpath() {
        LazyValues value = lazyValues;
        return value != null
                ? value.resolveSecondButtonSpath()
                : this.secondButtonSpath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof SpathExpressionsConfiguration
                && sameAs((SpathExpressionsConfiguration) obj);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        // Each step computes h = 33 * h + field hash, because h += (h << 5) + x adds 32h + x.
        // Example: the first step gives 5381 * 33 = 177573 plus listSpath's hash; int overflow
        // simply wraps around.
        h += (h << 5) + listSpath.hashCode();
        h += (h << 5) + firstButtonSpath.hashCode();
        h += (h << 5) + secondButtonSpath.hashCode();
        // Guava's Booleans.hashCode gives 1231 for true and 1237 for false.
        h += (h << 5) + Booleans.hashCode(areButtonsFloating);
        h += (h << 5) + itemSearchSpath.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("SpathExpressionsConfiguration")
                .omitNullValues()
                .add("listSpath", listSpath)
                .add("firstButtonSpath", firstButtonSpath)
                .add("secondButtonSpath", secondButtonSpath)
                .add("areButtonsFloating", areButtonsFloating)
                .add("itemSearchSpath", itemSearchSpath)
                .toString();
    }

    private SpathExpressionsConfiguration(Builder builder) {
        // An explicit builder value marks its attribute as resolved (state 1) before any default
        // runs, so a default that reads a set attribute gets that value instead of recursing.
        if (builder.listSpath != null) {
            lazyValues.setListSpath(builder.listSpath);
        }
        if (builder.firstButtonSpath != null) {
            lazyValues.setFirstButtonSpath(builder.firstButtonSpath);
        }
        if (builder.secondButtonSpath != null) {
            lazyValues.setSecondButtonSpath(builder.secondButtonSpath);
        }
        if (builder.isAreButtonsFloatingSet()) {
            lazyValues.setAreButtonsFloating(builder.areButtonsFloating);
        }
        if (builder.itemSearchSpath != null) {
            lazyValues.setItemSearchSpath(builder.itemSearchSpath);
        }
        // Attributes resolve in this order: list, first button, second button, floating flag, item
        // search. A superclass default may pull another attribute in earlier through the
        // overridden getters. If a default throws, the exception propagates out of this
        // constructor.
        this.listSpath = lazyValues.resolveListSpath();
        this.firstButtonSpath = lazyValues.resolveFirstButtonSpath();
        this.secondButtonSpath = lazyValues.resolveSecondButtonSpath();
        this.areButtonsFloating = lazyValues.resolveAreButtonsFloating();
        this.itemSearchSpath = lazyValues.resolveItemSearchSpath();
        // From here on the getters see null and return the final fields.
        this.lazyValues = null;
    }

    public static class Builder {
        /**
         * Bit 0x1 records whether areButtonsFloating was set; when the bit is clear, the
         * constructor uses the superclass default.
         */
        private long initBits;
        private String listSpath;
        private String firstButtonSpath;
        private String secondButtonSpath;
        private boolean areButtonsFloating;
        private String itemSearchSpath;

        public Builder() {
            // Direct instances are rejected with UnsupportedOperationException. Only subclasses
            // that are also ListConfigBuilder can be created, which is why the casts in the
            // setters succeed.
            if (!(this instanceof ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder)) {
                throw new UnsupportedOperationException("Use: new GenericRecyclerListFragment.Factory.SpathExpressionsConfiguration.Builder()");
            }
        }

        private boolean isAreButtonsFloatingSet() {
            return (initBits & 0x1L) != 0;
        }

        /**
         * Each call builds a new configuration from the builder's current values, so the builder
         * can be reused.
         */
        public ListWithFabFragment.ListFragmentFactory.ListConfig build() {
            return new SpathExpressionsConfiguration(this);
        }

        public final ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder setFirstButtonSpath(String firstButtonSpath) {
            // A null argument throws NullPointerException naming the attribute before the
            // assignment, so the field keeps its previous value.
            this.firstButtonSpath = Preconditions.checkNotNull(firstButtonSpath, "firstButtonSpath");
            return (ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder) this;
        }

        public final ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder setListSpath(String listSpath) {
            this.listSpath = Preconditions.checkNotNull(listSpath, "listSpath");
            return (ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder) this;
        }

        public final ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder setSecondButtonSpath(String secondButtonSpath) {
            this.secondButtonSpath = Preconditions.checkNotNull(secondButtonSpath, "secondButtonSpath");
            return (ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder) this;
        }
    }

    // Per-attribute state: 0 = not yet resolved, -1 = being resolved (cycle guard), 1 = resolved
    private final class LazyValues {
        private String listSpathValue;
        private int listSpathState;
        private String firstButtonSpathValue;
        private int firstButtonSpathState;
        private String secondButtonSpathValue;
        private int secondButtonSpathState;
        private boolean areButtonsFloatingValue;
        private int areButtonsFloatingState;
        private String itemSearchSpathValue;
        private int itemSearchSpathState;

        /**
         * Lists every attribute currently in state -1, which is the chain being resolved. Example:
         * if the list default reads the first button and that default reads the list again, the
         * message ends with cycle[listSpath, firstButtonSpath].
         */
        private String buildCycleMessage() {
            ArrayList<String> attributes = Lists.newArrayList();
            if (listSpathState == -1) attributes.add("listSpath");
            if (firstButtonSpathState == -1) attributes.add("firstButtonSpath");
            if (secondButtonSpathState == -1) attributes.add("secondButtonSpath");
            if (areButtonsFloatingState == -1) attributes.add("areButtonsFloating");
            if (itemSearchSpathState == -1) attributes.add("itemSearchSpath");
            return "Cannot build SpathExpressionsConfiguration, attribute initializers form cycle" + attributes;
        }

        void setAreButtonsFloating(boolean areButtonsFloating) {
            this.areButtonsFloatingValue = areButtonsFloating;
            // A setter fixes the attribute, so the matching resolve method returns the stored
            // value without calling the default.
            areButtonsFloatingState = 1;
        }

        boolean resolveAreButtonsFloating() {
            // State -1 means this attribute is already being resolved further up the stack, so
            // reaching it again is a cycle.
            if (areButtonsFloatingState == -1) throw new IllegalStateException(buildCycleMessage());
            if (areButtonsFloatingState == 0) {
                // Marked -1 before the default is called so that re-entry is caught; if the
                // default throws, the state stays -1.
                areButtonsFloatingState = -1;
                // SpathExpressionsConfiguration.super calls the ListConfig implementation on the
                // outer instance, which is possible because LazyValues is an inner class.
                areButtonsFloatingValue = SpathExpressionsConfiguration.super.isFloatingButtonEnabled();
                areButtonsFloatingState = 1;
            }
            return areButtonsFloatingValue;
        }

        void setFirstButtonSpath(String firstButtonSpath) {
            this.firstButtonSpathValue = firstButtonSpath;
            firstButtonSpathState = 1;
        }

        String resolveFirstButtonSpath() {
            if (firstButtonSpathState == -1) throw new IllegalStateException(buildCycleMessage());
            if (firstButtonSpathState == 0) {
                firstButtonSpathState = -1;
                // String defaults must not be null; a null default throws NullPointerException
                // naming the attribute, while the boolean has no such check.
                this.firstButtonSpathValue = Preconditions.checkNotNull(SpathExpressionsConfiguration.super.getFirstFooterButtonSpath(), "firstButtonSpath");
                firstButtonSpathState = 1;
            }
            return firstButtonSpathValue;
        }

        String resolveItemSearchSpath() {
            if (itemSearchSpathState == -1) throw new IllegalStateException(buildCycleMessage());
            if (itemSearchSpathState == 0) {
                itemSearchSpathState = -1;
                this.itemSearchSpathValue = Preconditions.checkNotNull(SpathExpressionsConfiguration.super.getItemSearchSpath(), "itemSearchSpath");
                itemSearchSpathState = 1;
            }
            return itemSearchSpathValue;
        }

        String resolveListSpath() {
            if (listSpathState == -1) throw new IllegalStateException(buildCycleMessage());
            if (listSpathState == 0) {
                listSpathState = -1;
                this.listSpathValue = Preconditions.checkNotNull(SpathExpressionsConfiguration.super.getListSpath(), "listSpath");
                listSpathState = 1;
            }
            return listSpathValue;
        }

        String resolveSecondButtonSpath() {
            if (secondButtonSpathState == -1) throw new IllegalStateException(buildCycleMessage());
            if (secondButtonSpathState == 0) {
                secondButtonSpathState = -1;
                this.secondButtonSpathValue = Preconditions.checkNotNull(SpathExpressionsConfiguration.super.getSecondFooterButtonSpath(), "secondButtonSpath");
                secondButtonSpathState = 1;
            }
            return secondButtonSpathValue;
        }

        /**
         * Called only from the outer constructor, and only with a builder value that is not null.
         */
        void setItemSearchSpath(String itemSearchSpathValue) {
            this.itemSearchSpathValue = itemSearchSpathValue;
            itemSearchSpathState = 1;
        }

        void setListSpath(String listSpathValue) {
            this.listSpathValue = listSpathValue;
            listSpathState = 1;
        }

        void setSecondButtonSpath(String secondButtonSpathValue) {
            this.secondButtonSpathValue = secondButtonSpathValue;
            secondButtonSpathState = 1;
        }
    }
}
