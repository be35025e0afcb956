package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class AnalyticsTrackingTrolley extends IAnalyticsTrackingTrolley {
  private final java.util.List<IAnalyticsProperty> dimensions;
  private final java.util.List<IAnalyticsProperty> metrics;
  private final java.util.HashMap<String, String> parameters;
  private final java.util.List<java.util.HashMap<String, String>> products;
  private final String id;
  private final String actionList;
  private final String category;
  private final String action;
  private final String label;
  private final String screenName;

  private AnalyticsTrackingTrolley(
      java.util.List<IAnalyticsProperty> dimensions,
      java.util.List<IAnalyticsProperty> metrics,
      java.util.HashMap<String, String> parameters,
      java.util.List<java.util.HashMap<String, String>> products,
      String id,
      String actionList,
      String category,
      String action,
      String label,
      String screenName) {
    this.dimensions = dimensions;
    this.metrics = metrics;
    this.parameters = parameters;
    this.products = products;
    this.id = id;
    this.actionList = actionList;
    this.category = category;
    this.action = action;
    this.label = label;
    this.screenName = screenName;
    // Must stay the last step, because the hash reads every field assigned above. The value is
    // cached, so later changes to the parameters map or products list, which are held by
    // reference, are not reflected in it.
    this.hashCode = computeHashCode();
  }

  /**
   * Builds instances of type {@link IAnalyticsTrackingTrolley IAnalyticsTrackingTrolley}.
   */
  public static class Builder {
    
    private List<IAnalyticsProperty> dimensions = new ArrayList<>();
    private List<IAnalyticsProperty> metrics = new ArrayList<>();
    private HashMap<String, String> parameters;
    private List<HashMap<String, String>> products = new ArrayList<>();
    private String id;
    private String actionList;
    private String category;
    private String action;
    private String label;
    private String screenName;
    
    /**
     * Creates a new builder instance.
     */
    public Builder() {
      // Only the IAnalyticsTrackingTrolley.Builder subclass may be created. Every setter below
      // casts this to that type and relies on this guard for the cast to succeed.
      if (!(this instanceof IAnalyticsTrackingTrolley.Builder)) {
        throw new UnsupportedOperationException("Use: new IAnalyticsTrackingTrolley.Builder()");
      }
    }
    
    /**
     * Adds {@code element} to {@code dimensions} collection.
     *
     * @param element A dimensions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder addDimensions(IAnalyticsProperty element) {
      this.dimensions.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Adds elements to {@code dimensions} collection.
     *
     * @param elements An array of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder addDimensions(IAnalyticsProperty... elements) {
      // If an element is null, the elements before it stay added when NullPointerException is
      // thrown.
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces all elements of
     * {@link IAnalyticsTrackingTrolley dimensions} collection.
     *
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder dimensions(Iterable<? extends IAnalyticsProperty> elements) {
      // Clearing first makes this a replacement. If elements contains a null, the list is left
      // holding only the elements before it when the exception is thrown.
      this.dimensions.clear();
      return (IAnalyticsTrackingTrolley.Builder) addAllDimensions(elements);
    }
    
    /**
     * Adds elements to {@code dimensions} collection.
     *
     * @param elements An iterable of dimensions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder addAllDimensions(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.dimensions.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Adds {@code element} to {@code metrics} collection.
     *
     * @param element A metrics element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder addMetrics(IAnalyticsProperty element) {
      this.metrics.add(requireNonNull(element, "metrics element"));
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Adds elements to {@code metrics} collection.
     *
     * @param elements An array of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder addMetrics(IAnalyticsProperty... elements) {
      // If an element is null, the elements before it stay added when NullPointerException is
      // thrown.
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces all elements of
     * {@link IAnalyticsTrackingTrolley metrics} collection.
     *
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder metrics(Iterable<? extends IAnalyticsProperty> elements) {
      // Clearing first makes this a replacement. If elements contains a null, the list is left
      // holding only the elements before it when the exception is thrown.
      this.metrics.clear();
      return (IAnalyticsTrackingTrolley.Builder) addAllMetrics(elements);
    }
    
    /**
     * Adds elements to {@code metrics} collection.
     *
     * @param elements An iterable of metrics elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder addAllMetrics(Iterable<? extends IAnalyticsProperty> elements) {
      for (IAnalyticsProperty element : elements) {
        this.metrics.add(requireNonNull(element, "metrics element"));
      }
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces the value for the parameters attribute.
     *
     * @param parameters the value to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder parameters(java.util.HashMap<String, String> parameters) {
      // Stored as given, with no null check or copy. Null is allowed and makes getParameters
      // return null.
      this.parameters = parameters;
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Adds {@code element} to {@code products} collection.
     *
     * @param element A products element
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder addProducts(java.util.HashMap<String, String> element) {
      this.products.add(requireNonNull(element, "dimensions element"));
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces all elements of
     * {@link IAnalyticsTrackingTrolley products} collection.
     *
     * @param elements An iterable of products elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder products(java.util.List<java.util.HashMap<String, String>> elements) {
      // Clearing first makes this a replacement of all products rather than an append.
      this.products.clear();
      return (IAnalyticsTrackingTrolley.Builder) addAllProducts(elements);
    }
    
    /**
     * Adds elements to {@code products} collection.
     *
     * @param elements An iterable of products elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder addAllProducts(Iterable<? extends java.util.HashMap<String, String>> elements) {
      for (java.util.HashMap<String, String> element : elements) {
        this.products.add(requireNonNull(element, "dimensions element"));
      }
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces the value for the id attribute.
     *
     * @param id the value to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder id(String id) {
      this.id = requireNonNull(id, "id");
      // Marks id as provided. Calling the setter again leaves the bit cleared.
      initBits &= ~INIT_BIT_ID;
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces the value for the actionList attribute.
     *
     * @param actionList the value to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder actionList(String actionList) {
      this.actionList = requireNonNull(actionList, "actionList");
      initBits &= ~INIT_BIT_ACTION_LIST;
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces the value for the category attribute.
     *
     * @param category the value to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder category(String category) {
      this.category = category;
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces the value for the action attribute.
     *
     * @param action the value to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder action(String action) {
      this.action = action;
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces the value for the label attribute.
     *
     * @param label the value to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder label(String label) {
      this.label = label;
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Sets or replaces the value for the screenName attribute.
     *
     * @param screenName the value to set
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder screenName(String screenName) {
      this.screenName = requireNonNull(screenName, "screenName");
      initBits &= ~INIT_BIT_SCREEN_NAME;
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsTrackingTrolley} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final IAnalyticsTrackingTrolley.Builder from(IAnalyticsTrackingTrolley instance) {
      // Dimensions and metrics are appended, not replaced, so calling from on a builder that
      // already has elements accumulates them. Parameters, products and the optional strings are
      // copied only when non-null, so existing builder values survive a null. The id, actionList
      // and screenName setters throw NullPointerException on null.
      requireNonNull(instance, "instance");
      addAllDimensions(instance.getDimensions());
      addAllMetrics(instance.getMetrics());
      java.util.HashMap<String, String> parametersValue = instance.getParameters();
      if (parametersValue != null) {
        parameters(parametersValue);
      }
      java.util.List<java.util.HashMap<String, String>> productsValue = instance.getProducts();
      if (productsValue != null) {
        products(productsValue);
      }
      id(instance.getId());
      actionList(instance.getActionList());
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
      screenName(instance.getScreenName());
      return (IAnalyticsTrackingTrolley.Builder) this;
    }
    
    /**
     * Builds a new {@link IAnalyticsTrackingTrolley IAnalyticsTrackingTrolley}.
     *
     * @return An immutable instance of IAnalyticsTrackingTrolley
     */
    public IAnalyticsTrackingTrolley build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Dimensions and metrics are copied here, so later add calls on this builder do not reach
      // the built instance. Parameters and products are handed over exactly as the builder holds
      // them.
      java.util.List<IAnalyticsProperty> safeDimensions = createUnmodifiableList(true, dimensions);
      java.util.List<IAnalyticsProperty> safeMetrics = createUnmodifiableList(true, metrics);

      return new AnalyticsTrackingTrolley(
          safeDimensions,
          safeMetrics,
          parameters,
          products,
          id,
          actionList,
          category,
          action,
          label,
          screenName);
    }
    
    /**
     * Each required attribute owns one bit. Its setter clears the bit once a non-null value is
     * stored.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_ACTION_LIST = 0x2L;
    private static final long INIT_BIT_SCREEN_NAME = 0x4L;
    /**
     * 0x7 has all three bits set, meaning id, actionList and screenName all start unset.
     */
    private long initBits = 0x7L;
    
    private String formatRequiredAttributesMessage() {
      java.util.List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_ACTION_LIST) != 0) attributes.add("actionList");
      if ((initBits & INIT_BIT_SCREEN_NAME) != 0) attributes.add("screenName");
      
      return "Cannot build IAnalyticsTrackingTrolley, some of required attributes are not set " + attributes;
    }
  }
  
  private final int hashCode;
  
  /**
   * Each step computes h = h * 33 + field hash, starting from 5381, and int overflow simply wraps.
   * With empty dimensions (an empty List hashes to 1), the first step gives 5381 * 33 + 1 =
   * 177574. Nullable fields go through hashCode(Object) and contribute 0 when null.
   */
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + dimensions.hashCode();
    h += (h << 5) + metrics.hashCode();
    h += (h << 5) + hashCode(parameters);
    h += (h << 5) + hashCode(products);
    h += (h << 5) + hashCode(id);
    h += (h << 5) + actionList.hashCode();
    h += (h << 5) + hashCode(category);
    h += (h << 5) + hashCode(action);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + screenName.hashCode();
    return h;
  }
  
  private boolean equalTo(AnalyticsTrackingTrolley another) {
    // The cached hash makes this a cheap early exit. Equal instances always have equal hashes, so
    // a mismatch proves inequality before any list or map is compared.
    if (hashCode != another.hashCode) return false;
    
    return dimensions.equals(another.dimensions)
        && metrics.equals(another.metrics)
        && equals(parameters, another.parameters)
        && id.equals(another.id)
        && actionList.equals(another.actionList)
        && equals(category, another.category)
        && equals(action, another.action)
        && equals(label, another.label)
        && screenName.equals(another.screenName);
  }
  
  /**
   * Array of dimensions elements;
   * @return A {@code dimensions} 
   */
  @Override
  public java.util.List<IAnalyticsProperty> getDimensions() {
    // Always unmodifiable, because the private constructor is only reached through build and the
    // with methods, which all wrap the list.
    return dimensions;
  }
  
  /**
   * Array of metrics elements;
   * @return A {@code metrics}
   */
  @Override
  public java.util.List<IAnalyticsProperty> getMetrics() {
    // Always unmodifiable, for the same reason as getDimensions.
    return metrics;
  }
  
  /**
   * A map of values to be sent with the hit
   * @return A {@code parameters}, or {@code null} if not set
   */
  @Override
  public java.util.HashMap<String, String> getParameters() {
    return parameters;
  }
  
  @Override
  public java.util.List<java.util.HashMap<String, String>> getProducts() {
    return products;
  }
  
  /**
   * Hit id
   * @return The value of the {@code id} attribute
   */
  @Override
  public String getId() {
    return id;
  }
  
  /**
   * Action list
   * @return The value of the {@code actionList} attribute
   */
  @Override
  public String getActionList() {
    return actionList;
  }
  
  /**
   * Hit category
   * @return The value of the {@code category} attribute
   */
  @Override
  public String getCategory() {
    return category;
  }
  
  /**
   * Hit action
   * @return The value of the {@code action} attribute
   */
  @Override
  public String getAction() {
    return action;
  }
  
  /**
   * Hit label
   * @return The value of the {@code label} attribute
   */
  @Override
  public String getLabel() {
    return label;
  }
  
  /**
   * Hit screen name
   * @return The value of the {@code screenName} attribute
   */
  @Override
  public String getScreenName() {
    return screenName;
  }
  
  /**
   * This instance is equal to all instances of {@code AnalyticsTrackingTrolley} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Because the class is final, this instanceof test means exactly this class. Other
    // IAnalyticsTrackingTrolley implementations never compare equal, even with the same values,
    // and null yields false.
    if (this == another) return true;
    return another instanceof AnalyticsTrackingTrolley
        && equalTo((AnalyticsTrackingTrolley) another);
  }
  
  /**
   * Computes a hash code from attributes: {@code dimensions}, {@code metrics}, {@code parameters}, {@code products}, {@code id}, {@code actionList}, {@code category}, {@code action}, {@code label}, {@code screenName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Returns the value cached at construction, so this call costs no recomputation.
    return hashCode;
  }
  
  /**
   * Prints the immutable value {@code IAnalyticsTrackingTrolley} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "IAnalyticsTrackingTrolley{"
        + "dimensions=" + dimensions
        + ", metrics=" + metrics
        + ", parameters=" + parameters
        + ", id=" + id
        + ", actionList=" + actionList
        + ", category=" + category
        + ", action=" + action
        + ", label=" + label
        + ", screenName=" + screenName
        + "}";
  }
  
  /**
   * Construct a new immutable {@code AnalyticsTrackingTrolley} instance.
   * @param value The raw value to store as {@code parameters}
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withParameters(java.util.HashMap<String, String> value) {
    // This is a reference comparison only. An equal but different map still produces a new
    // instance, and null is accepted.
    if (this.parameters == value) return this;
    return new AnalyticsTrackingTrolley(dimensions, metrics, value, products, id, actionList, category, action, label, screenName);
  }
  
  /**
   * Construct a new immutable {@code AnalyticsTrackingTrolley} instance.
   * @param value The raw value to store as {@code id}
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withId(String value) {
    // A null value fails the equals test first and then throws NullPointerException from
    // requireNonNull, so no instance is built with a null id.
    if (this.id.equals(value)) return this;
    String newValue = requireNonNull(value, "id");
    return new AnalyticsTrackingTrolley(dimensions, metrics, parameters, products, newValue, actionList, category, action, label, screenName);
  }
  
  /**
   * Construct a new immutable {@code AnalyticsTrackingTrolley} instance.
   * @param value The raw value to store as {@code actionList}
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withActionList(String value) {
    // A null value fails the equals test and then throws NullPointerException from requireNonNull.
    if (this.actionList.equals(value)) return this;
    String newValue = requireNonNull(value, "actionList");
    return new AnalyticsTrackingTrolley(dimensions, metrics, parameters, products, id, newValue, category, action, label, screenName);
  }
  
  /**
   * Construct a new immutable {@code AnalyticsTrackingTrolley} instance.
   * @param value The raw value to store as {@code category}
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withCategory(String value) {
    // Category is optional, so the null-safe comparison is used and null is a valid new value.
    if (equals(this.category, value)) return this;
    return new AnalyticsTrackingTrolley(dimensions, metrics, parameters, products, id, actionList, value, action, label, screenName);
  }
  
  /**
   * Construct a new immutable {@code AnalyticsTrackingTrolley} instance.
   * @param value The raw value to store as {@code action}
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withAction(String value) {
    if (equals(this.action, value)) return this;
    return new AnalyticsTrackingTrolley(dimensions, metrics, parameters, products, id, actionList, category, value, label, screenName);
  }
  
  /**
   * Construct a new immutable {@code AnalyticsTrackingTrolley} instance.
   * @param value The raw value to store as {@code label}
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withLabel(String value) {
    if (equals(this.label, value)) return this;
    return new AnalyticsTrackingTrolley(dimensions, metrics, parameters, products, id, actionList, category, action, value, screenName);
  }
  
  /**
   * Construct a new immutable {@code AnalyticsTrackingTrolley} instance.
   * @param value The raw value to store as {@code screenName}
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withScreenName(String value) {
    // A null value fails the equals test and then throws NullPointerException from requireNonNull.
    if (this.screenName.equals(value)) return this;
    String newValue = requireNonNull(value, "screenName");
    return new AnalyticsTrackingTrolley(dimensions, metrics, parameters, products, id, actionList, category, action, label, newValue);
  }
  
  /**
   * Replace the {@code IAnalyticsProperty} elements of {@link AnalyticsTrackingTrolley#getDimensions() dimensions}.
   * @param elements The elements to set to dimensions collection.
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withDimensions(IAnalyticsProperty... elements) {
    // The varargs form has no identity shortcut and always builds a new instance. A null element
    // throws NullPointerException. clone is false because createSafeList already produced a fresh
    // list or the shared empty one.
    java.util.List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingTrolley(newValue, metrics, parameters, products, id, actionList, category, action, label, screenName);
  }
  
  /**
   * Set {@link AnalyticsTrackingTrolley#getDimensions() dimensions} to a collection containing the provided {@code IAnalyticsProperty} elements,
   * If the iterable is the current list itself, the current instance is returned, otherwise a new {@code AnalyticsTrackingTrolley} is built.
   *
   * @param elements An iterable of dimensions elements to set
   * @return {@code this} or a modified copy of it
   */
  public final AnalyticsTrackingTrolley withDimensions(Iterable<? extends IAnalyticsProperty> elements) {
    // The shortcut applies only to the very same list object, for example the result of
    // getDimensions passed back in. An equal but distinct iterable still yields a new instance.
    if (this.dimensions == elements) return this;
    java.util.List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsTrackingTrolley(newValue, metrics, parameters, products, id, actionList, category, action, label, screenName);
  }
  
  /**
   * Replace the {@code IAnalyticsProperty} elements of {@link AnalyticsTrackingTrolley#getMetrics() metrics}.
   * @param elements The elements to set to metrics collection.
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTrackingTrolley withMetrics(IAnalyticsProperty... elements) {
    java.util.List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new AnalyticsTrackingTrolley(dimensions, newValue, parameters, products, id, actionList, category, action, label, screenName);
  }
  
  /**
   * Set {@link AnalyticsTrackingTrolley#getMetrics() metrics} to a collection containing the provided {@code IAnalyticsProperty} elements,
   * If the iterable is the current list itself, the current instance is returned, otherwise a new {@code AnalyticsTrackingTrolley} is built.
   *
   * @param elements An iterable of metrics elements to set
   * @return {@code this} or a modified copy of it
   */
  public final AnalyticsTrackingTrolley withMetrics(Iterable<? extends IAnalyticsProperty> elements) {
    // The shortcut applies only to the very same list object, for example the result of getMetrics
    // passed back in.
    if (this.metrics == elements) return this;
    java.util.List<IAnalyticsProperty> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new AnalyticsTrackingTrolley(dimensions, newValue, parameters, products, id, actionList, category, action, label, screenName);
  }
  
  /**
   * Null-safe equality check of two objects.
   * @return {@code true} if both are the same reference or {@code a} equals {@code b}
   */
  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }
  
  /**
   * Computes a hashCode for the provided object.
   * @param obj nullable object
   * @return {@code 0} if null, else {@code obj.hashCode()}
   */
  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }
  
  /**
   * Wraps the list as an unmodifiable list, copying it first if {@code clone} is set.
   */
  private static <T> java.util.List<T> createUnmodifiableList(boolean clone, java.util.List<T> list) {
    // An empty list becomes the shared empty list and a single element becomes a singleton list.
    // Larger lists are wrapped, which gives a read-only view rather than a copy.
    switch(list.size()) {
      case 0: return java.util.Collections.emptyList();
      case 1: return java.util.Collections.singletonList(list.get(0));
      default:
        // With clone false, the caller must pass a list nothing else references, because the
        // returned view would show later changes to it. trimToSize drops spare capacity since the
        // list will not grow again.
        if (clone) {
          return java.util.Collections.unmodifiableList(new ArrayList<>(list));
        } else {
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return java.util.Collections.unmodifiableList(list);
        }
    }
  }
  
  /**
   * Throws NullPointerException with the attribute name as message and returns obj, so it can be
   * used inline in assignments.
   */
  private static <T> T requireNonNull(T obj, String paramName) {
    if (obj == null) {
      throw new NullPointerException(paramName);
    }
    return obj;
  }
  
  /**
   * Creates a copy of the provided iterable as a new list, optionally skipping or rejecting nulls.
   */
  private static <T> java.util.List<T> createSafeList(Iterable<? extends T> iterable,
      boolean checkNulls,
      boolean skipNulls) {
    java.util.List<T> list;
    // The size is read only so an empty collection can return the shared empty list early. Both
    // branches otherwise start from a default-capacity ArrayList.
    if (iterable instanceof java.util.Collection<?>) {
      int size = ((java.util.Collection<?>) iterable).size();
      if (size == 0) {
        return java.util.Collections.emptyList();
      }
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      // With skipNulls, nulls are dropped before the null check runs. With checkNulls and without
      // skipNulls, a null throws NullPointerException with message "element".
      if (!skipNulls || element != null) {
        if (checkNulls) requireNonNull(element, "element");
        list.add(element);
      }
    }
    return list;
  }
  
  /**
   * An instance of this class is returned as is, with no copy. Any other implementation is rebuilt
   * through the builder, so its id, actionList and screenName must be non-null or from throws.
   */
  public static IAnalyticsTrackingTrolley copyOf(IAnalyticsTrackingTrolley instance) {
    if (instance instanceof AnalyticsTrackingTrolley) {
      return (AnalyticsTrackingTrolley) instance;
    }
    return new IAnalyticsTrackingTrolley.Builder()
        .from(instance)
        .build();
  }
}
