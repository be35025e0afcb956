package it.galrivex.mobile.commonassets.net.business;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable implementation of {@link SimpleNavigationRequest}.
 * <p>
 * Instances are created through {@link SimpleNavigationRequest.Builder}.
 */
public final class ImmutableSimpleNavigationRequest<N extends INavigableEntity> extends SimpleNavigationRequest<N> {
  private final INavigableEntity navigableComponent;
  private final INavigableEntity.Strategy strategy;
  private final String kind;
  private final Map<String, Object> parameters;
  private final List<Map.Entry<String, String>> additionalParameters;
  private final Map<String, Object> options;
  private final boolean cancellable;
  private final boolean followHint;
  private final boolean invalidateSessionCache;
  private final boolean originatedByMasterSection;
  private final boolean placeholder;
  /**
   * This is non-null only while the constructor runs. It holds the explicit optional values and
   * computes defaults on demand. Once it is cleared, the accessors read the final fields.
   */
  private transient volatile LazyAttributes lazyAttributes;

  /**
   * Maps and the list are copied into unmodifiable snapshots, so changing the builder after
   * build() does not affect this instance.
   */
  private ImmutableSimpleNavigationRequest(ImmutableSimpleNavigationRequest.Builder builder) {
    this.lazyAttributes = new LazyAttributes();
    this.navigableComponent = builder.navigableComponent;
    this.strategy = builder.strategy;
    this.kind = builder.kind;
    // Both null flags are false because the builder setters already reject null keys and values.
    this.parameters = createUnmodifiableMap(false, false, builder.parameters);
    this.additionalParameters = createUnmodifiableList(true, builder.additionalParameters);
    this.options = createUnmodifiableMap(false, false, builder.options);
    // State 1 marks an explicitly set value, so the lazy getter returns it without calling the
    // superclass initializer.
    if (builder.isCancellableSet()) {
      lazyAttributes.cancellable = builder.cancellable;
      lazyAttributes.cancellableState = 1;
    }
    if (builder.isFollowHintSet()) {
      lazyAttributes.followHint = builder.followHint;
      lazyAttributes.followHintState = 1;
    }
    if (builder.isInvalidateSessionCacheSet()) {
      lazyAttributes.invalidateSessionCache = builder.invalidateSessionCache;
      lazyAttributes.invalidateSessionCacheState = 1;
    }
    if (builder.isOriginatedByMasterSectionSet()) {
      lazyAttributes.originatedByMasterSection = builder.originatedByMasterSection;
      lazyAttributes.originatedByMasterSectionState = 1;
    }
    if (builder.isPlaceholderSet()) {
      lazyAttributes.placeholder = builder.placeholder;
      lazyAttributes.placeholderState = 1;
    }
    // Defaults are resolved only after every explicit value is stored. A superclass initializer
    // that reads another attribute then sees that attribute's explicit value, through the
    // lazyAttributes branch of the accessor.
    this.cancellable = lazyAttributes.isCancellable();
    this.followHint = lazyAttributes.isFollowHint();
    this.invalidateSessionCache = lazyAttributes.isInvalidateSessionCache();
    this.originatedByMasterSection = lazyAttributes.isOriginatedByMasterSection();
    this.placeholder = lazyAttributes.isPlaceholder();
    // From here on the accessors use the final fields.
    this.lazyAttributes = null;
  }

  /**
   * Returns the value of the {@code strategy} attribute.
   * @return The value of the {@code strategy} attribute
   */
  @Override
  public INavigableEntity.Strategy getStrategy() {
    return strategy;
  }

  /**
   * Returns the value of the {@code additionalParameters} attribute.
   * @return The value of the {@code additionalParameters} attribute
   */
  @Override
  public List<Map.Entry<String, String>> getAdditionalParameters() {
    return additionalParameters;
  }

  @Override
  public String getKind() {
    return kind;
  }

  @Override
  public Map<String, Object> getOptions() {
    return options;
  }

  @Override
  public Map<String, Object> getParameters() {
    return parameters;
  }

  // While the instance is still being built, optional attributes are resolved through the lazy initializers.
  @Override
  public boolean isCancellable() {
    // The volatile field is read once into a local, so the null check and the use see the same
    // reference.
    LazyAttributes lazyAttributes = this.lazyAttributes;
    if (lazyAttributes != null) {
      return lazyAttributes.isCancellable();
    }
    return cancellable;
  }

  @Override
  public boolean isFollowHint() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    if (lazyAttributes != null) {
      return lazyAttributes.isFollowHint();
    }
    return followHint;
  }

  /**
   * Backed by the placeholder attribute, which the builder sets through placeholder().
   */
  @Override
  public boolean isOriginCleared() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    if (lazyAttributes != null) {
      return lazyAttributes.isPlaceholder();
    }
    return placeholder;
  }

  /**
   * Backed by the originatedByMasterSection attribute.
   */
  @Override
  public boolean hasOrigin() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    if (lazyAttributes != null) {
      return lazyAttributes.isOriginatedByMasterSection();
    }
    return originatedByMasterSection;
  }

  @Override
  public INavigableEntity getNavigableComponent() {
    return navigableComponent;
  }

  @Override
  public boolean isInvalidateSessionCache() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    if (lazyAttributes != null) {
      return lazyAttributes.isInvalidateSessionCache();
    }
    return invalidateSessionCache;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSimpleNavigationRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSimpleNavigationRequest<?>
        && isEqualTo((ImmutableSimpleNavigationRequest<?>) another);
  }

  /**
   * navigableComponent, strategy and kind are never null because build() requires them, so calling
   * equals on them directly cannot throw.
   */
  private boolean isEqualTo(ImmutableSimpleNavigationRequest<?> another) {
    return navigableComponent.equals(another.navigableComponent)
        && strategy.equals(another.strategy)
        && kind.equals(another.kind)
        && parameters.equals(another.parameters)
        && additionalParameters.equals(another.additionalParameters)
        && options.equals(another.options)
        && cancellable == another.cancellable
        && followHint == another.followHint
        && invalidateSessionCache == another.invalidateSessionCache
        && originatedByMasterSection == another.originatedByMasterSection
        && placeholder == another.placeholder;
  }

  /**
   * Computes a hash code from attributes: {@code navigableComponent}, {@code strategy}, {@code kind}, {@code parameters}, {@code additionalParameters}, {@code options}, {@code cancellable}, {@code followHint}, {@code invalidateSessionCache}, {@code originatedByMasterSection}, {@code placeholder}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step is h*33 + x, because (h << 5) + h = 33h. For example, the first step gives 5381*33
    // + navigableComponent.hashCode() = 177573 + that hash. Overflow wraps silently.
    int h = 5381;
    h += (h << 5) + navigableComponent.hashCode();
    h += (h << 5) + strategy.hashCode();
    h += (h << 5) + kind.hashCode();
    h += (h << 5) + parameters.hashCode();
    h += (h << 5) + additionalParameters.hashCode();
    h += (h << 5) + options.hashCode();
    // The constants 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h += (h << 5) + (cancellable ? 1231 : 1237);
    h += (h << 5) + (followHint ? 1231 : 1237);
    h += (h << 5) + (invalidateSessionCache ? 1231 : 1237);
    h += (h << 5) + (originatedByMasterSection ? 1231 : 1237);
    h += (h << 5) + (placeholder ? 1231 : 1237);
    return h;
  }

  /**
   * Prints the immutable value {@code SimpleNavigationRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SimpleNavigationRequest{"
        + "navigableComponent=" + navigableComponent
        + ", strategy=" + strategy
        + ", kind=" + kind
        + ", parameters=" + parameters
        + ", additionalParameters=" + additionalParameters
        + ", options=" + options
        + ", cancellable=" + cancellable
        + ", followHint=" + followHint
        + ", invalidateSessionCache=" + invalidateSessionCache
        + ", originatedByMasterSection=" + originatedByMasterSection
        + ", placeholder=" + placeholder
        + "}";
  }

  /**
   * Returns its argument so the check can be used inline. The callers cast the result back to the
   * type.
   */
  private static Object requireNonNull(Object obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  /**
   * Size 0 returns the shared empty map, and size 1 returns a singleton map. Larger maps are
   * copied into a LinkedHashMap, which keeps insertion order. When both flags are true, skipNulls
   * wins and entries with nulls are dropped without an error. A single entry with a null is
   * dropped and gives an empty map.
   */
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {

    switch (map.size()) {
    case 0:
      return Collections.emptyMap();
    case 1:
      {
        Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();
        if (checkNulls) {
          requireNonNull(k, "key");
          requireNonNull(v, "value");
        }
        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }
        return Collections.singletonMap(k, v);
      }
    default:
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      if (!skipNulls && !checkNulls) {
        linkedMap.putAll(map);
      } else {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) {
              continue;
            }
          } else if (checkNulls) {
            requireNonNull(k, "key");
            requireNonNull(v, "value");
          }
          linkedMap.put(k, v);
        }
      }
      return Collections.unmodifiableMap(linkedMap);
    }
  }

  /**
   * With clone false, the given list is wrapped rather than copied, and an ArrayList is trimmed in
   * place. The caller must not change it afterwards. A single element is always copied into a
   * singleton list.
   */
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
   * Builds instances of type {@link ImmutableSimpleNavigationRequest ImmutableSimpleNavigationRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static class Builder {
    /**
     * Required attributes are tracked as bits. initBits starts at 0x7 (0x1 | 0x2 | 0x4), and each
     * required setter clears its own bit. build() succeeds only when the value reaches 0.
     */
    private static final long INIT_BIT_NAVIGABLE_COMPONENT = 0x1L;
    private static final long INIT_BIT_STRATEGY = 0x2L;
    private static final long INIT_BIT_KIND = 0x4L;
    /**
     * optBits records which optional booleans were set, so that an explicit false can be told
     * apart from unset.
     */
    private static final long OPT_BIT_CANCELLABLE = 0x1L;
    private static final long OPT_BIT_FOLLOW_HINT = 0x2L;
    private static final long OPT_BIT_INVALIDATE_SESSION_CACHE = 0x4L;
    private static final long OPT_BIT_ORIGINATED_BY_MASTER_SECTION = 0x8L;
    private static final long OPT_BIT_PLACEHOLDER = 0x10L;
    private long initBits = 0x7L;
    private long optBits;

    private INavigableEntity navigableComponent;
    private INavigableEntity.Strategy strategy;
    private String kind;
    private Map<String, Object> parameters = new LinkedHashMap<String, Object>();
    private List<Map.Entry<String, String>> additionalParameters = new ArrayList<Map.Entry<String, String>>();
    private Map<String, Object> options = new LinkedHashMap<String, Object>();
    private boolean cancellable;
    private boolean followHint;
    private boolean invalidateSessionCache;
    private boolean originatedByMasterSection;
    private boolean placeholder;

    /**
     * Only SimpleNavigationRequest.Builder may create this builder, because every setter casts
     * this to that type.
     */
    public Builder() {
      if (!(this instanceof SimpleNavigationRequest.Builder)) {
        throw new UnsupportedOperationException("Use: new SimpleNavigationRequest.Builder<N>()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder from(SimpleNavigationRequest instance) {
      requireNonNull(instance, "instance");
      navigableComponent(instance.getNavigableComponent());
      strategy(instance.getStrategy());
      kind(instance.getKind());
      putAllParameters(instance.getParameters());
      addAllAdditionalParameters(instance.getAdditionalParameters());
      putAllOptions(instance.getOptions());
      cancellable(instance.isCancellable());
      followHint(instance.isFollowHint());
      invalidateSessionCache(instance.isInvalidateSessionCache());
      originatedByMasterSection(instance.hasOrigin());
      placeholder(instance.isOriginCleared());
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Initializes the value for the {@link SimpleNavigationRequest#getNavigableComponent() navigableComponent} attribute.
     * @param navigableComponent The value for navigableComponent 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder navigableComponent(INavigableEntity navigableComponent) {
      // Required setters reject null and clear the matching init bit. Calling one again replaces
      // the value.
      this.navigableComponent = (INavigableEntity) requireNonNull(navigableComponent, "navigableComponent");
      this.initBits &= ~INIT_BIT_NAVIGABLE_COMPONENT;
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Initializes the value for the {@link SimpleNavigationRequest#getStrategy() strategy} attribute.
     * @param strategy The value for strategy 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder strategy(INavigableEntity.Strategy strategy) {
      this.strategy = (INavigableEntity.Strategy) requireNonNull(strategy, "strategy");
      this.initBits &= ~INIT_BIT_STRATEGY;
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Initializes the value for the {@link SimpleNavigationRequest#getKind() kind} attribute.
     * @param kind The value for kind 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder kind(String kind) {
      this.kind = (String) requireNonNull(kind, "kind");
      this.initBits &= ~INIT_BIT_KIND;
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Put one entry to the {@link SimpleNavigationRequest#getParameters() parameters} map.
     * @param key The key in the parameters map
     * @param value The associated value in the parameters map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder putParameter(String key, Object value) {
      // A repeated key replaces the earlier value.
      this.parameters.put(
          (String) requireNonNull(key, "parameters key"),
          requireNonNull(value, "parameters value"));
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link SimpleNavigationRequest#getParameters() parameters} map.
     * Nulls are not permitted as keys or values.
     * Duplicated keys will be replaced by the value in the {@code entries} iteration order.
     * @param entries The entries that will be added to the parameters map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder putAllParameters(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> entry : entries.entrySet()) {
        String k = (String) requireNonNull(entry.getKey(), "parameters key");
        Object v = requireNonNull(entry.getValue(), "parameters value");
        this.parameters.put(k, v);
      }
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link SimpleNavigationRequest#getParameters() parameters} map. Replaces all previously added parameters.
     * Nulls are not permitted as keys or values.
     * @param entries The entries that will be added to the parameters map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder parameters(Map<String, ? extends Object> entries) {
      // The map is cleared before the new entries are checked. If a null is found partway through,
      // only the entries before it remain.
      this.parameters.clear();
      return putAllParameters(entries);
    }

    /**
     * Sets or replaces all elements for {@link SimpleNavigationRequest#getAdditionalParameters() additionalParameters} list.
     * @param elements An iterable of additionalParameters elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder additionalParameters(Iterable<? extends Map.Entry<String, String>> elements) {
      this.additionalParameters.clear();
      return addAllAdditionalParameters(elements);
    }

    /**
     * Adds elements to {@link SimpleNavigationRequest#getAdditionalParameters() additionalParameters} list.
     * @param elements An iterable of additionalParameters elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("unchecked")
    public final SimpleNavigationRequest.Builder addAllAdditionalParameters(Iterable<? extends Map.Entry<String, String>> elements) {
      // The list keeps duplicates and insertion order, and rejects null elements.
      for (Map.Entry<String, String> element : elements) {
        this.additionalParameters.add((Map.Entry<String, String>) requireNonNull(element, "additionalParameters element"));
      }
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Put one entry to the {@link SimpleNavigationRequest#getOptions() options} map.
     * @param key The key in the options map
     * @param value The associated value in the options map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder putOption(String key, Object value) {
      this.options.put(
          (String) requireNonNull(key, "options key"),
          requireNonNull(value, "options value"));
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link SimpleNavigationRequest#getOptions() options} map.
     * Nulls are not permitted as keys or values.
     * Duplicated keys will be replaced by the value in the {@code entries} iteration order.
     * @param entries The entries that will be added to the options map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder putAllOptions(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> entry : entries.entrySet()) {
        String k = (String) requireNonNull(entry.getKey(), "options key");
        Object v = requireNonNull(entry.getValue(), "options value");
        this.options.put(k, v);
      }
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link SimpleNavigationRequest#getOptions() options} map. Replaces all previously added options.
     * Nulls are not permitted as keys or values.
     * @param entries The entries that will be added to the options map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder options(Map<String, ? extends Object> entries) {
      this.options.clear();
      return putAllOptions(entries);
    }

    /**
     * Initializes the value for the {@link SimpleNavigationRequest#isCancellable() cancellable} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SimpleNavigationRequest#isCancellable() cancellable}.</em>
     * @param cancellable The value for cancellable 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder cancellable(boolean cancellable) {
      // Setting the optional bit makes this value override the superclass default, even when the
      // value is false.
      this.cancellable = cancellable;
      optBits |= OPT_BIT_CANCELLABLE;
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Initializes the value for the {@link SimpleNavigationRequest#isFollowHint() followHint} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SimpleNavigationRequest#isFollowHint() followHint}.</em>
     * @param followHint The value for followHint 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder followHint(boolean followHint) {
      this.followHint = followHint;
      optBits |= OPT_BIT_FOLLOW_HINT;
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Initializes the value for the {@link SimpleNavigationRequest#isInvalidateSessionCache() invalidateSessionCache} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SimpleNavigationRequest#isInvalidateSessionCache() invalidateSessionCache}.</em>
     * @param invalidateSessionCache The value for invalidateSessionCache 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder invalidateSessionCache(boolean invalidateSessionCache) {
      this.invalidateSessionCache = invalidateSessionCache;
      optBits |= OPT_BIT_INVALIDATE_SESSION_CACHE;
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Initializes the value for the {@link SimpleNavigationRequest#hasOrigin() originatedByMasterSection} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SimpleNavigationRequest#hasOrigin() originatedByMasterSection}.</em>
     * @param originatedByMasterSection The value for originatedByMasterSection 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder originatedByMasterSection(boolean originatedByMasterSection) {
      this.originatedByMasterSection = originatedByMasterSection;
      optBits |= OPT_BIT_ORIGINATED_BY_MASTER_SECTION;
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Initializes the value for the {@link SimpleNavigationRequest#isOriginCleared() placeholder} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link SimpleNavigationRequest#isOriginCleared() placeholder}.</em>
     * @param placeholder The value for placeholder 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SimpleNavigationRequest.Builder placeholder(boolean placeholder) {
      this.placeholder = placeholder;
      optBits |= OPT_BIT_PLACEHOLDER;
      return (SimpleNavigationRequest.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableSimpleNavigationRequest ImmutableSimpleNavigationRequest}.
     * @return An immutable instance of SimpleNavigationRequest
     * @throws IllegalStateException if any required attributes are missing
     */
    public SimpleNavigationRequest build() {
      // The exception message names every missing required attribute. For example, with only
      // navigableComponent set it ends in "[strategy, kind]".
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSimpleNavigationRequest<>(this);
    }

    private boolean isCancellableSet() {
      return (optBits & OPT_BIT_CANCELLABLE) != 0;
    }

    private boolean isFollowHintSet() {
      return (optBits & OPT_BIT_FOLLOW_HINT) != 0;
    }

    private boolean isInvalidateSessionCacheSet() {
      return (optBits & OPT_BIT_INVALIDATE_SESSION_CACHE) != 0;
    }

    private boolean isOriginatedByMasterSectionSet() {
      return (optBits & OPT_BIT_ORIGINATED_BY_MASTER_SECTION) != 0;
    }

    private boolean isPlaceholderSet() {
      return (optBits & OPT_BIT_PLACEHOLDER) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_NAVIGABLE_COMPONENT) != 0) attributes.add("navigableComponent");
      if ((initBits & INIT_BIT_STRATEGY) != 0) attributes.add("strategy");
      if ((initBits & INIT_BIT_KIND) != 0) attributes.add("kind");
      return "Cannot build SimpleNavigationRequest, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Each attribute has a state: 0 means not yet computed, -1 means its initializer is running, and
   * 1 means the value is ready. An initializer that reaches its own attribute again therefore
   * throws instead of recursing forever.
   */
  private final class LazyAttributes {
    private boolean cancellable;
    private int cancellableState;

    boolean isCancellable() {
      int state = cancellableState;
      if (state == 0) {
        cancellableState = -1;
        // The superclass initializer may call other accessors. During construction those calls
        // come back through this class.
        cancellable = ImmutableSimpleNavigationRequest.super.isCancellable();
        cancellableState = 1;
      } else if (state == -1) {
        throw new IllegalStateException(cycleMessage());
      }
      return cancellable;
    }


    private boolean followHint;
    private int followHintState;

    boolean isFollowHint() {
      int state = followHintState;
      if (state == 0) {
        followHintState = -1;
        followHint = ImmutableSimpleNavigationRequest.super.isFollowHint();
        followHintState = 1;
      } else if (state == -1) {
        throw new IllegalStateException(cycleMessage());
      }
      return followHint;
    }


    private boolean invalidateSessionCache;
    private int invalidateSessionCacheState;

    boolean isInvalidateSessionCache() {
      int state = invalidateSessionCacheState;
      if (state == 0) {
        invalidateSessionCacheState = -1;
        invalidateSessionCache = ImmutableSimpleNavigationRequest.super.isInvalidateSessionCache();
        invalidateSessionCacheState = 1;
      } else if (state == -1) {
        throw new IllegalStateException(cycleMessage());
      }
      return invalidateSessionCache;
    }


    private boolean originatedByMasterSection;
    private int originatedByMasterSectionState;

    boolean isOriginatedByMasterSection() {
      int state = originatedByMasterSectionState;
      if (state == 0) {
        originatedByMasterSectionState = -1;
        originatedByMasterSection = ImmutableSimpleNavigationRequest.super.hasOrigin();
        originatedByMasterSectionState = 1;
      } else if (state == -1) {
        throw new IllegalStateException(cycleMessage());
      }
      return originatedByMasterSection;
    }


    private boolean placeholder;
    private int placeholderState;

    boolean isPlaceholder() {
      int state = placeholderState;
      if (state == 0) {
        placeholderState = -1;
        placeholder = ImmutableSimpleNavigationRequest.super.isOriginCleared();
        placeholderState = 1;
      } else if (state == -1) {
        throw new IllegalStateException(cycleMessage());
      }
      return placeholder;
    }


    /**
     * Lists every attribute whose initializer is still running, which is the chain that formed the
     * cycle. For example, "...form cycle[cancellable, followHint]".
     */
    private String cycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (cancellableState == -1) attributes.add("cancellable");
      if (followHintState == -1) attributes.add("followHint");
      if (invalidateSessionCacheState == -1) attributes.add("invalidateSessionCache");
      if (originatedByMasterSectionState == -1) attributes.add("originatedByMasterSection");
      if (placeholderState == -1) attributes.add("placeholder");
      return "Cannot build SimpleNavigationRequest, attribute initializers form cycle" + attributes;
    }
  }
}
