package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SirenActionField extends ISirenActionField {
  private final String name;
  private final String requestFieldName;
  private final List<String> classType;
  private final ISirenActionField.Type type;
  private final Object rawValue;
  private final IAccessibility accessibility;
  private final String title;
  private final Map<String, String> validations;
  private final String errorMessage;
  private final Map<String, Object> propertiesAsRawMap;
  private final boolean required;
  private final boolean init;
  private final int hashCode;

  /**
   * Created at field initialization so it exists before either constructor body runs. It is
   * transient, so it is left out of serialization, and it is volatile so that the null written at
   * the end of construction is seen by other threads.
   */
  private transient volatile InitShim initShim = new InitShim();

  /**
   * Guards the attributes whose defaults come from the superclass while the object is being built.
   * Each one has its own state: 0 means not computed, -1 means being computed, 1 means ready. If a
   * default reads another attribute that is still at -1, the code throws instead of recursing
   * forever. After construction this shim is dropped and the plain final fields are used.
   */
  private final class InitShim {
    private int requestFieldNameState;
    private String requestFieldName;

    String getRequestFieldName2() {
      // A -1 state seen here means this getter was re-entered while its own default was still
      // being computed. That is a dependency cycle, so it fails with the names of every attribute
      // still in progress.
      if (requestFieldNameState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (requestFieldNameState == STATE_UNINITIALIZED) {
        requestFieldNameState = STATE_INITIALIZING;
        this.requestFieldName = requireNonNull(SirenActionField.super.getRequestFieldName(), "requestFieldName");
        requestFieldNameState = STATE_INITIALIZED;
      }
      return this.requestFieldName;
    }

    void setRequestFieldName(String requestFieldName) {
      this.requestFieldName = requestFieldName;
      requestFieldNameState = STATE_INITIALIZED;
    }

    private int typeState;
    private Type type;

    Type getType2() {
      if (typeState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (typeState == STATE_UNINITIALIZED) {
        typeState = STATE_INITIALIZING;
        this.type = requireNonNull(SirenActionField.super.getType(), "type");
        typeState = STATE_INITIALIZED;
      }
      return this.type;
    }

    void setType(Type type) {
      this.type = type;
      typeState = STATE_INITIALIZED;
    }

    private int requiredState;
    private boolean required;

    boolean isRequired2() {
      if (requiredState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (requiredState == STATE_UNINITIALIZED) {
        requiredState = STATE_INITIALIZING;
        this.required = SirenActionField.super.isRequired();
        requiredState = STATE_INITIALIZED;
      }
      return this.required;
    }

    private int initState;
    private boolean init;

    boolean isInit() {
      if (initState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (initState == STATE_UNINITIALIZED) {
        initState = STATE_INITIALIZING;
        this.init = SirenActionField.super.init();
        initState = STATE_INITIALIZED;
      }
      return this.init;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (requestFieldNameState == STATE_INITIALIZING) attributes.add("requestFieldName");
      if (typeState == STATE_INITIALIZING) attributes.add("type");
      if (requiredState == STATE_INITIALIZING) attributes.add("required");
      if (initState == STATE_INITIALIZING) attributes.add("init");
      return "Cannot build ISirenActionField, attribute initializers form cycle" + attributes;
    }
  }

  /**
   * Values of the per-attribute states in InitShim. STATE_UNINITIALIZED is 0, so a freshly created
   * shim starts with every attribute uncomputed.
   */
  private static final int STATE_UNINITIALIZED = 0;
  private static final int STATE_INITIALIZING = -1;
  private static final int STATE_INITIALIZED = 1;

  private Map<String, String> propertiesAsMap;
  /**
   * One bit per lazily computed attribute, see the *_LAZY_INIT_BIT constants. A set bit means the
   * matching field holds its final value. These attributes are not part of equals, hashCode or
   * toString.
   */
  private volatile long lazyInitBitmap;

  private static final long PROPERTIES_AS_MAP_LAZY_INIT_BIT = 0x1L;
  private static final long PROPERTIES_LAZY_INIT_BIT = 0x2L;
  private static final long OFFLINE_ENABLED_LAZY_INIT_BIT = 0x4L;
  private static final long QUALIFIED_NAME_LAZY_INIT_BIT = 0x8L;
  private static final long QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT = 0x10L;

  private SirenActionField(
      String name,
      String requestFieldName,
      List<String> classType,
      ISirenActionField.Type type,
      Object rawValue,
      IAccessibility accessibility,
      String title,
      Map<String, String> validations,
      String errorMessage,
      Map<String, Object> propertiesAsRawMap) {
    this.name = name;
    this.requestFieldName = requestFieldName;
    this.classType = classType;
    this.type = type;
    this.rawValue = rawValue;
    this.accessibility = accessibility;
    this.title = title;
    this.validations = validations;
    this.errorMessage = errorMessage;
    this.propertiesAsRawMap = propertiesAsRawMap;
    // This constructor is used by the with* copy methods. Seeding the shim with the given
    // requestFieldName and type stops the superclass defaults from replacing them. Required and
    // init are still recomputed, so they follow the new values.
    this.initShim.setRequestFieldName(requestFieldName);
    this.initShim.setType(type);
    // Required and init are recomputed from the superclass for every copy. A with* call that
    // changes name or type can therefore change them, even though they are not among the
    // arguments.
    this.required = initShim.isRequired2();
    this.init = initShim.isInit();
    // The hash is computed once and stored, which works because every attribute it reads is final
    // and its collections are unmodifiable.
    this.hashCode = computeHashCode();
    // Clearing the shim switches the four shim-backed getters from lazy computation to the final
    // fields. It must stay the last step, because computeHashCode and the defaults above still go
    // through the shim.
    this.initShim = null;
  }

  private SirenActionField(SirenActionField.Builder builder) {
    // Every plain field is assigned before any shim call. A default computed by the superclass may
    // read these values through the getters, so this order matters.
    this.name = builder.name;
    // The list is cloned because the builder keeps its own mutable list and may be changed or
    // reused after build. The maps below are copied by createUnmodifiableMap whenever they hold
    // two or more entries. No null check is repeated, because the builder rejected nulls on every
    // put.
    this.classType = createUnmodifiableList(true, builder.classType);
    this.rawValue = builder.rawValue;
    this.accessibility = builder.accessibility;
    this.title = builder.title;
    this.validations = createUnmodifiableMap(false, false, builder.validations);
    this.errorMessage = builder.errorMessage;
    this.propertiesAsRawMap = createUnmodifiableMap(false, false, builder.propertiesAsRawMap);
    // A null in the builder means the value was never set. The shim is then left uninitialized,
    // and the superclass default is used and checked for non-null.
    if (builder.requestFieldName != null) {
      initShim.setRequestFieldName(builder.requestFieldName);
    }
    if (builder.type != null) {
      initShim.setType(builder.type);
    }
    this.requestFieldName = initShim.getRequestFieldName2();
    this.type = initShim.getType2();
    this.required = initShim.isRequired2();
    this.init = initShim.isInit();
    this.hashCode = computeHashCode();
    this.initShim = null;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code requestFieldName} attribute
   */
  @Override
  public String getRequestFieldName() {
    // While the constructor is still running, the shim is non-null. A default that calls this
    // getter then gets the lazily computed value rather than a field that is not yet assigned.
    // Once construction ends, only the field is read.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRequestFieldName2()
        : this.requestFieldName;
  }

  /**
   * @return The value of the {@code classType} attribute
   */
  @Override
  public List<String> getClassType() {
    return classType;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public ISirenActionField.Type getType() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getType2()
        : this.type;
  }

  /**
   * @return The value of the {@code rawValue} attribute
   */
  @Override
  public Object getRawValue() {
    return rawValue;
  }

  /**
   * @return The value of the {@code accessibility} attribute
   */
  @Override
  public IAccessibility getAccessibility() {
    return accessibility;
  }

  /**
   * @return The value of the {@code title} attribute
   */
  @Override
  public String getTitle() {
    return title;
  }

  /**
   * @return The value of the {@code validations} attribute
   */
  @Override
  public Map<String, String> getValidations() {
    return validations;
  }

  /**
   * @return The value of the {@code errorMessage} attribute
   */
  @Override
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * @return The value of the {@code propertiesAsRawMap} attribute
   */
  @Override
  public Map<String, Object> getPropertiesAsRawMap() {
    return propertiesAsRawMap;
  }

  /**
   * @return The value of the {@code required} attribute
   */
  @Override
  public boolean isRequired() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isRequired2()
        : this.required;
  }

  /**
   * @return The value of the {@code init} attribute
   */
  @Override
  public boolean init() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isInit()
        : this.init;
  }

  /**
   * @return The lazily computed value of the {@code propertiesAsMap} attribute.
   */
  @Override
  public Map<String, String> getPropertiesAsMap() {
    // Double-checked lazy init keyed by one bit of lazyInitBitmap per attribute. The value is
    // written before the bit is set through the volatile field, so a thread that sees the bit also
    // sees the value. If the superclass returns null, NullPointerException is thrown, the bit
    // stays clear and the next call tries again.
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

  /**
   * Copy the current immutable object by setting a value for the {@link ISirenActionField#getName() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionField withName(String value) {
    // A null value makes equals return false. The code then reaches requireNonNull, which throws
    // NullPointerException named "name". An equal value returns this without copying.
    if (this.name.equals(value)) return this;
    String newValue = requireNonNull(value, "name");
    return new SirenActionField(
        newValue,
        this.requestFieldName,
        this.classType,
        this.type,
        this.rawValue,
        this.accessibility,
        this.title,
        this.validations,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISirenActionField#getRequestFieldName() requestFieldName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for requestFieldName
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionField withRequestFieldName(String value) {
    // Same rule as withName: a null throws, an equal value returns this.
    if (this.requestFieldName.equals(value)) return this;
    String newValue = requireNonNull(value, "requestFieldName");
    return new SirenActionField(
        this.name,
        newValue,
        this.classType,
        this.type,
        this.rawValue,
        this.accessibility,
        this.title,
        this.validations,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ISirenActionField#getClassType() classType}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenActionField withClassType(String... elements) {
    // There is no same-value check, so the varargs form always returns a new instance. Null
    // elements throw NullPointerException, and an empty array gives the shared empty list.
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        newValue,
        this.type,
        this.rawValue,
        this.accessibility,
        this.title,
        this.validations,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ISirenActionField#getClassType() classType}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of classType elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenActionField withClassType(Iterable<String> elements) {
    // Only the same reference counts as unchanged. An equal but distinct iterable still produces a
    // copy.
    if (this.classType == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        newValue,
        this.type,
        this.rawValue,
        this.accessibility,
        this.title,
        this.validations,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISirenActionField#getType() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionField withType(ISirenActionField.Type value) {
    // Only the same reference counts as unchanged. A null throws NullPointerException.
    if (this.type == value) return this;
    ISirenActionField.Type newValue = requireNonNull(value, "type");
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        this.classType,
        newValue,
        this.rawValue,
        this.accessibility,
        this.title,
        this.validations,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with raw value for the {@link ISirenActionField#getRawValue() rawValue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rawValue (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionField withRawValue(Object value) {
    if (this.rawValue == value) return this;
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        this.classType,
        this.type,
        value,
        this.accessibility,
        this.title,
        this.validations,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with raw value for the {@link ISirenActionField#getAccessibility() accessibility} attribute.
   * @param value A new value for accessibility (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionField withAccessibility(IAccessibility value) {
    if (this.accessibility == value) return this;
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        this.classType,
        this.type,
        this.rawValue,
        value,
        this.title,
        this.validations,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with raw value for the {@link ISirenActionField#getTitle() title} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionField withTitle(String value) {
    // Null-safe value equality, so replacing null with null returns this.
    if (equals(this.title, value)) return this;
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        this.classType,
        this.type,
        this.rawValue,
        this.accessibility,
        value,
        this.validations,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with raw value for the {@link ISirenActionField#getErrorMessage() errorMessage} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for errorMessage (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final SirenActionField withErrorMessage(String value) {
    if (equals(this.errorMessage, value)) return this;
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        this.classType,
        this.type,
        this.rawValue,
        this.accessibility,
        this.title,
        this.validations,
        value,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by replacing the {@link ISirenActionField#getValidations() validations} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * Nulls as keys or values are not permitted in the resulting map.
   * @param entries A new value for validations
   * @return A modified copy of {@code this} object
   */
  public final SirenActionField withValidations(Map<String, ? extends String> entries) {
    if (this.validations == entries) return this;
    // Nulls are checked here, unlike in the builder constructor, because the map comes straight
    // from the caller. A null key or value throws NullPointerException.
    Map<String, String> newValue = createUnmodifiableMap(true, false, entries);
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        this.classType,
        this.type,
        this.rawValue,
        this.accessibility,
        this.title,
        newValue,
        this.errorMessage,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by replacing the {@link ISirenActionField#getPropertiesAsRawMap() propertiesAsRawMap} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * Nulls as keys or values are not permitted in the resulting map.
   * @param entries A new value for propertiesAsRawMap
   * @return A modified copy of {@code this} object
   */
  public final SirenActionField withPropertiesAsRawMap(Map<String, ? extends Object> entries) {
    if (this.propertiesAsRawMap == entries) return this;
    Map<String, Object> newValue = createUnmodifiableMap(true, false, entries);
    return new SirenActionField(
        this.name,
        this.requestFieldName,
        this.classType,
        this.type,
        this.rawValue,
        this.accessibility,
        this.title,
        this.validations,
        this.errorMessage,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code SirenActionField} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SirenActionField
        && equalTo((SirenActionField) another);
  }

  private boolean equalTo(SirenActionField another) {
    // The stored hashes are compared first, as a cheap early reject. Equal objects always have
    // equal hashes because both come from the same attributes.
    if (hashCode != another.hashCode) return false;

    return name.equals(another.name)
        && requestFieldName.equals(another.requestFieldName)
        && classType.equals(another.classType)
        && type.equals(another.type)
        && equals(rawValue, another.rawValue)
        && equals(accessibility, another.accessibility)
        && equals(title, another.title)
        && validations.equals(another.validations)
        && equals(errorMessage, another.errorMessage)
        && propertiesAsRawMap.equals(another.propertiesAsRawMap);
  }

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a non-null.
   */
  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static int hashCode(Object object) {
    // A null attribute contributes 0 to the hash.
    return object != null ? object.hashCode() : 0;
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Returns the hash code computed at construction from attributes: {@code name}, {@code requestFieldName}, {@code classType}, {@code type}, {@code rawValue}, {@code accessibility}, {@code title}, {@code validations}, {@code errorMessage}, {@code propertiesAsRawMap}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  /**
   * Multiply-by-33 hash: h += (h << 5) + x is h = h * 33 + x, starting from 5381. Example: if name
   * hashes to 0, h becomes 5381 * 33 = 177573 after the first step. Overflow wraps silently in int
   * arithmetic. Null optional attributes count as 0.
   */
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + requestFieldName.hashCode();
    h += (h << 5) + classType.hashCode();
    h += (h << 5) + type.hashCode();
    h += (h << 5) + hashCode(rawValue);
    h += (h << 5) + hashCode(accessibility);
    h += (h << 5) + hashCode(title);
    h += (h << 5) + validations.hashCode();
    h += (h << 5) + hashCode(errorMessage);
    h += (h << 5) + propertiesAsRawMap.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ISirenActionField} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Prints under the interface name ISirenActionField. The lazily computed attributes are left
    // out.
    return "ISirenActionField{" +
        "name=" + name +
        ", requestFieldName=" + requestFieldName +
        ", classType=" + classType +
        ", type=" + type +
        ", rawValue=" + rawValue +
        ", accessibility=" + accessibility +
        ", title=" + title +
        ", validations=" + validations +
        ", errorMessage=" + errorMessage +
        ", propertiesAsRawMap=" + propertiesAsRawMap +
        "}";
  }

  @Override
  public List<ISirenProperty> getProperties() {
    if ((lazyInitBitmap & PROPERTIES_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & PROPERTIES_LAZY_INIT_BIT) == 0) {
          // Same double-checked pattern as getPropertiesAsMap, under its own bit. A null from the
          // superclass throws and leaves the bit clear.
          this.properties = requireNonNull(super.getProperties(), "properties");
          lazyInitBitmap |= PROPERTIES_LAZY_INIT_BIT;
        }
      }
    }
    return properties;
  }

  private List<ISirenProperty> properties;

  @Override
  public boolean isOfflineEnabled() {
    if ((lazyInitBitmap & OFFLINE_ENABLED_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & OFFLINE_ENABLED_LAZY_INIT_BIT) == 0) {
          // A boolean cannot be null, so no check is needed. The first computed value is kept.
          this.offlineEnabled = super.isOfflineEnabled();
          lazyInitBitmap |= OFFLINE_ENABLED_LAZY_INIT_BIT;
        }
      }
    }
    return offlineEnabled;
  }

  private boolean offlineEnabled;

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

  private String qualifiedName;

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

  private String qualifiedSpathExpression;

  /**
   * Creates an immutable copy of a {@link ISirenActionField} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ISirenActionField instance
   */
  public static ISirenActionField copyOf(ISirenActionField instance) {
    // An instance of this class is already immutable and is returned as is. Any other
    // implementation is copied through the builder, which throws if name is null.
    if (instance instanceof SirenActionField) {
      return (SirenActionField) instance;
    }
    return new ISirenActionField.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link ISirenActionField ISirenActionField}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but is instead used immediately to create instances.</em>
   */
  public static class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    /**
     * Each bit still set marks a required attribute that has not been given yet. Name is the only
     * one, and setting it clears the bit.
     */
    private long initBits = 0x1L;

    private String name;
    private String requestFieldName;
    private List<String> classType = new ArrayList<String>();
    private ISirenActionField.Type type;
    private Object rawValue;
    private IAccessibility accessibility;
    private String title;
    private Map<String, String> validations = new LinkedHashMap<String, String>();
    private String errorMessage;
    private Map<String, Object> propertiesAsRawMap = new LinkedHashMap<String, Object>();

    /**
     * Creates a builder for {@link ISirenActionField ISirenActionField} instances.
     * Only {@link ISirenActionField.Builder} may be instantiated.
     * <pre>
     * new ISirenActionField.Builder()
     *    .name(String) // required {@link ISirenActionField#getName() name}
     *    .requestFieldName(String) // optional {@link ISirenActionField#getRequestFieldName() requestFieldName}
     *    .addClassType|addAllClassType(String) // {@link ISirenActionField#getClassType() classType} elements
     *    .type(it.galrivex.mobile.commonassets.model.ISirenActionField.Type) // optional {@link ISirenActionField#getType() type}
     *    .rawValue(Object|null) // nullable {@link ISirenActionField#getRawValue() rawValue}
     *    .accessibility(it.galrivex.mobile.commonassets.model.IAccessibility|null) // nullable {@link ISirenActionField#getAccessibility() accessibility}
     *    .title(String|null) // nullable {@link ISirenActionField#getTitle() title}
     *    .putValidations|putAllValidations(String =&gt; String) // {@link ISirenActionField#getValidations() validations} mappings
     *    .errorMessage(String|null) // nullable {@link ISirenActionField#getErrorMessage() errorMessage}
     *    .putPropertiesAsRawMap|putAllPropertiesAsRawMap(String =&gt; Object) // {@link ISirenActionField#getPropertiesAsRawMap() propertiesAsRawMap} mappings
     *    .build();
     * </pre>
     */
    public Builder() {
      // Only the ISirenActionField.Builder subclass may be instantiated. A direct new of this
      // class throws UnsupportedOperationException.
      if (!(this instanceof ISirenActionField.Builder)) {
        throw new UnsupportedOperationException("Use: new ISirenActionField.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code it.galrivex.mobile.commonassets.model.ISirenObject} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder from(ISirenObject instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenActionField.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder from(AbstractSirenObjectWithProperties instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenActionField.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code it.galrivex.mobile.commonassets.model.ISirenActionField} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder from(ISirenActionField instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenActionField.Builder) this;
    }

    private void from(Object object) {
      // Bit 0x1 records that the title was already taken from the ISirenObject view. The
      // ISirenActionField branch then does not read it again when the object implements both.
      long bits = 0;
      if (object instanceof ISirenObject) {
        ISirenObject instance = (ISirenObject) object;
        String titleValue = instance.getTitle();
        // Null optional values never overwrite a value already in the builder.
        if (titleValue != null) {
          title(titleValue);
        }
        bits |= 0x1L;
      }
      if (object instanceof ISirenActionField) {
        ISirenActionField instance = (ISirenActionField) object;
        Object rawValueValue = instance.getRawValue();
        if (rawValueValue != null) {
          rawValue(rawValueValue);
        }
        IAccessibility accessibilityValue = instance.getAccessibility();
        if (accessibilityValue != null) {
          accessibility(accessibilityValue);
        }
        // The request field name and type are passed on unchecked. A null from the instance makes
        // the builder setter throw NullPointerException.
        requestFieldName(instance.getRequestFieldName());
        name(instance.getName());
        String errorMessageValue = instance.getErrorMessage();
        if (errorMessageValue != null) {
          errorMessage(errorMessageValue);
        }
        // The validations, class types and raw properties are appended to what the builder already
        // holds, not replaced. Calling from twice duplicates class type entries, and later map
        // entries overwrite earlier ones with the same key.
        putAllValidations(instance.getValidations());
        type(instance.getType());
        if ((bits & 0x1L) == 0) {
          String titleValue = instance.getTitle();
          if (titleValue != null) {
            title(titleValue);
          }
        }
        addAllClassType(instance.getClassType());
      }
      if (object instanceof AbstractSirenObjectWithProperties) {
        AbstractSirenObjectWithProperties instance = (AbstractSirenObjectWithProperties) object;
        putAllPropertiesAsRawMap(instance.getPropertiesAsRawMap());
      }
    }

    /**
     * Initializes the value for the {@link ISirenActionField#getName() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder name(String name) {
      this.name = requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return (ISirenActionField.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenActionField#getRequestFieldName() requestFieldName} attribute.
     * @param requestFieldName The value for requestFieldName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder requestFieldName(String requestFieldName) {
      this.requestFieldName = requireNonNull(requestFieldName, "requestFieldName");
      return (ISirenActionField.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenActionField#getClassType() classType} list.
     * @param element A classType element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder addClassType(String element) {
      this.classType.add(requireNonNull(element, "classType element"));
      return (ISirenActionField.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenActionField#getClassType() classType} list.
     * @param elements An array of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder addClassType(String... elements) {
      for (String element : elements) {
        this.classType.add(requireNonNull(element, "classType element"));
      }
      return (ISirenActionField.Builder) this;
    }


    /**
     * Adds elements to {@link ISirenActionField#getClassType() classType} list.
     * @param elements An iterable of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder addAllClassType(Iterable<String> elements) {
      for (String element : elements) {
        this.classType.add(requireNonNull(element, "classType element"));
      }
      return (ISirenActionField.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link ISirenActionField#getClassType() classType} list.
     * @param elements An iterable of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder classType(Iterable<String> elements) {
      // Clears the list first, so this replaces the class types. The add methods append to them.
      this.classType.clear();
      return addAllClassType(elements);
    }

    /**
     * Initializes the value for the {@link ISirenActionField#getType() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder type(ISirenActionField.Type type) {
      this.type = requireNonNull(type, "type");
      return (ISirenActionField.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenActionField#getRawValue() rawValue} attribute.
     * @param rawValue The value for rawValue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder rawValue(Object rawValue) {
      this.rawValue = rawValue;
      return (ISirenActionField.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenActionField#getAccessibility() accessibility} attribute.
     * @param accessibility The value for accessibility (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder accessibility(IAccessibility accessibility) {
      this.accessibility = accessibility;
      return (ISirenActionField.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenActionField#getTitle() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder title(String title) {
      this.title = title;
      return (ISirenActionField.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenActionField#getValidations() validations} map.
     * @param key The key in the validations map
     * @param value The associated value in the validations map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder putValidations(String key, String value) {
      this.validations.put(
          requireNonNull(key, "validations key"),
          requireNonNull(value, "validations value"));
      return (ISirenActionField.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenActionField#getValidations() validations} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder putValidations(Map.Entry<String, ? extends String> entry) {
      String k = entry.getKey();
      String v = entry.getValue();
      this.validations.put(
          requireNonNull(k, "validations key"),
          requireNonNull(v, "validations value"));
      return (ISirenActionField.Builder) this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ISirenActionField#getValidations() validations} map. Nulls are not permitted
     * @param entries The entries that will be added to the validations map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder validations(Map<String, ? extends String> entries) {
      // Clears the map first, so this replaces the entries, while putAllValidations merges them. A
      // null key or value throws partway through, leaving the entries added before it in place.
      this.validations.clear();
      return putAllValidations(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ISirenActionField#getValidations() validations} map. Nulls are not permitted
     * @param entries The entries that will be added to the validations map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder putAllValidations(Map<String, ? extends String> entries) {
      for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
        String k = e.getKey();
        String v = e.getValue();
        this.validations.put(
            requireNonNull(k, "validations key"),
            requireNonNull(v, "validations value"));
      }
      return (ISirenActionField.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenActionField#getErrorMessage() errorMessage} attribute.
     * @param errorMessage The value for errorMessage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder errorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      return (ISirenActionField.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenActionField#getPropertiesAsRawMap() propertiesAsRawMap} map.
     * @param key The key in the propertiesAsRawMap map
     * @param value The associated value in the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder putPropertiesAsRawMap(String key, Object value) {
      this.propertiesAsRawMap.put(
          requireNonNull(key, "propertiesAsRawMap key"),
          requireNonNull(value, "propertiesAsRawMap value"));
      return (ISirenActionField.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenActionField#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder putPropertiesAsRawMap(Map.Entry<String, ? extends Object> entry) {
      String k = entry.getKey();
      Object v = entry.getValue();
      this.propertiesAsRawMap.put(
          requireNonNull(k, "propertiesAsRawMap key"),
          requireNonNull(v, "propertiesAsRawMap value"));
      return (ISirenActionField.Builder) this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ISirenActionField#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder propertiesAsRawMap(Map<String, ? extends Object> entries) {
      // Replaces the entries rather than merging them. A null key or value throws partway through,
      // leaving the earlier entries in place.
      this.propertiesAsRawMap.clear();
      return putAllPropertiesAsRawMap(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ISirenActionField#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenActionField.Builder putAllPropertiesAsRawMap(Map<String, ? extends Object> entries) {
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String k = e.getKey();
        Object v = e.getValue();
        this.propertiesAsRawMap.put(
            requireNonNull(k, "propertiesAsRawMap key"),
            requireNonNull(v, "propertiesAsRawMap value"));
      }
      return (ISirenActionField.Builder) this;
    }

    /**
     * Builds a new {@link SirenActionField SirenActionField}.
     * @return An immutable instance of ISirenActionField
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ISirenActionField build() {
      // Build fails with IllegalStateException while name is unset. A missing requestFieldName or
      // type is not caught here; the constructor fills it from the superclass default.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SirenActionField(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build ISirenActionField, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Returns the shared empty list for an empty collection. Otherwise it always returns a fresh
   * ArrayList that no caller holds a reference to. With checkNulls, a null element throws
   * NullPointerException. With skipNulls, nulls are dropped; that check runs first, so skipNulls
   * wins when both are set.
   */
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

  /**
   * Zero and one element map to the shared empty and singleton lists. When clone is false, the
   * list is trimmed and wrapped without copying, so the caller must not keep or mutate it. That is
   * why the with* methods pass a list fresh from createSafeList.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<>(list));
        } else {
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return Collections.unmodifiableList(list);
        }
    }
  }

  /**
   * Zero and one entry map to the shared empty and singleton maps. Larger maps are always copied
   * into a LinkedHashMap, which keeps the source iteration order and leaves the result unaffected
   * by later changes to the source. With skipNulls, a null entry is dropped; with checkNulls, it
   * throws NullPointerException.
   */
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
      K k = entry.getKey();
      V v = entry.getValue();
      if (checkNulls) {
        requireNonNull(k, "key");
        requireNonNull(v, "value");
      }
      // A single null entry under skipNulls yields an empty map rather than a singleton holding a
      // null.
      if (skipNulls && (k == null || v == null)) return Collections.emptyMap();
      return Collections.singletonMap(k, v);
    }
    default:
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
      if (!skipNulls && !checkNulls) {
        linkedMap.putAll(map);
      } else {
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
      }
      return Collections.unmodifiableMap(linkedMap);
    }
  }
}
