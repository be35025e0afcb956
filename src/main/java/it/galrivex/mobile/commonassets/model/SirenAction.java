package it.galrivex.mobile.commonassets.model;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable ISirenAction value. All plain attributes are fixed at construction, childrenByName and
 * init are computed once in the constructor, and the inherited attributes below are computed
 * lazily on first read.
 */
@SuppressWarnings({"all"})
public final class SirenAction
    extends ISirenAction {
  // Non-null only while the constructor runs, which sets it to null as its last step. Getters
  // check it to choose between computing through the shim and reading the final fields.
  private transient volatile InitShim initShim = new InitShim();

  // Derived attributes are computed by superclass methods, and those may call getters on this
  // object before its fields are final. Each attribute tracks its own stage so that a nested read
  // either returns the cached value or fails fast on a cycle, instead of recursing without end.
  private final class InitShim {
    private int childrenState;
    private SimpleArrayMap childrenByName;

    SimpleArrayMap childrenByName() {
      // Reaching this while the same attribute is still being computed means its superclass
      // initializer depends on itself, directly or through init. Throwing here replaces a stack
      // overflow.
      if (childrenState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (childrenState == STAGE_UNINITIALIZED) {
        childrenState = STAGE_INITIALIZING;
        // The superclass value must not be null. It is computed at most once per instance.
        this.childrenByName = requireNonNull(SirenAction.super.getChildrenByName(), "childrenByName");
        childrenState = STAGE_INITIALIZED;
      }
      return this.childrenByName;
    }
    private int initState;
    private boolean init;

    boolean init() {
      if (initState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (initState == STAGE_UNINITIALIZED) {
        initState = STAGE_INITIALIZING;
        this.init = SirenAction.super.init();
        initState = STAGE_INITIALIZED;
      }
      return this.init;
    }
    /**
     * Names every attribute currently mid-computation. For example, if childrenByName and init
     * each read the other, the message ends in "[childrenByName, init]".
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (childrenState == STAGE_INITIALIZING) attributes.add("childrenByName");
      if (initState == STAGE_INITIALIZING) attributes.add("init");
      return "Cannot build ISirenAction, attribute initializers form cycle" + attributes;
    }
  }

  // Stage values for the shim. Int fields default to 0, so a fresh shim starts with every
  // attribute uninitialized.
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;

  private final Integer currentActionStep;
  private final String id;
  private final String name;
  private final ISirenActionBodyData bodyData;
  private final List<String> classType;
  private final ISirenAction.SirenActionEnum method;
  private final String href;
  private final String title;
  private final String type;
  private final List<ISirenActionField> fields;
  private final Map<String, Object> headersAsRawMap;
  private final Map<String, Object> propertiesAsRawMap;
  private final SimpleArrayMap childrenByName;
  private final boolean init;
  private final int hashCode;

  // Reached only from the builder and the with-methods. Every call recomputes both derived
  // attributes and the hash.
  private SirenAction(
      Integer currentActionStep,
      String id,
      String name,
      ISirenActionBodyData bodyData,
      List<String> classType,
      ISirenAction.SirenActionEnum method,
      String href,
      String title,
      String type,
      List<ISirenActionField> fields,
      Map<String, Object> headersAsRawMap,
      Map<String, Object> propertiesAsRawMap) {
    this.currentActionStep = currentActionStep;
    this.id = id;
    this.name = name;
    this.bodyData = bodyData;
    this.classType = classType;
    this.method = method;
    this.href = href;
    this.title = title;
    this.type = type;
    this.fields = fields;
    this.headersAsRawMap = headersAsRawMap;
    this.propertiesAsRawMap = propertiesAsRawMap;
    // Order matters. The twelve plain fields are assigned first because the superclass
    // initializers may read them through getters. childrenByName is computed before init, so init
    // can read it.
    this.childrenByName = initShim.childrenByName();
    this.init = initShim.init();
    // The hash covers only the twelve plain fields, all final, so it is cached once here.
    this.hashCode = computeHashCode();
    // From here on, getChildrenByName() and init() return the stored final values.
    this.initShim = null;
  }

  // One bit per lazily computed attribute. A set bit means the matching field below holds its
  // final value.
  private static final long NODE_NAME_LAZY_INIT_BIT = 0x1L;
  private static final long PROPERTIES_AS_MAP_LAZY_INIT_BIT = 0x2L;
  private static final long PROPERTIES_LAZY_INIT_BIT = 0x4L;
  private static final long OFFLINE_ENABLED_LAZY_INIT_BIT = 0x8L;
  private static final long QUALIFIED_NAME_LAZY_INIT_BIT = 0x10L;
  private static final long QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT = 0x20L;
  // The field is written before the volatile bitmap. A thread that sees the bit set therefore also
  // sees the value.
  private volatile long lazyInitBitmap;

  // Written only under the instance lock, and only once, before the matching bit is set.
  private String nodeName;
  private Map<String, String> propertiesAsMap;
  private List<ISirenProperty> properties;
  private boolean offlineEnabled;
  private String qualifiedName;
  private String qualifiedSpathExpression;

  @Override
  public String getNodeName() {
    // Lock-free fast path once computed. The check is repeated inside the lock so that only one
    // thread calls the superclass.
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
          // No null check here because the value is a primitive boolean.
          this.offlineEnabled = super.isOfflineEnabled();
          lazyInitBitmap |= OFFLINE_ENABLED_LAZY_INIT_BIT;
        }
      }
    }
    return offlineEnabled;
  }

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

  /**
   * @return The value of the {@code currentActionStep} attribute
   */
  @Override
  public Integer getCurrentActionStep() {
    return currentActionStep;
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
   * @return The value of the {@code bodyData} attribute
   */
  @Override
  public ISirenActionBodyData getBodyData() {
    return bodyData;
  }

  /**
   * @return The value of the {@code classType} attribute
   */
  @Override
  public List<String> getClassType() {
    return classType;
  }

  /**
   * @return The value of the {@code method} attribute
   */
  @Override
  public ISirenAction.SirenActionEnum getMethod() {
    return method;
  }

  /**
   * @return The value of the {@code href} attribute
   */
  @Override
  public String getHref() {
    return href;
  }

  /**
   * @return The value of the {@code title} attribute
   */
  @Override
  public String getTitle() {
    return title;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public String getType() {
    return type;
  }

  /**
   * @return The value of the {@code fields} attribute
   */
  @Override
  public List<ISirenActionField> getFields() {
    return fields;
  }

  /**
   * @return The value of the {@code headersAsRawMap} attribute
   */
  @Override
  public Map<String, Object> getHeadersAsRawMap() {
    return headersAsRawMap;
  }

  /**
   * @return The value of the {@code propertiesAsRawMap} attribute
   */
  @Override
  public Map<String, Object> getPropertiesAsRawMap() {
    return propertiesAsRawMap;
  }

  /**
   * @return The computed-at-construction value of the {@code childrenByName} attribute
   */
  @Override
  public SimpleArrayMap getChildrenByName() {
    // During construction the shim still exists and may compute the value. Afterwards the final
    // field is returned.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.childrenByName()
        : this.childrenByName;
  }

  /**
   * @return The computed-at-construction value of the {@code init} attribute
   */
  @Override
  public boolean init() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.init()
        : this.init;
  }

  /**
   * This instance is equal to all instances of {@code SirenAction} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SirenAction
        && equalTo((SirenAction) another);
  }

  private boolean equalTo(SirenAction another) {
    // Cheap early reject. Equal instances always carry equal cached hashes, since both are
    // computed from the same fields.
    if (hashCode != another.hashCode) return false;
    // Nullable attributes go through the null-safe helper. method, href, type, the lists and the
    // maps are called directly because every construction path makes them non-null. Derived and
    // lazy attributes take no part in equality.
    return equals(currentActionStep, another.currentActionStep)
        && equals(id, another.id)
        && equals(name, another.name)
        && equals(bodyData, another.bodyData)
        && classType.equals(another.classType)
        && method.equals(another.method)
        && href.equals(another.href)
        && equals(title, another.title)
        && type.equals(another.type)
        && fields.equals(another.fields)
        && headersAsRawMap.equals(another.headersAsRawMap)
        && propertiesAsRawMap.equals(another.propertiesAsRawMap);
  }

  /**
   * Returns the hash code computed once in the constructor.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  /**
   * Computes a hash code from attributes: {@code currentActionStep}, {@code id}, {@code name}, {@code bodyData}, {@code classType}, {@code method}, {@code href}, {@code title}, {@code type}, {@code fields}, {@code headersAsRawMap}, {@code propertiesAsRawMap}.
   * @return hashCode value
   */
  private int computeHashCode() {
    // Each step computes h * 33 + next hash, starting at 5381. If currentActionStep is null, the
    // first step gives 5381 + 172192 + 0 = 177573. Int overflow wraps, which is acceptable for a
    // hash.
    int h = 5381;
    h += (h << 5) + hashCode(currentActionStep);
    h += (h << 5) + hashCode(id);
    h += (h << 5) + hashCode(name);
    h += (h << 5) + hashCode(bodyData);
    h += (h << 5) + classType.hashCode();
    h += (h << 5) + method.hashCode();
    h += (h << 5) + href.hashCode();
    h += (h << 5) + hashCode(title);
    h += (h << 5) + type.hashCode();
    h += (h << 5) + fields.hashCode();
    h += (h << 5) + headersAsRawMap.hashCode();
    h += (h << 5) + propertiesAsRawMap.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ISirenAction} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ISirenAction{"
        + "currentActionStep=" + currentActionStep
        + ", id=" + id
        + ", name=" + name
        + ", bodyData=" + bodyData
        + ", classType=" + classType
        + ", method=" + method
        + ", href=" + href
        + ", title=" + title
        + ", type=" + type
        + ", fields=" + fields
        + ", headersAsRawMap=" + headersAsRawMap
        + ", propertiesAsRawMap=" + propertiesAsRawMap
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ISirenAction} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ISirenAction instance
   */
  public static ISirenAction copyOf(ISirenAction instance) {
    // An existing instance is returned as is, not copied.
    if (instance instanceof SirenAction) {
      return (SirenAction) instance;
    }
    // Goes through the builder, so a null method, href or type on the source throws.
    return new ISirenAction.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link ISirenAction ISirenAction}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static class Builder {
    private static final long INIT_BIT_METHOD = 0x1L;
    private static final long INIT_BIT_HREF = 0x2L;
    private static final long INIT_BIT_TYPE = 0x4L;
    /**
     * All three required bits start set: 0x7 = method | href | type. Each required setter clears
     * its bit. If only href is set, initBits is 0x5 and build reports method and type.
     */
    private long initBits = 0x7L;

    private Integer currentActionStep;
    private String id;
    private String name;
    private ISirenActionBodyData bodyData;
    private List<String> classType = new ArrayList<String>();
    private ISirenAction.SirenActionEnum method;
    private String href;
    private String title;
    private String type;
    private List<ISirenActionField> fields = new ArrayList<ISirenActionField>();
    private Map<String, Object> headersAsRawMap = new LinkedHashMap<String, Object>();
    private Map<String, Object> propertiesAsRawMap = new LinkedHashMap<String, Object>();

    /**
     * Creates a builder for {@link ISirenAction ISirenAction} instances.
     */
    public Builder() {
      // Only the ISirenAction.Builder subclass may be created. A direct new SirenAction.Builder()
      // throws.
      if (!(this instanceof ISirenAction.Builder)) throw new UnsupportedOperationException("Use: new ISirenAction.Builder()");
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISirenAction} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder from(ISirenAction instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenAction.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISirenObject} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder from(ISirenObject instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenAction.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code INavigableEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder from(INavigableEntity instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenAction.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractSirenObjectWithProperties} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder from(AbstractSirenObjectWithProperties instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenAction.Builder) this;
    }

    /**
     * An object can implement several of these supertypes. The bits make each shared attribute be
     * copied only once, from the first matching supertype in the order checked here.
     */
    private void from(Object object) {
      // Attributes already copied: 0x1 href, 0x2 title, 0x4 type
      long bits;
      if (object instanceof ISirenObject) {
        ISirenObject instance = (ISirenObject) object;
        String titleValue = instance.getTitle();
        // A null title leaves any title already set in the builder unchanged.
        if (titleValue != null) {
          title(titleValue);
        }
        bits = 0x2L;
      } else {
        bits = 0;
      }
      if (object instanceof INavigableEntity) {
        INavigableEntity instance = (INavigableEntity) object;
        if ((bits & 0x2L) == 0) {
          String titleValue = instance.getTitle();
          if (titleValue != null) {
            title(titleValue);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          // Unlike title, a null type or href from the source throws, because these setters reject
          // null.
          type(instance.getType());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          href(instance.getHref());
          bits |= 0x1L;
        }
      }
      if (object instanceof ISirenAction) {
        ISirenAction instance = (ISirenAction) object;
        // Headers, fields and classType are merged into what the builder already holds, not
        // replaced. Calling from() twice doubles the list elements.
        putAllHeadersAsRawMap(instance.getHeadersAsRawMap());
        // method is required, so a null value from the source throws here.
        method(instance.getMethod());
        Integer currentActionStepValue = instance.getCurrentActionStep();
        if (currentActionStepValue != null) {
          currentActionStep(currentActionStepValue);
        }
        String nameValue = instance.getName();
        if (nameValue != null) {
          name(nameValue);
        }
        ISirenActionBodyData bodyDataValue = instance.getBodyData();
        if (bodyDataValue != null) {
          bodyData(bodyDataValue);
        }
        String idValue = instance.getId();
        if (idValue != null) {
          id(idValue);
        }
        if ((bits & 0x1L) == 0) {
          href(instance.getHref());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          String titleValue = instance.getTitle();
          if (titleValue != null) {
            title(titleValue);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          // This is the last use of the bits, so this bit is not set.
          type(instance.getType());
        }
        addAllFields(instance.getFields());
        addAllClassType(instance.getClassType());
      }
      if (object instanceof AbstractSirenObjectWithProperties) {
        AbstractSirenObjectWithProperties instance = (AbstractSirenObjectWithProperties) object;
        // Merged like the headers: keys already present get the source's value.
        putAllPropertiesAsRawMap(instance.getPropertiesAsRawMap());
      }
    }

    /**
     * Initializes the value for the {@link ISirenAction#getCurrentActionStep() currentActionStep} attribute.
     * @param currentActionStep The value for currentActionStep (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder currentActionStep(Integer currentActionStep) {
      this.currentActionStep = currentActionStep;
      return (ISirenAction.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenAction#getId() id} attribute.
     * @param id The value for id (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder id(String id) {
      this.id = id;
      return (ISirenAction.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenAction#getName() name} attribute.
     * @param name The value for name (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder name(String name) {
      this.name = name;
      return (ISirenAction.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenAction#getBodyData() bodyData} attribute.
     * @param bodyData The value for bodyData (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder bodyData(ISirenActionBodyData bodyData) {
      this.bodyData = bodyData;
      return (ISirenAction.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenAction#getClassType() classType} list.
     * @param element A classType element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder addClassType(String element) {
      this.classType.add(requireNonNull(element, "classType element"));
      return (ISirenAction.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenAction#getClassType() classType} list.
     * @param elements An array of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder addClassType(String... elements) {
      for (String element : elements) {
        this.classType.add(requireNonNull(element, "classType element"));
      }
      return (ISirenAction.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link ISirenAction#getClassType() classType} list.
     * @param elements An iterable of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder classType(Iterable<String> elements) {
      // The list is cleared before the elements are checked. A null element throws after the
      // earlier elements were added.
      this.classType.clear();
      return addAllClassType(elements);
    }

    /**
     * Adds elements to {@link ISirenAction#getClassType() classType} list.
     * @param elements An iterable of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder addAllClassType(Iterable<String> elements) {
      for (String element : elements) {
        this.classType.add(requireNonNull(element, "classType element"));
      }
      return (ISirenAction.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenAction#getMethod() method} attribute.
     * @param method The value for method 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder method(ISirenAction.SirenActionEnum method) {
      // Setting a required attribute again keeps its bit cleared and replaces the value.
      this.method = requireNonNull(method, "method");
      initBits &= ~INIT_BIT_METHOD;
      return (ISirenAction.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenAction#getHref() href} attribute.
     * @param href The value for href 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder href(String href) {
      this.href = requireNonNull(href, "href");
      initBits &= ~INIT_BIT_HREF;
      return (ISirenAction.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenAction#getTitle() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder title(String title) {
      this.title = title;
      return (ISirenAction.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenAction#getType() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder type(String type) {
      this.type = requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return (ISirenAction.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenAction#getFields() fields} list.
     * @param element A fields element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder addFields(ISirenActionField element) {
      this.fields.add(requireNonNull(element, "fields element"));
      return (ISirenAction.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenAction#getFields() fields} list.
     * @param elements An array of fields elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder addFields(ISirenActionField... elements) {
      for (ISirenActionField element : elements) {
        this.fields.add(requireNonNull(element, "fields element"));
      }
      return (ISirenAction.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link ISirenAction#getFields() fields} list.
     * @param elements An iterable of fields elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder fields(Iterable<? extends ISirenActionField> elements) {
      this.fields.clear();
      return addAllFields(elements);
    }

    /**
     * Adds elements to {@link ISirenAction#getFields() fields} list.
     * @param elements An iterable of fields elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder addAllFields(Iterable<? extends ISirenActionField> elements) {
      for (ISirenActionField element : elements) {
        this.fields.add(requireNonNull(element, "fields element"));
      }
      return (ISirenAction.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenAction#getHeadersAsRawMap() headersAsRawMap} map.
     * @param key The key in the headersAsRawMap map
     * @param value The associated value in the headersAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder putHeadersAsRawMap(String key, Object value) {
      // Insertion order is kept. Putting an existing key replaces its value but keeps the key's
      // original position.
      this.headersAsRawMap.put(
          requireNonNull(key, "headersAsRawMap key"),
          requireNonNull(value, "headersAsRawMap value"));
      return (ISirenAction.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenAction#getHeadersAsRawMap() headersAsRawMap} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder putHeadersAsRawMap(Map.Entry<String, ? extends Object> entry) {
      String k = entry.getKey();
      Object v = entry.getValue();
      this.headersAsRawMap.put(
          requireNonNull(k, "headersAsRawMap key"),
          requireNonNull(v, "headersAsRawMap value"));
      return (ISirenAction.Builder) this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ISirenAction#getHeadersAsRawMap() headersAsRawMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the headersAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder headersAsRawMap(Map<String, ? extends Object> entries) {
      // Cleared first. A null key or value in the given map throws after the earlier entries were
      // added.
      this.headersAsRawMap.clear();
      return putAllHeadersAsRawMap(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ISirenAction#getHeadersAsRawMap() headersAsRawMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the headersAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder putAllHeadersAsRawMap(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String k = e.getKey();
        Object v = e.getValue();
        this.headersAsRawMap.put(
            requireNonNull(k, "headersAsRawMap key"),
            requireNonNull(v, "headersAsRawMap value"));
      }
      return (ISirenAction.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenAction#getPropertiesAsRawMap() propertiesAsRawMap} map.
     * @param key The key in the propertiesAsRawMap map
     * @param value The associated value in the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder putPropertiesAsRawMap(String key, Object value) {
      this.propertiesAsRawMap.put(
          requireNonNull(key, "propertiesAsRawMap key"),
          requireNonNull(value, "propertiesAsRawMap value"));
      return (ISirenAction.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenAction#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder putPropertiesAsRawMap(Map.Entry<String, ? extends Object> entry) {
      String k = entry.getKey();
      Object v = entry.getValue();
      this.propertiesAsRawMap.put(
          requireNonNull(k, "propertiesAsRawMap key"),
          requireNonNull(v, "propertiesAsRawMap value"));
      return (ISirenAction.Builder) this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ISirenAction#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder propertiesAsRawMap(Map<String, ? extends Object> entries) {
      this.propertiesAsRawMap.clear();
      return putAllPropertiesAsRawMap(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ISirenAction#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenAction.Builder putAllPropertiesAsRawMap(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String k = e.getKey();
        Object v = e.getValue();
        this.propertiesAsRawMap.put(
            requireNonNull(k, "propertiesAsRawMap key"),
            requireNonNull(v, "propertiesAsRawMap value"));
      }
      return (ISirenAction.Builder) this;
    }

    /**
     * Builds a new {@link ISirenAction ISirenAction}.
     * @return An immutable instance of ISirenAction
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ISirenAction build() {
      // Any remaining bit means a required attribute was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // The builder's lists and maps are copied into new ones, so later builder calls do not
      // change the built instance. Nulls were already rejected by the setters, so the maps are
      // copied without checks.
      return new SirenAction(currentActionStep, id, name, bodyData, createModifiableList(true, classType), method, href, title, type, createModifiableList(true, fields), createModifiableMap(false, false, headersAsRawMap), createModifiableMap(false, false, propertiesAsRawMap));
    }

    /**
     * Lists the missing attributes in bit order, for example "[method, type]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_METHOD) != 0) attributes.add("method");
      if ((initBits & INIT_BIT_HREF) != 0) attributes.add("href");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build ISirenAction, some of required attributes are not set " + attributes;
    }
  }

  // An empty collection returns the shared empty list. With checkNulls a null element throws. With
  // skipNulls it is dropped. With both false it is kept.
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

  // Zero and one element give the shared empty list or a singleton. Two or more give an ArrayList.
  // With clone false, the given list itself is returned after trimming, so the caller must not
  // keep using it.
  private static <T> List<T> createModifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return new ArrayList<>(list);
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return list;
      }
    }
  }

  // Zero and one entry give the shared empty map or a singleton map. More entries are copied into
  // a new LinkedHashMap that keeps the source's iteration order.
  private static <K, V> Map<K, V> createModifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> elem = map.entrySet().iterator().next();
      K k = elem.getKey();
      V v = elem.getValue();
      if (checkNulls) {
        requireNonNull(k, "key");
        requireNonNull(v, "value");
      }
      // With skipNulls, a single entry with a null key or value yields an empty map.
      if (!skipNulls || (k != null && v != null)) {
        return Collections.singletonMap(k, v);
      } 
      return Collections.emptyMap();
    }
    default:
      // Presized to the source size, so copying does not cause rehashing.
      Map<K, V> newMap = new LinkedHashMap<>(map.size());
      // Per-entry checks are needed only when nulls must be skipped or rejected. Otherwise putAll
      // copies everything as is.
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
          newMap.put(k, v);
        }
      } else {
        newMap.putAll(map);
      }
      return newMap;
    }
  }

  /**
   * Copies this instance with a new value for the {@code currentActionStep} attribute.
   */
  public final SirenAction withCurrentActionStep(Integer value) {
    // Returns this when the value is unchanged, so no new instance or hash is computed. Null
    // equals null here.
    if (equals(this.currentActionStep, value)) return this;
    return new SirenAction(
        value,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with a new value for the {@code id} attribute.
   */
  public final SirenAction withId(String value) {
    if (equals(this.id, value)) return this;
    return new SirenAction(
        this.currentActionStep,
        value,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with a new value for the {@code name} attribute.
   */
  public final SirenAction withName(String value) {
    if (equals(this.name, value)) return this;
    return new SirenAction(
        this.currentActionStep,
        this.id,
        value,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with a new value for the {@code bodyData} attribute.
   */
  public final SirenAction withBodyData(ISirenActionBodyData value) {
    if (this.bodyData == value) return this;
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        value,
        this.classType,
        this.method,
        this.href,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with new elements for the {@code classType} attribute.
   */
  public final SirenAction withClassType(String... elements) {
    // The varargs form has no identity shortcut. A null element throws before anything is built.
    List<String> newValue = createModifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        newValue,
        this.method,
        this.href,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with new elements for the {@code classType} attribute.
   */
  public final SirenAction withClassType(Iterable<String> elements) {
    // The shortcut applies only when the very list object returned by getClassType() is passed
    // back.
    if (this.classType == elements) return this;
    List<String> newValue = createModifiableList(false, createSafeList(elements, true, false));
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        newValue,
        this.method,
        this.href,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with a new value for the {@code method} attribute.
   */
  public final SirenAction withMethod(ISirenAction.SirenActionEnum value) {
    // Identity comparison suffices for an enum value. A null that differs from the current value
    // is then rejected.
    if (this.method == value) return this;
    ISirenAction.SirenActionEnum newValue = requireNonNull(value, "method");
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        newValue,
        this.href,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with a new value for the {@code href} attribute.
   */
  public final SirenAction withHref(String value) {
    // The null check comes first, so a null value fails with the "href" message rather than in
    // equals.
    String newValue = requireNonNull(value, "href");
    if (this.href.equals(newValue)) return this;
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        newValue,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with a new value for the {@code title} attribute.
   */
  public final SirenAction withTitle(String value) {
    if (equals(this.title, value)) return this;
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        value,
        this.type,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with a new value for the {@code type} attribute.
   */
  public final SirenAction withType(String value) {
    // The null check comes before the comparison, for the same reason as in withHref.
    String newValue = requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        this.title,
        newValue,
        this.fields,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with new elements for the {@code fields} attribute.
   */
  public final SirenAction withFields(ISirenActionField... elements) {
    List<ISirenActionField> newValue = createModifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        this.title,
        this.type,
        newValue,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with new elements for the {@code fields} attribute.
   */
  public final SirenAction withFields(Iterable<? extends ISirenActionField> elements) {
    // The shortcut applies only when the list object returned by getFields() is passed back. Any
    // other iterable is copied, and null elements throw.
    if (this.fields == elements) return this;
    List<ISirenActionField> newValue = createModifiableList(false, createSafeList(elements, true, false));
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        this.title,
        this.type,
        newValue,
        this.headersAsRawMap,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with new entries for the {@code headersAsRawMap} attribute.
   */
  public final SirenAction withHeadersAsRawMap(Map<String, ? extends Object> entries) {
    if (this.headersAsRawMap == entries) return this;
    // Unlike build(), this checks every key and value. A null key or value throws.
    Map<String, Object> newValue = createModifiableMap(true, false, entries);
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        this.title,
        this.type,
        this.fields,
        newValue,
        this.propertiesAsRawMap);
  }

  /**
   * Copies this instance with new entries for the {@code propertiesAsRawMap} attribute.
   */
  public final SirenAction withPropertiesAsRawMap(Map<String, ? extends Object> entries) {
    if (this.propertiesAsRawMap == entries) return this;
    // Null keys or values throw, as in withHeadersAsRawMap.
    Map<String, Object> newValue = createModifiableMap(true, false, entries);
    return new SirenAction(
        this.currentActionStep,
        this.id,
        this.name,
        this.bodyData,
        this.classType,
        this.method,
        this.href,
        this.title,
        this.type,
        this.fields,
        this.headersAsRawMap,
        newValue);
  }

  // The thrown exception's message is the attribute name, which tells which value was null.
  private static <T> T requireNonNull(T value, String name) {
    if (value != null) {
      return value;
    }
    throw new NullPointerException(name);
  }

  // A null value hashes to 0, the same as an absent contribution.
  private static int hashCode(Object value) {
    return value != null ? value.hashCode() : 0;
  }

  // Null-safe equality: two nulls are equal, and null never equals a non-null value.
  private static boolean equals(Object separatorValue, Object targetValue) {
    return (separatorValue == targetValue) || (separatorValue != null && separatorValue.equals(targetValue));
  }
}
