/*
 * Holds an immutable checkout tracking record whose five fields (dimensions, metrics, parameters,
 * step and products) are all optional, with null meaning absent. The nested Builder accumulates
 * list elements, rejecting null entries, and build() turns each non-null list into an unmodifiable
 * copy while leaving unset lists null. The with* methods derive new instances. Their list variants
 * run the input through createSafeList and createUnmodifiableList, so each stored list is private
 * to the instance and free of nulls. Equality and the cached hash cover all five fields, so a null
 * list and an empty list are different values.
 */
package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class FirebaseTrackingCheckout extends IFirebaseTrackingCheckout {
  private final List<IAnalyticsProperty> dimensions;
  private final List<IAnalyticsProperty> metrics;
  private final HashMap<String, String> parameters;
  private final String step;
  private final List<IAnalyticsTrackingProductItem> products;
  /**
   * Fixed at construction from all five fields. The parameters map is held by reference, so later
   * edits to it are not reflected here.
   */
  private final int hashCode;

  /**
   * Unrolled, the result is 5381*33^5 + 33^4*dimensions + 33^3*metrics + 33^2*parameters + 33*step
   * + products, where each null field contributes 0 and arithmetic wraps on int overflow.
   */
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(dimensions);
    h += (h << 5) + hashCode(metrics);
    h += (h << 5) + hashCode(parameters);
    h += (h << 5) + hashCode(step);
    h += (h << 5) + hashCode(products);
    return h;
  }

  /**
   * Instances of this class are returned as they are. Any other implementation is copied through
   * the builder.
   */
  public static IFirebaseTrackingCheckout copyOf(IFirebaseTrackingCheckout instance) {
    if (instance instanceof FirebaseTrackingCheckout) {
      return (FirebaseTrackingCheckout) instance;
    }
    return new IFirebaseTrackingCheckout.Builder()
        .from(instance)
        .build();
  }

  /**
   * Copies the elements into a new ArrayList that no caller holds. An empty Collection
   * short-circuits to the shared empty list. Non-collection iterables are always walked.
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
      // Skipping is tested first, so with both flags set, nulls are dropped rather than rejected.
      // The with* methods pass checkNulls only, so a null element throws NullPointerException with
      // the message "element".
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Sizes 0 and 1 become the shared empty list or a singleton. Larger lists are either copied
   * (clone true, used by build) or trimmed and wrapped in place (clone false, used after
   * createSafeList has already made a private copy).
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

  private boolean equalTo(FirebaseTrackingCheckout another) {
    // A hash mismatch rejects quickly. Otherwise all five fields are compared with null-tolerant
    // equality.
    if (hashCode != another.hashCode) return false;
    return equals(dimensions, another.dimensions)
        && equals(metrics, another.metrics)
        && equals(parameters, another.parameters)
        && equals(step, another.step)
        && equals(products, another.products);
  }

  /**
   * The list fields start null. They stay null, and so does the built field, unless a setter or an
   * add method creates them.
   */
  public static class Builder {
    private List<IAnalyticsProperty> dimensions = null;
    private List<IAnalyticsProperty> metrics = null;
    private HashMap<String, String> parameters;
    private String step;
    private List<IAnalyticsTrackingProductItem> products = null;

    public Builder() {
      // Throws unless this object is an IFirebaseTrackingCheckout.Builder.
      if (!(this instanceof IFirebaseTrackingCheckout.Builder)) throw new UnsupportedOperationException("Use: new IFirebaseTrackingCheckout.Builder()");
    }

    /**
     * Appends the source's list elements to whatever lists the builder already holds, instead of
     * replacing them. Calling from() twice with the same event therefore doubles every list.
     * Parameters and step are overwritten only when non-null.
     */
    public final IFirebaseTrackingCheckout.Builder from(IFirebaseTrackingCheckout instance) {
      requireNonNull(instance, "instance");
      List<IAnalyticsProperty> dimensionsValue = instance.getDimensions();
      if (dimensionsValue != null) {
        addAllDimensions(dimensionsValue);
      }
      List<IAnalyticsProperty> metricsValue = instance.getMetrics();
      if (metricsValue != null) {
        addAllMetrics(metricsValue);
      }
      HashMap<String, String> parametersValue = instance.getParameters();
      if (parametersValue != null) {
        parameters(parametersValue);
      }
      String stepValue = instance.getStep();
      if (stepValue != null) {
        step(stepValue);
      }
      List<IAnalyticsTrackingProductItem> productsValue = instance.getProducts();
      if (productsValue != null) {
        addAllProducts(productsValue);
      }
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    /**
     * Null resets the list to absent. Otherwise a new list replaces the old one and the elements
     * are added one by one, each checked for null.
     */
    public final IFirebaseTrackingCheckout.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      if (elements == null) {
        this.dimensions = null;
        return (IFirebaseTrackingCheckout.Builder) this;
      }
      this.dimensions = new ArrayList<IAnalyticsProperty>();
      return addAllDimensions(elements);
    }

    /**
     * The iterable itself must be non-null. A null element throws partway through, after earlier
     * elements were already added.
     */
    public final IFirebaseTrackingCheckout.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      requireNonNull(elements, "dimensions element");
      if (this.dimensions == null) {
        this.dimensions = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    public final IFirebaseTrackingCheckout.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      if (elements == null) {
        this.metrics = null;
        return (IFirebaseTrackingCheckout.Builder) this;
      }
      this.metrics = new ArrayList<IAnalyticsProperty>();
      return addAllMetrics(elements);
    }

    public final IFirebaseTrackingCheckout.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      requireNonNull(elements, "metrics element");
      if (this.metrics == null) {
        this.metrics = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    /**
     * Stores the map by reference. Null is allowed and leaves the field absent.
     */
    public final IFirebaseTrackingCheckout.Builder parameters(HashMap<String, String> parameters) {
      this.parameters = parameters;
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    public final IFirebaseTrackingCheckout.Builder step(String step) {
      this.step = step;
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    public final IFirebaseTrackingCheckout.Builder products(Iterable<? extends IAnalyticsTrackingProductItem> elements) {
      if (elements == null) {
        this.products = null;
        return (IFirebaseTrackingCheckout.Builder) this;
      }
      this.products = new ArrayList<IAnalyticsTrackingProductItem>();
      return addAllProducts(elements);
    }

    public final IFirebaseTrackingCheckout.Builder addAllProducts(Iterable<? extends IAnalyticsTrackingProductItem> elements) {
      requireNonNull(elements, "products element");
      if (this.products == null) {
        this.products = new ArrayList<IAnalyticsTrackingProductItem>();
      }
      for (IAnalyticsTrackingProductItem element : elements) {
        this.products.add(requireNonNull(element, "products element"));
      }
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    /**
     * Creates the list on first use, so adding an element turns an absent list into a present one.
     */
    public final IFirebaseTrackingCheckout.Builder addDimensions(IAnalyticsProperty dimensionsElement) {
      if (this.dimensions == null) {
        this.dimensions = new ArrayList<IAnalyticsProperty>();
      }
      this.dimensions.add(requireNonNull(dimensionsElement, "dimensions element"));
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    /**
     * Each varargs element is checked for null in turn. An empty argument list still creates an
     * empty, non-null list.
     */
    public final IFirebaseTrackingCheckout.Builder addDimensions(IAnalyticsProperty... dimensionsElements) {
      if (this.dimensions == null) {
        this.dimensions = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : dimensionsElements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    public final IFirebaseTrackingCheckout.Builder addMetrics(IAnalyticsProperty metricsElement) {
      if (this.metrics == null) {
        this.metrics = new ArrayList<IAnalyticsProperty>();
      }
      this.metrics.add(requireNonNull(metricsElement, "metrics element"));
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    public final IFirebaseTrackingCheckout.Builder addMetrics(IAnalyticsProperty... metricsElements) {
      if (this.metrics == null) {
        this.metrics = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : metricsElements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    public final IFirebaseTrackingCheckout.Builder addProducts(IAnalyticsTrackingProductItem productsElement) {
      if (this.products == null) {
        this.products = new ArrayList<IAnalyticsTrackingProductItem>();
      }
      this.products.add(requireNonNull(productsElement, "products element"));
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    public final IFirebaseTrackingCheckout.Builder addProducts(IAnalyticsTrackingProductItem... productsElements) {
      if (this.products == null) {
        this.products = new ArrayList<IAnalyticsTrackingProductItem>();
      }
      for (IAnalyticsTrackingProductItem element : productsElements) {
        this.products.add(requireNonNull(element, "products element"));
      }
      return (IFirebaseTrackingCheckout.Builder) this;
    }

    /**
     * Lists that were never set stay null. Set lists are copied, so the builder can keep being
     * changed without affecting the built instance. For example, an empty list becomes the shared
     * empty list, not null.
     */
    public IFirebaseTrackingCheckout build() {
      List<IAnalyticsProperty> dimensionsValue = dimensions == null ? null : createUnmodifiableList(true, dimensions);
      List<IAnalyticsProperty> metricsValue = metrics == null ? null : createUnmodifiableList(true, metrics);
      List<IAnalyticsTrackingProductItem> productsValue = products == null ? null : createUnmodifiableList(true, products);
      return new FirebaseTrackingCheckout(dimensionsValue, metricsValue, parameters, step, productsValue);
    }
  }

  /**
   * Stores the values as given. Callers are responsible for having made the lists unmodifiable.
   */
  private FirebaseTrackingCheckout(
      List<IAnalyticsProperty> dimensions,
      List<IAnalyticsProperty> metrics,
      HashMap<String, String> parameters,
      String step,
      List<IAnalyticsTrackingProductItem> products) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.parameters = parameters;
    this.step = step;
    this.products = products;
    this.hashCode = computeHashCode();
  }

  @Override
  public List<IAnalyticsProperty> getDimensions() {
    return dimensions;
  }

  @Override
  public List<IAnalyticsProperty> getMetrics() {
    return metrics;
  }

  @Override
  public HashMap<String, String> getParameters() {
    return parameters;
  }

  @Override
  public String getStep() {
    return step;
  }

  @Override
  public List<IAnalyticsTrackingProductItem> getProducts() {
    return products;
  }

  /**
   * Passing the very list already held returns this. Otherwise the elements are copied and
   * null-checked. For example, three properties yield an unmodifiable three-element list, and an
   * empty iterable yields the shared empty list.
   */
  public final FirebaseTrackingCheckout withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    if (this.dimensions == elements) return this;
    List<IAnalyticsProperty> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new FirebaseTrackingCheckout(newValue, this.metrics, this.parameters, this.step, this.products);
  }

  /**
   * A null array clears the dimensions. Unlike the Iterable overload, this never returns this and
   * always builds a new instance.
   */
  public final FirebaseTrackingCheckout withDimensions(IAnalyticsProperty... elements) {
    if (elements == null) {
      return new FirebaseTrackingCheckout(null, this.metrics, this.parameters, this.step, this.products);
    }
    List<IAnalyticsProperty> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new FirebaseTrackingCheckout(newValue, this.metrics, this.parameters, this.step, this.products);
  }

  public final FirebaseTrackingCheckout withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    if (this.metrics == elements) return this;
    List<IAnalyticsProperty> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new FirebaseTrackingCheckout(this.dimensions, newValue, this.parameters, this.step, this.products);
  }

  public final FirebaseTrackingCheckout withMetrics(IAnalyticsProperty... elements) {
    if (elements == null) {
      return new FirebaseTrackingCheckout(this.dimensions, null, this.parameters, this.step, this.products);
    }
    List<IAnalyticsProperty> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new FirebaseTrackingCheckout(this.dimensions, newValue, this.parameters, this.step, this.products);
  }

  /**
   * Only identity is checked, so an equal but distinct map still produces a new instance. The map
   * is not copied.
   */
  public final FirebaseTrackingCheckout withParameters(HashMap<String, String> value) {
    if (this.parameters == value) return this;
    return new FirebaseTrackingCheckout(this.dimensions, this.metrics, value, this.step, this.products);
  }

  /**
   * Uses value equality, so an equal step string returns this unchanged.
   */
  public final FirebaseTrackingCheckout withStep(String value) {
    if (equals(this.step, value)) return this;
    return new FirebaseTrackingCheckout(this.dimensions, this.metrics, this.parameters, value, this.products);
  }

  /**
   * Follows the same copy-and-check path as withDimensions, applied to the product list.
   */
  public final FirebaseTrackingCheckout withProducts(Iterable<? extends IAnalyticsTrackingProductItem> elements) {
    if (this.products == elements) return this;
    List<IAnalyticsTrackingProductItem> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new FirebaseTrackingCheckout(this.dimensions, this.metrics, this.parameters, this.step, newValue);
  }

  /**
   * A null array clears the products. Otherwise the elements are copied with null checks.
   */
  public final FirebaseTrackingCheckout withProducts(IAnalyticsTrackingProductItem... elements) {
    if (elements == null) {
      return new FirebaseTrackingCheckout(this.dimensions, this.metrics, this.parameters, this.step, null);
    }
    List<IAnalyticsTrackingProductItem> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new FirebaseTrackingCheckout(this.dimensions, this.metrics, this.parameters, this.step, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof FirebaseTrackingCheckout
        && equalTo((FirebaseTrackingCheckout) another);
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  @Override
  public String toString() {
    return "IFirebaseTrackingCheckout{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", parameters=" + parameters
        + ", step=" + step
        + ", products=" + products
        + "}";
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * Returns its argument so that a check and an assignment or add fit in one expression.
   */
  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }
}
