/*
 * Holds an immutable analytics event made of a required name, an optional map of string
 * parameters, and lists of dimensions and metrics. Instances are created through the nested
 * Builder, which must be instantiated as IFirebaseGenericTrackEvent.Builder. Fill it through its
 * setters or from(), then call build(), which copies both lists into unmodifiable ones. The with*
 * methods return a new instance that differs in one field, or return this when the value is
 * already held. Equality and the hash, cached at construction, consider only the name and the
 * parameter map.
 */
package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FirebaseGenericTrackEvent extends IFirebaseGenericTrackEvent {
  private final String name;
  private final HashMap<String, String> parameters;
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  /**
   * Computed once by the constructor. Later changes made through the held parameters map do not
   * update it.
   */
  private final int hashCode;

  /**
   * Each step computes h = h*33 + x, so the result is 33*(5381*33 + name hash) + parameters hash,
   * which is 5859909 + 33a + b. Overflow wraps silently.
   */
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + hashCode(parameters);
    return h;
  }

  /**
   * Returns an existing instance of this class unchanged. Any other implementation is rebuilt
   * field by field through the builder.
   */
  public static IFirebaseGenericTrackEvent copyOf(IFirebaseGenericTrackEvent instance) {
    if (instance instanceof FirebaseGenericTrackEvent) {
      return (FirebaseGenericTrackEvent) instance;
    }
    return new IFirebaseGenericTrackEvent.Builder()
        .from(instance)
        .build();
  }

  /**
   * With zero or one element this returns the shared empty list or a singleton. With more
   * elements, clone decides whether to wrap a fresh copy or to trim and wrap the given list
   * itself.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch (list.size()) {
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

  private boolean equalTo(FirebaseGenericTrackEvent another) {
    // The cached hash acts as a cheap early rejection before the field comparisons. Dimensions and
    // metrics are not compared.
    if (hashCode != another.hashCode) return false;
    return name.equals(another.name)
        && equals(parameters, another.parameters);
  }

  public static class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    /**
     * Each set bit marks a required attribute that is still missing. It starts with only the name
     * bit, which name() clears.
     */
    private long initBits = 0x1L;

    private String name;
    private HashMap<String, String> parameters;
    private List<IAnalyticsProperty> dimensions = new ArrayList<IAnalyticsProperty>();
    private List<IAnalyticsProperty> metrics = new ArrayList<IAnalyticsProperty>();

    /**
     * Throws unless this object is an IFirebaseGenericTrackEvent.Builder, so a plain Builder
     * cannot be constructed directly.
     */
    public Builder() {
      if (!(this instanceof IFirebaseGenericTrackEvent.Builder)) throw new UnsupportedOperationException("Use: new IFirebaseGenericTrackEvent.Builder()");
    }

    /**
     * Overwrites the name and any non-null collections with the values of the given event. The
     * name must be non-null, or name() throws.
     */
    public final IFirebaseGenericTrackEvent.Builder from(IFirebaseGenericTrackEvent instance) {
      requireNonNull(instance, "instance");
      name(instance.getName());
      HashMap<String, String> parametersValue = instance.getParameters();
      if (parametersValue != null) {
        parameters(parametersValue);
      }
      List<IAnalyticsProperty> dimensionsValue = instance.getDimensions();
      if (dimensionsValue != null) {
        dimensions(dimensionsValue);
      }
      List<IAnalyticsProperty> metricsValue = instance.getMetrics();
      if (metricsValue != null) {
        metrics(metricsValue);
      }
      return (IFirebaseGenericTrackEvent.Builder) this;
    }

    public final IFirebaseGenericTrackEvent.Builder name(String name) {
      this.name = requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return (IFirebaseGenericTrackEvent.Builder) this;
    }

    /**
     * The map is kept by reference, not copied, both here and in the built event.
     */
    public final IFirebaseGenericTrackEvent.Builder parameters(HashMap<String, String> parameters) {
      this.parameters = parameters;
      return (IFirebaseGenericTrackEvent.Builder) this;
    }

    /**
     * Keeps the given list itself, so later addDimensions calls append to the caller's list.
     * Passing null makes build throw NullPointerException.
     */
    public final IFirebaseGenericTrackEvent.Builder dimensions(List<IAnalyticsProperty> dimensions) {
      this.dimensions = dimensions;
      return (IFirebaseGenericTrackEvent.Builder) this;
    }

    public final IFirebaseGenericTrackEvent.Builder addDimensions(IAnalyticsProperty dimensionsElement) {
      this.dimensions.add(requireNonNull(dimensionsElement, "dimensions element"));
      return (IFirebaseGenericTrackEvent.Builder) this;
    }

    public final IFirebaseGenericTrackEvent.Builder metrics(List<IAnalyticsProperty> metrics) {
      this.metrics = metrics;
      return (IFirebaseGenericTrackEvent.Builder) this;
    }

    public final IFirebaseGenericTrackEvent.Builder addMetrics(IAnalyticsProperty metricsElement) {
      this.metrics.add(requireNonNull(metricsElement, "metrics element"));
      return (IFirebaseGenericTrackEvent.Builder) this;
    }

    /**
     * Fails with IllegalStateException while the name is unset. Otherwise it copies dimensions and
     * metrics into unmodifiable lists, for example a two-element list becomes an unmodifiable
     * copy.
     */
    public IFirebaseGenericTrackEvent build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new FirebaseGenericTrackEvent(name, parameters,
          createUnmodifiableList(true, dimensions),
          createUnmodifiableList(true, metrics));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build IFirebaseGenericTrackEvent, some of required attributes are not set " + attributes;
    }
  }

  private FirebaseGenericTrackEvent(String name, HashMap<String, String> parameters, List<IAnalyticsProperty> dimensions, List<IAnalyticsProperty> metrics) {
    this.name = name;
    this.parameters = parameters;
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.hashCode = computeHashCode();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public HashMap<String, String> getParameters() {
    return parameters;
  }

  @Override
  public List<IAnalyticsProperty> getDimensions() {
    return dimensions;
  }

  @Override
  public List<IAnalyticsProperty> getMetrics() {
    return metrics;
  }

  /**
   * A null value fails the equality test and then throws NullPointerException in the following
   * check.
   */
  public final FirebaseGenericTrackEvent withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = requireNonNull(value, "name");
    return new FirebaseGenericTrackEvent(newValue, this.parameters, this.dimensions, this.metrics);
  }

  public final FirebaseGenericTrackEvent withParameters(HashMap<String, String> value) {
    if (this.parameters == value) return this;
    return new FirebaseGenericTrackEvent(this.name, value, this.dimensions, this.metrics);
  }

  /**
   * Stores the list as given, without copying. The result still equals this event, because
   * equality ignores dimensions.
   */
  public final FirebaseGenericTrackEvent withDimensions(List<IAnalyticsProperty> value) {
    if (this.dimensions == value) return this;
    return new FirebaseGenericTrackEvent(this.name, this.parameters, value, this.metrics);
  }

  public final FirebaseGenericTrackEvent withMetrics(List<IAnalyticsProperty> value) {
    if (this.metrics == value) return this;
    return new FirebaseGenericTrackEvent(this.name, this.parameters, this.dimensions, value);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof FirebaseGenericTrackEvent
        && equalTo((FirebaseGenericTrackEvent) another);
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  @Override
  public String toString() {
    return "IFirebaseGenericTrackEvent{"
        + "name=" + name
        + ", parameters=" + parameters
        + ", dimensions=" + dimensions
        + ", metrics=" + metrics
        + "}";
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  /**
   * Treats two nulls as equal and a null against a non-null as unequal.
   */
  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }
}
