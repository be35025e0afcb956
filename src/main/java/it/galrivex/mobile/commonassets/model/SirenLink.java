/*
 * An immutable Siren link value with nine stored attributes. The nested Builder collects them,
 * requires href, and copies its lists and maps into unmodifiable collections at build. Derived
 * values from ISirenLink (node name, properties, qualified names, cache flags, children by name)
 * are asked of the supertype only on first use. They are then cached per instance behind a
 * volatile bitmap with double-checked locking. The with* methods return a new instance with one
 * attribute replaced, or this when nothing changes. Equality and hash code cover only the nine
 * stored attributes, and the hash is fixed in the constructor.
 */
package it.galrivex.mobile.commonassets.model;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"all"})
public final class SirenLink
        extends ISirenLink {
  // The nine stored attributes; every constructor caller passes lists and maps already wrapped by
  // createUnmodifiableList or createUnmodifiableMap, and href is never null because both build and
  // withHref reject null.
  private final List<String> classType;
  private final String nextStateClass;
  private final List<String> rel;
  private final String href;
  private final String title;
  private final String type;
  private final String strategy;
  private final Map<String, Object> headersAsRawMap;
  private final Map<String, Object> propertiesAsRawMap;
  // Result of super.init(), taken once in the constructor and returned unchanged by init().
  private final boolean init;

  // One bit per lazily computed attribute, set once its value is cached.
  private volatile long lazyInitBitmap;

  // Each lazy attribute owns one distinct bit of lazyInitBitmap, from 0x1 to 0x100; the bits are
  // not in declaration order, so a new lazy attribute needs a bit not already listed here.
  private static final long USE_CACHED_VERSION_LAZY_INIT_BIT = 0x2L;
  private boolean useCachedVersion;

  private static final long NODE_NAME_LAZY_INIT_BIT = 0x1L;
  private String nodeName;

  private static final long PROPERTIES_LAZY_INIT_BIT = 0x10L;
  private List<ISirenProperty> properties;

  private static final long OFFLINE_ENABLED_LAZY_INIT_BIT = 0x20L;
  private boolean offlineEnabled;

  private static final long QUALIFIED_NAME_LAZY_INIT_BIT = 0x40L;
  private String qualifiedName;

  private static final long PROPERTIES_AS_MAP_LAZY_INIT_BIT = 0x8L;
  private Map<String, String> propertiesAsMap;

  private static final long BYPASS_CACHE_LAZY_INIT_BIT = 0x4L;
  private boolean bypassCache;

  private static final long QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT = 0x80L;
  private String qualifiedSpathExpression;

  private static final long CHILDREN_BY_NAME_LAZY_INIT_BIT = 0x100L;
  private SimpleArrayMap childrenByName;

  // Fixed at construction from the final fields; equalTo also uses it to reject unequal instances
  // before comparing field by field.
  private final int hashCode;

  // initBits starts with the href bit set, href() clears it, and build() refuses to run while any
  // bit remains; each fluent method casts this to ISirenLink.Builder, which the constructor
  // guarantees.
  @SuppressWarnings("all")
  public static class Builder {
    private static final long INIT_BIT_HREF = 0x1L;
    private long initBits = 0x1L;

    /**
     * Collections start empty; add and put methods append, while the methods named after the
     * attribute clear first and then append.
     */
    private List<String> classType = new ArrayList<String>();
    private List<String> rel = new ArrayList<String>();
    private Map<String, Object> headersAsRawMap = new LinkedHashMap<String, Object>();
    private Map<String, Object> propertiesAsRawMap = new LinkedHashMap<String, Object>();
    private String nextStateClass;
    private String title;
    private String type;
    private String strategy;
    private String href;

    /**
     * Only a subclass that is an ISirenLink.Builder may be created, which keeps every
     * (ISirenLink.Builder) this cast below from failing.
     */
    public Builder() {
      if (!(this instanceof ISirenLink.Builder)) {
        throw new UnsupportedOperationException("Use: new ISirenLink.Builder()");
      }
    }

    public final ISirenLink.Builder addClassType(String element) {
      // Nulls are rejected; lists keep order and duplicates, so adding "a" twice stores it twice.
      this.classType.add(requireNonNull(element, "classType element"));
      return (ISirenLink.Builder) this;
    }

    /**
     * Elements are checked one by one, so any elements before a null one stay added when the
     * exception is thrown.
     */
    public final ISirenLink.Builder addClassType(String... elements) {
      for (String element : elements) {
        this.classType.add(requireNonNull(element, "classType element"));
      }
      return (ISirenLink.Builder) this;
    }

    /**
     * Replaces the contents; if the iterable holds a null, the list is left cleared and only
     * partly refilled.
     */
    public final ISirenLink.Builder classType(Iterable<String> elements) {
      this.classType.clear();
      return addAllClassType(elements);
    }

    public final ISirenLink.Builder addAllClassType(Iterable<String> elements) {
      for (String element : elements) {
        this.classType.add(requireNonNull(element, "classType element"));
      }
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder addRel(String element) {
      this.rel.add(requireNonNull(element, "rel element"));
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder addRel(String... elements) {
      for (String element : elements) {
        this.rel.add(requireNonNull(element, "rel element"));
      }
      return (ISirenLink.Builder) this;
    }

    /**
     * Same replace semantics as classType: clear, then append through addAllRel.
     */
    public final ISirenLink.Builder rel(Iterable<String> elements) {
      this.rel.clear();
      return addAllRel(elements);
    }

    public final ISirenLink.Builder addAllRel(Iterable<String> elements) {
      for (String element : elements) {
        this.rel.add(requireNonNull(element, "rel element"));
      }
      return (ISirenLink.Builder) this;
    }

    /**
     * Replaces all headers; the LinkedHashMap keeps first-insertion order, and a repeated key
     * overwrites the value without moving its position.
     */
    public final ISirenLink.Builder headersAsRawMap(Map<String, ? extends Object> entries) {
      headersAsRawMap.clear();
      return putAllHeadersAsRawMap(entries);
    }

    /**
     * Both key and value must be non-null; build relies on this and copies without further null
     * checks.
     */
    public final ISirenLink.Builder putHeadersAsRawMap(String key, Object value) {
      headersAsRawMap.put(
              requireNonNull(key, "headersAsRawMap key"),
              requireNonNull(value, "headersAsRawMap value"));
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder putHeadersAsRawMap(Map.Entry<String, ? extends Object> entry) {
      String k = entry.getKey();
      Object v = entry.getValue();
      headersAsRawMap.put(
              requireNonNull(k, "headersAsRawMap key"),
              requireNonNull(v, "headersAsRawMap value"));
      return (ISirenLink.Builder) this;
    }

    /**
     * Merges into existing headers rather than replacing them; entries processed before a null key
     * or value stay in the map.
     */
    public final ISirenLink.Builder putAllHeadersAsRawMap(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String k = e.getKey();
        Object v = e.getValue();
        headersAsRawMap.put(
                requireNonNull(k, "headersAsRawMap key"),
                requireNonNull(v, "headersAsRawMap value"));
      }
      return (ISirenLink.Builder) this;
    }

    /**
     * Same replace-then-merge pattern as headersAsRawMap, applied to the properties map.
     */
    public final ISirenLink.Builder propertiesAsRawMap(Map<String, ? extends Object> entries) {
      propertiesAsRawMap.clear();
      return putAllPropertiesAsRawMap(entries);
    }

    public final ISirenLink.Builder putPropertiesAsRawMap(String key, Object value) {
      propertiesAsRawMap.put(
              requireNonNull(key, "propertiesAsRawMap key"),
              requireNonNull(value, "propertiesAsRawMap value"));
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder putPropertiesAsRawMap(
            Map.Entry<String, ? extends Object> entry) {
      String k = entry.getKey();
      Object v = entry.getValue();
      propertiesAsRawMap.put(
              requireNonNull(k, "propertiesAsRawMap key"),
              requireNonNull(v, "propertiesAsRawMap value"));
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder putAllPropertiesAsRawMap(
            Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String k = e.getKey();
        Object v = e.getValue();
        propertiesAsRawMap.put(
                requireNonNull(k, "propertiesAsRawMap key"),
                requireNonNull(v, "propertiesAsRawMap value"));
      }
      return (ISirenLink.Builder) this;
    }

    /**
     * Optional attributes: null is accepted and simply clears any earlier value.
     */
    public final ISirenLink.Builder nextStateClass(String nextStateClass) {
      this.nextStateClass = nextStateClass;
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder title(String title) {
      this.title = title;
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder type(String type) {
      this.type = type;
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder strategy(String strategy) {
      this.strategy = strategy;
      return (ISirenLink.Builder) this;
    }

    /**
     * A null href throws before the bit is cleared, so the builder stays unbuildable after a
     * failed call.
     */
    public final ISirenLink.Builder href(String href) {
      this.href = requireNonNull(href, "href");
      initBits &= ~INIT_BIT_HREF;
      return (ISirenLink.Builder) this;
    }

    /**
     * Each overload rejects null, then delegates to from(Object), which checks every type the
     * instance implements, so one call copies all attributes the object exposes.
     */
    public final ISirenLink.Builder from(ISirenObject instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder from(IEmbeddeddableEntity instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder from(ISirenLink instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder from(AbstractSirenObjectWithProperties instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenLink.Builder) this;
    }

    public final ISirenLink.Builder from(INavigableEntity instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenLink.Builder) this;
    }

    // bits marks attributes already copied (1 href, 2 title, 4 type, 8 classType),
    // so a supertype shared by several interfaces is only read once.
    private void from(Object object) {
      // Example: an object that is both INavigableEntity and ISirenLink gets title, type and href
      // from the INavigableEntity branch; the ISirenLink branch then skips those three and copies
      // headers, rel, strategy, nextStateClass and classType.
      long bits = 0;
      // This branch contributes only the title; a null title leaves the builder's current title in
      // place.
      if (object instanceof ISirenObject) {
        ISirenObject instance = (ISirenObject) object;
        String titleValue = instance.getTitle();
        if (titleValue != null) {
          title(titleValue);
        }
        bits |= 0x2;
      }
      // Unlike title and type, href is copied even when null, so a null getHref() throws
      // NullPointerException here.
      if (object instanceof INavigableEntity) {
        INavigableEntity instance = (INavigableEntity) object;
        if ((bits & 0x2) == 0) {
          String titleValue = instance.getTitle();
          if (titleValue != null) {
            title(titleValue);
          }
          bits |= 0x2;
        }
        if ((bits & 0x4) == 0) {
          String typeValue = instance.getType();
          if (typeValue != null) {
            type(typeValue);
          }
          bits |= 0x4;
        }
        if ((bits & 0x1) == 0) {
          href(instance.getHref());
          bits |= INIT_BIT_HREF;
        }
      }
      // Headers and rel are merged into what the builder already holds, so calling from twice with
      // the same link duplicates every rel entry.
      if (object instanceof ISirenLink) {
        ISirenLink instance = (ISirenLink) object;
        putAllHeadersAsRawMap(instance.getHeadersAsRawMap());
        addAllRel(instance.getRel());
        if ((bits & 0x1) == 0) {
          href(instance.getHref());
          bits |= INIT_BIT_HREF;
        }
        if ((bits & 0x2) == 0) {
          String titleValue = instance.getTitle();
          if (titleValue != null) {
            title(titleValue);
          }
          bits |= 0x2;
        }
        if ((bits & 0x4) == 0) {
          String typeValue = instance.getType();
          if (typeValue != null) {
            type(typeValue);
          }
          bits |= 0x4;
        }
        // Strategy and nextStateClass only overwrite when non-null and are not tracked in bits,
        // since no other branch supplies them.
        String strategyValue = instance.getStrategy();
        if (strategyValue != null) {
          strategy(strategyValue);
        }
        String nextStateClassValue = instance.getNextStateClass();
        if (nextStateClassValue != null) {
          nextStateClass(nextStateClassValue);
        }
        if ((bits & 0x8) == 0) {
          addAllClassType(instance.getClassType());
          bits |= 0x8;
        }
      }
      // classType is taken here only when the ISirenLink branch has not already copied it; no bit
      // is set afterwards because no later branch reads it.
      if (object instanceof IEmbeddeddableEntity) {
        IEmbeddeddableEntity instance = (IEmbeddeddableEntity) object;
        if ((bits & 0x8) == 0) {
          addAllClassType(instance.getClassType());
        }
      }
      // Raw properties are merged; keys already in the builder are overwritten with the instance's
      // values.
      if (object instanceof AbstractSirenObjectWithProperties) {
        AbstractSirenObjectWithProperties instance = (AbstractSirenObjectWithProperties) object;
        putAllPropertiesAsRawMap(instance.getPropertiesAsRawMap());
      }
    }

    /**
     * Lists the attributes whose bits are still set; with href the only required attribute, the
     * list is either empty or [href].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_HREF) != 0) attributes.add("href");
      return "Cannot build ISirenLink, some of required attributes are not set " + attributes;
    }

    /**
     * Lists are copied (clone true), so later builder calls cannot change a built instance; maps
     * skip null checks because every builder put already rejected nulls.
     */
    public ISirenLink build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SirenLink(
              SirenLink.createUnmodifiableList(true, classType),
              nextStateClass,
              SirenLink.createUnmodifiableList(true, rel),
              href,
              title,
              type,
              strategy,
              SirenLink.createUnmodifiableMap(false, false, headersAsRawMap),
              SirenLink.createUnmodifiableMap(false, false, propertiesAsRawMap));
    }
  }

  // Fields are assigned first because computeHashCode reads all nine; super.init() is called here
  // exactly once, after the assignments.
  private SirenLink(
          List<String> classType,
          String nextStateClass,
          List<String> rel,
          String href,
          String title,
          String type,
          String strategy,
          Map<String, Object> headersAsRawMap,
          Map<String, Object> propertiesAsRawMap) {
    this.classType = classType;
    this.nextStateClass = nextStateClass;
    this.rel = rel;
    this.href = href;
    this.title = title;
    this.type = type;
    this.strategy = strategy;
    this.headersAsRawMap = headersAsRawMap;
    this.propertiesAsRawMap = propertiesAsRawMap;
    this.init = super.init();
    this.hashCode = computeHashCode();
  }

  // Returns the stored unmodifiable list directly; callers cannot alter it.
  @Override
  public List<String> getClassType() {
    return classType;
  }

  @Override
  public String getNextStateClass() {
    return nextStateClass;
  }

  @Override
  public List<String> getRel() {
    return rel;
  }

  @Override
  public String getHref() {
    return href;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public String getStrategy() {
    return strategy;
  }

  @Override
  public Map<String, Object> getHeadersAsRawMap() {
    return headersAsRawMap;
  }

  @Override
  public Map<String, Object> getPropertiesAsRawMap() {
    return propertiesAsRawMap;
  }

  // Always creates a new instance, even for equal contents; a null element throws
  // NullPointerException with message element.
  public final SirenLink withClassType(String... elements) {
    // createSafeList builds a fresh list, so clone is false and that list is trimmed and wrapped
    // rather than copied again.
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenLink(newValue, this.nextStateClass, this.rel, this.href, this.title, this.type, this.strategy, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  // Only an identical reference returns this; an equal but distinct iterable still produces a new
  // instance.
  public final SirenLink withClassType(Iterable<String> elements) {
    if (this.classType == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenLink(newValue, this.nextStateClass, this.rel, this.href, this.title, this.type, this.strategy, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  // The null-safe equals lets both null and equal values return this unchanged.
  public final SirenLink withNextStateClass(String value) {
    if (equals(this.nextStateClass, value)) return this;
    return new SirenLink(this.classType, value, this.rel, this.href, this.title, this.type, this.strategy, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  public final SirenLink withRel(String... elements) {
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenLink(this.classType, this.nextStateClass, newValue, this.href, this.title, this.type, this.strategy, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  public final SirenLink withRel(Iterable<String> elements) {
    if (this.rel == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenLink(this.classType, this.nextStateClass, newValue, this.href, this.title, this.type, this.strategy, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  // A null value fails the equals check and then throws in requireNonNull, so href can never
  // become null.
  public final SirenLink withHref(String value) {
    if (this.href.equals(value)) return this;
    String newValue = requireNonNull(value, "href");
    return new SirenLink(this.classType, this.nextStateClass, this.rel, newValue, this.title, this.type, this.strategy, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  public final SirenLink withTitle(String value) {
    if (equals(this.title, value)) return this;
    return new SirenLink(this.classType, this.nextStateClass, this.rel, this.href, value, this.type, this.strategy, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  public final SirenLink withType(String value) {
    if (equals(this.type, value)) return this;
    return new SirenLink(this.classType, this.nextStateClass, this.rel, this.href, this.title, value, this.strategy, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  public final SirenLink withStrategy(String value) {
    if (equals(this.strategy, value)) return this;
    return new SirenLink(this.classType, this.nextStateClass, this.rel, this.href, this.title, this.type, value, this.headersAsRawMap, this.propertiesAsRawMap);
  }

  // Unlike the builder, this path runs createUnmodifiableMap with checkNulls true, rejecting null
  // keys or values from a caller's map.
  public final SirenLink withHeadersAsRawMap(Map<String, ? extends Object> entries) {
    if (this.headersAsRawMap == entries) return this;
    Map<String, Object> newValue = createUnmodifiableMap(true, false, entries);
    return new SirenLink(this.classType, this.nextStateClass, this.rel, this.href, this.title, this.type, this.strategy, newValue, this.propertiesAsRawMap);
  }

  public final SirenLink withPropertiesAsRawMap(Map<String, ? extends Object> entries) {
    if (this.propertiesAsRawMap == entries) return this;
    Map<String, Object> newValue = createUnmodifiableMap(true, false, entries);
    return new SirenLink(this.classType, this.nextStateClass, this.rel, this.href, this.title, this.type, this.strategy, this.headersAsRawMap, newValue);
  }

  // Double-checked locking: the volatile bitmap is read without the lock, rechecked inside it, and
  // the field is written before its bit is set, so any reader seeing the bit also sees the value.
  @Override
  public SimpleArrayMap getChildrenByName() {
    if ((lazyInitBitmap & CHILDREN_BY_NAME_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & CHILDREN_BY_NAME_LAZY_INIT_BIT) == 0) {
          // If the supertype returns null, NullPointerException is thrown before the bit is set,
          // so the next call retries the computation.
          this.childrenByName = requireNonNull(super.getChildrenByName(), "childrenByName");
          // The read-modify-write of the shared bitmap happens under the lock, so threads setting
          // different bits cannot lose each other's updates.
          lazyInitBitmap |= CHILDREN_BY_NAME_LAZY_INIT_BIT;
        }
      }
    }
    return childrenByName;
  }

  @Override
  public String getNodeName() {
    if ((lazyInitBitmap & NODE_NAME_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & NODE_NAME_LAZY_INIT_BIT) == 0) {
          this.nodeName = requireNonNull(super.getNodeName(), "nodeName");
          lazyInitBitmap |= NODE_NAME_LAZY_INIT_BIT;
        }
      }
    }
    return nodeName;
  }

  // For boolean attributes a cached false is told apart from "not computed" by the bit, not by the
  // value; no null check applies.
  @Override
  public boolean useCachedVersion() {
    if ((lazyInitBitmap & USE_CACHED_VERSION_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & USE_CACHED_VERSION_LAZY_INIT_BIT) == 0) {
          this.useCachedVersion = super.useCachedVersion();
          lazyInitBitmap |= USE_CACHED_VERSION_LAZY_INIT_BIT;
        }
      }
    }
    return useCachedVersion;
  }

  // Computed by the supertype once per instance and then returned as the same list object on every
  // call.
  @Override
  public List<ISirenProperty> getProperties() {
    if ((lazyInitBitmap & PROPERTIES_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & PROPERTIES_LAZY_INIT_BIT) == 0) {
          this.properties = requireNonNull(super.getProperties(), "properties");
          lazyInitBitmap |= PROPERTIES_LAZY_INIT_BIT;
        }
      }
    }
    return properties;
  }

  @Override
  public boolean isOfflineEnabled() {
    if ((lazyInitBitmap & OFFLINE_ENABLED_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & OFFLINE_ENABLED_LAZY_INIT_BIT) == 0) {
          this.offlineEnabled = super.isOfflineEnabled();
          lazyInitBitmap |= OFFLINE_ENABLED_LAZY_INIT_BIT;
        }
      }
    }
    return offlineEnabled;
  }

  // Same lazy pattern; a null from the supertype throws and leaves the value uncached.
  @Override
  public String getQualifiedName() {
    if ((lazyInitBitmap & QUALIFIED_NAME_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & QUALIFIED_NAME_LAZY_INIT_BIT) == 0) {
          this.qualifiedName = requireNonNull(super.getQualifiedName(), "qualifiedName");
          lazyInitBitmap |= QUALIFIED_NAME_LAZY_INIT_BIT;
        }
      }
    }
    return qualifiedName;
  }

  @Override
  public Map<String, String> getPropertiesAsMap() {
    if ((lazyInitBitmap & PROPERTIES_AS_MAP_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & PROPERTIES_AS_MAP_LAZY_INIT_BIT) == 0) {
          this.propertiesAsMap = requireNonNull(super.getPropertiesAsMap(), "propertiesAsMap");
          lazyInitBitmap |= PROPERTIES_AS_MAP_LAZY_INIT_BIT;
        }
      }
    }
    return propertiesAsMap;
  }

  // Cached like useCachedVersion; the first result is kept for the lifetime of this instance.
  @Override
  public boolean bypassCache() {
    if ((lazyInitBitmap & BYPASS_CACHE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & BYPASS_CACHE_LAZY_INIT_BIT) == 0) {
          this.bypassCache = super.bypassCache();
          lazyInitBitmap |= BYPASS_CACHE_LAZY_INIT_BIT;
        }
      }
    }
    return bypassCache;
  }

  // Last of the nine lazy attributes, guarded by bit 0x100's neighbour 0x80.
  @Override
  public String getQualifiedSpathExpression() {
    if ((lazyInitBitmap & QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT) == 0) {
          this.qualifiedSpathExpression = requireNonNull(super.getQualifiedSpathExpression(), "qualifiedSpathExpression");
          lazyInitBitmap |= QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT;
        }
      }
    }
    return qualifiedSpathExpression;
  }

  // Returns the value captured at construction; the supertype's init() is not called again.
  @Override
  public boolean init() {
    return init;
  }

  // Only another SirenLink can be equal; a different ISirenLink implementation with the same
  // values is not, and no lazily cached value takes part.
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SirenLink
            && equalTo((SirenLink) another);
  }

  private boolean equalTo(SirenLink another) {
    // Equal instances always share the precomputed hash, so a mismatch proves inequality without
    // comparing fields.
    if (hashCode != another.hashCode) return false;
    return classType.equals(another.classType)
            && equals(nextStateClass, another.nextStateClass)
            && rel.equals(another.rel)
            && href.equals(another.href)
            && equals(title, another.title)
            && equals(type, another.type)
            && equals(strategy, another.strategy)
            && headersAsRawMap.equals(another.headersAsRawMap)
            && propertiesAsRawMap.equals(another.propertiesAsRawMap);
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  // Each step computes h = h * 33 + x, starting from 5381; example: with an empty classType (hash
  // 1) the first step gives 5381 + 172192 + 1 = 177574, and overflow wraps silently.
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + classType.hashCode();
    h += (h << 5) + hashCode(nextStateClass);
    h += (h << 5) + rel.hashCode();
    h += (h << 5) + href.hashCode();
    h += (h << 5) + hashCode(title);
    h += (h << 5) + hashCode(type);
    h += (h << 5) + hashCode(strategy);
    h += (h << 5) + headersAsRawMap.hashCode();
    h += (h << 5) + propertiesAsRawMap.hashCode();
    return h;
  }

  // Shows the nine stored attributes only; cached derived values are not included.
  @Override
  public String toString() {
    return "ISirenLink{"
            + "classType=" + classType
            + ", nextStateClass=" + nextStateClass
            + ", rel=" + rel
            + ", href=" + href
            + ", title=" + title
            + ", type=" + type
            + ", strategy=" + strategy
            + ", headersAsRawMap=" + headersAsRawMap
            + ", propertiesAsRawMap=" + propertiesAsRawMap
            + "}";
  }

  // An existing SirenLink is returned as is; a null instance reaches from(ISirenLink) and throws
  // NullPointerException with message instance.
  public static ISirenLink copyOf(ISirenLink instance) {
    if (instance instanceof SirenLink) {
      return (SirenLink) instance;
    }
    return new ISirenLink.Builder()
            .from(instance)
            .build();
  }

  // The message names the attribute or element that was null, so the exception identifies which
  // input failed.
  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }

    return object;
  }

  // Sizes 0 and 1 yield shared empty or singleton lists; for larger lists, clone true copies,
  // while clone false wraps the given list itself, so the caller must not keep using it.
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
      case 0: return Collections.emptyList();
      case 1: return Collections.singletonList(list.get(0));
      default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<T>(list));
        } else {
          // Trimming drops spare capacity before the list is kept for the instance's lifetime.
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return Collections.unmodifiableList(list);
        }
    }
  }

  // skipNulls is tested before checkNulls, so when both are true a null is dropped rather than
  // rejected; an empty non-Collection iterable returns a new empty ArrayList.
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) return Collections.emptyList();
    }
    ArrayList<T> list = new ArrayList<T>();
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  // Sizes 0 and 1 yield empty or singleton maps; larger maps are copied into a LinkedHashMap that
  // keeps the source's iteration order.
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
      case 0: return Collections.emptyMap();
      case 1: {
        Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();
        // With checkNulls a null key or value throws first, so skipNulls only takes effect when
        // checkNulls is false.
        if (checkNulls) {
          requireNonNull(k, "key");
          requireNonNull(v, "value");
        }
        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }
        return Collections.singletonMap(k, v);
      }
      default: {
        Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
        // In the loop skipNulls wins over checkNulls; with neither set, putAll copies entries
        // unchecked.
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();
            if (skipNulls) {
              if (k == null || v == null) continue;
            } else if (checkNulls) {
              requireNonNull(k, "key");
              requireNonNull(v, "value");
            }
            linkedMap.put(k, v);
          }
        } else {
          linkedMap.putAll(map);
        }
        return Collections.unmodifiableMap(linkedMap);
      }
    }
  }

  // Null-safe: two nulls are equal, and a null never equals a non-null value.
  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  // A null contributes 0, matching how the hash of an absent optional attribute is folded in.
  private static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
  }
}
