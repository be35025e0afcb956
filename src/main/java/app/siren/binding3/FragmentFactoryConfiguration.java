/*
 * Immutable value holding the settings for creating a fragment, produced by a nested builder that
 * tracks required attributes with a bit mask. Setting sirenId, spathExpression or hintedNavigation
 * clears that attribute's bit. build refuses to run until all three bits are cleared. It then
 * copies the additional parameters into an empty, singleton or unmodifiable map. equals and
 * hashCode cover every field and treat sirenHref and clearBackstack as nullable.
 */
package app.siren.binding3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FragmentFactoryConfiguration implements FragmentFactory.FragmentConfiguration {
    private final String sirenId;
    private final String spathExpression;
    private final String sirenHref;
    private final Boolean clearBackstack;
    private final boolean hintedNavigation;
    /**
     * Never null after build, and never modifiable: it is an empty, singleton or unmodifiable map,
     * so a built configuration cannot be changed through it.
     */
    private final Map additionalParameters;

    private FragmentFactoryConfiguration(String sirenId, String spathExpression, String sirenHref,
            Boolean clearBackstack, boolean hintedNavigation, Map additionalParameters) {
        this.sirenId = sirenId;
        this.spathExpression = spathExpression;
        this.sirenHref = sirenHref;
        this.clearBackstack = clearBackstack;
        this.hintedNavigation = hintedNavigation;
        this.additionalParameters = additionalParameters;
    }

    /**
     * With checkNulls, a null key or value throws NullPointerException; with skipNulls, such
     * entries are dropped instead. In the general case skipNulls takes precedence when both are
     * set. build passes false for both, so here it only copies.
     */
    private static Map copyAndValidate(boolean checkNulls, boolean skipNulls, Map original) {
        int size = original.size();
        switch (size) {
            case 0:
                return Collections.emptyMap();
            // A single entry becomes a singleton map, for example {"q"="shoes"} becomes
            // singletonMap("q", "shoes"); with skipNulls, a null key or value gives an empty map
            // instead.
            case 1:
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) original.entrySet().iterator().next();
                Object k = entry.getKey();
                Object v = entry.getValue();
                if (checkNulls) {
                    k = checkNotNull(k, "key");
                    v = checkNotNull(v, "value");
                }
                return (skipNulls && (k == null || v == null))
                        ? Collections.<Object, Object>emptyMap()
                        : Collections.singletonMap(k, v);
            default:
                // LinkedHashMap keeps the source iteration order in the copy.
                Map copy = new LinkedHashMap(original.size());
                if(skipNulls || checkNulls) {
                    for(Map.Entry<?, ?> e : ((Map<?, ?>) original).entrySet()) {
                        Object k1 = e.getKey();
                        Object v1 = e.getValue();
                        if(skipNulls) {
                            if(k1 == null || v1 == null) {
                                continue;
                            }
                        } else if(checkNulls) {
                            checkNotNull(k1, "key");
                            checkNotNull(v1, "value");
                        }
                        copy.put(k1, v1);
                    }
                } else {
                    copy.putAll(original);
                }
                return Collections.unmodifiableMap(copy);
        }
    }
    /**
     * sirenId, spathExpression and additionalParameters are non-null after build, so they are
     * dereferenced without null checks.
     */
    private boolean equalTo(FragmentFactoryConfiguration another) {
        return this.sirenId.equals(another.sirenId)
                && this.spathExpression.equals(another.spathExpression)
                && equalsNullable(this.sirenHref, another.sirenHref)
                && equalsNullable(this.clearBackstack, another.clearBackstack)
                && this.hintedNavigation == another.hintedNavigation
                && this.additionalParameters.equals(another.additionalParameters);
    }
    /**
     * True when both are null, or when a is non-null and equals b.
     */
    private static boolean equalsNullable(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }
    private static int hashOrZero(Object p) {
        return p != null ? p.hashCode() : 0;
    }
    private static Object checkNotNull(Object p, String msg) {
        if (p == null) {
            throw new NullPointerException(msg);
        }
        return p;
    }
    @Override
    public Boolean getClearBackstack() {
        return this.clearBackstack;
    }
    @Override
    public String getSirenHref() {
        return this.sirenHref;
    }
    @Override
    public boolean isHintedNavigation() {
        return this.hintedNavigation;
    }
    @Override
    public String getSpathExpression() {
        return this.spathExpression;
    }
    @Override
    public Map getAdditionalParameters() {
        return this.additionalParameters;
    }
    @Override
    public String getSirenId() {
        return this.sirenId;
    }
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof FragmentFactoryConfiguration && equalTo((FragmentFactoryConfiguration) another);
    }
    @Override
    public int hashCode() {
        // Each step sets h to 33 × h plus the next part, because h + (h << 5) equals 33 × h.
        // Overflow wraps silently, which is harmless for a hash.
        int h = 5381;
        h += (h << 5) + this.sirenId.hashCode();
        h += (h << 5) + this.spathExpression.hashCode();
        h += (h << 5) + hashOrZero(this.sirenHref);
        h += (h << 5) + hashOrZero(this.clearBackstack);
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        h += (h << 5) + (this.hintedNavigation ? 1231 : 1237);
        h += (h << 5) + this.additionalParameters.hashCode();
        return h;
    }
    @Override
    public String toString() {
        return "FragmentFactoryConfiguration{"
                + "sirenId=" + this.sirenId
                + ", spathExpression=" + this.spathExpression
                + ", sirenHref=" + this.sirenHref
                + ", clearBackstack=" + this.clearBackstack
                + ", hintedNavigation=" + this.hintedNavigation
                + ", additionalParameters=" + this.additionalParameters
                + "}";
    }
    public static class Builder {
        /**
         * Each bit marks a required attribute not yet set, and 0x7 starts with all three set. For
         * example, after setSirenId and setSpathExpression, initBits is 0x4 and build fails naming
         * hintedNavigation.
         */
        private static final long INIT_BIT_SIREN_ID = 0x1L;
        private static final long INIT_BIT_SPATH_EXPRESSION = 0x2L;
        private static final long INIT_BIT_HINTED_NAVIGATION = 0x4L;
        private long initBits = 0x7L;
        private String sirenId;
        private String spathExpression;
        private String sirenHref;
        private Boolean clearBackstack;
        private boolean hintedNavigation;
        private Map additionalParameters = new LinkedHashMap();

        /**
         * Instantiating the plain Builder throws, so only FragmentConfigurationBuilder instances
         * exist, which is why the casts in the setters succeed.
         */
        public Builder() {
            if (!(this instanceof FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder)) {
                throw new UnsupportedOperationException("Use: new IFragmentFactory.FragmentFactoryConfiguration.Builder()");
            }
        }

        /**
         * Names the attributes whose bits are still set, in a fixed order.
         */
        private String buildMissingFieldsMessage() {
            List<String> attributes = new ArrayList<>();
            if ((this.initBits & INIT_BIT_SIREN_ID) != 0L) {
                attributes.add("sirenId");
            }
            if ((this.initBits & INIT_BIT_SPATH_EXPRESSION) != 0L) {
                attributes.add("spathExpression");
            }
            if ((this.initBits & INIT_BIT_HINTED_NAVIGATION) != 0L) {
                attributes.add("hintedNavigation");
            }
            return "Cannot build FragmentFactoryConfiguration, some of required attributes are not set " + attributes;
        }

        /**
         * The parameter map is copied through copyAndValidate, so later setAdditionalParameters
         * calls on the same builder do not affect a configuration already built.
         */
        public FragmentFactory.FragmentConfiguration build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(buildMissingFieldsMessage());
            }
            return new FragmentFactoryConfiguration(
                    this.sirenId,
                    this.spathExpression,
                    this.sirenHref,
                    this.clearBackstack,
                    this.hintedNavigation,
                    FragmentFactoryConfiguration.copyAndValidate(false, false, this.additionalParameters));
        }

        /**
         * Has no required bit, so clearBackstack may stay null, and so may sirenHref.
         */
        public final FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder setClearBackstack(Boolean clearBackstack) {
            this.clearBackstack = clearBackstack;
            return (FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder) this;
        }

        public final FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder setHintedNavigation(boolean hintedNavigation) {
            this.hintedNavigation = hintedNavigation;
            // Calling with false still counts as set, because the bit is cleared either way.
            this.initBits &= ~INIT_BIT_HINTED_NAVIGATION;
            return (FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder) this;
        }

        /**
         * Merges into the existing map instead of replacing it, and a repeated key overwrites the
         * earlier value. A null key or value throws NullPointerException, possibly after earlier
         * entries were already added.
         */
        public final FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder setAdditionalParameters(Map additionalParameters) {
            for (Map.Entry<String, Object> hashEntry : ((Map<String, Object>)additionalParameters).entrySet()) {
                String key = hashEntry.getKey();
                Object value = hashEntry.getValue();
                this.additionalParameters.put(
                        checkNotNull(key, "additionalParameters key"),
                        checkNotNull(value, "additionalParameters value"));
            }
            return (FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder) this;
        }

        public final FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder setSirenHref(String sirenHref) {
            this.sirenHref = sirenHref;
            return (FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder) this;
        }

        /**
         * A null sirenId throws before the bit is cleared, so the builder stays incomplete.
         */
        public final FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder setSirenId(String sirenId) {
            this.sirenId = (String) checkNotNull(sirenId, "sirenId");
            this.initBits &= ~INIT_BIT_SIREN_ID;
            return (FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder) this;
        }

        public final FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder setSpathExpression(String spathExpression) {
            this.spathExpression = (String) checkNotNull(spathExpression, "spathExpression");
            this.initBits &= ~INIT_BIT_SPATH_EXPRESSION;
            return (FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder) this;
        }
    }
}
