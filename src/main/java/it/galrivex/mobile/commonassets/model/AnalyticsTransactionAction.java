package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable value whose four attributes are all required and never null. That is why equality,
 * hashing and the with-methods call methods on the fields without null checks.
 */
public final class AnalyticsTransactionAction extends IAnalyticsTransactionAction {
  public static final class Builder {
    /**
     * Each bit stands for one required attribute still unset; 0xf marks all four as missing. A
     * setter clears its bit and nothing sets it again. Example: after actionType and transactionId
     * only, initBits is 0xf & ~0x1 & ~0x2 = 0xc, naming transactionRevenue and
     * transactionShipping.
     */
    private static final long INIT_BIT_ACTION_TYPE = 0x1L;
    private static final long INIT_BIT_TRANSACTION_ID = 0x2L;
    private static final long INIT_BIT_TRANSACTION_REVENUE = 0x4L;
    private static final long INIT_BIT_TRANSACTION_SHIPPING = 0x8L;
    private long initBits = 0xfL;

    private String actionType;
    private String transactionId;
    private String transactionRevenue;
    private String transactionShipping;

    /**
     * Instances come only from builder().
     */
    private Builder() {
    }

    /**
     * Every value goes through a setter that rejects null. A source with a null attribute throws
     * NullPointerException named after it, and the attributes copied before it stay set.
     */
    public final Builder from(IAnalyticsTransactionAction instance) {
      requireNonNull(instance, "instance");
      actionType(instance.getActionType());
      transactionId(instance.getTransactionId());
      transactionRevenue(instance.getTransactionRevenue());
      transactionShipping(instance.getTransactionShipping());
      return this;
    }

    public final Builder actionType(String actionType) {
      // The null check runs before the bit is cleared, so a rejected value leaves the attribute
      // counted as missing.
      this.actionType = requireNonNull(actionType, "actionType");
      initBits &= ~INIT_BIT_ACTION_TYPE;
      return this;
    }

    public final Builder transactionId(String transactionId) {
      this.transactionId = requireNonNull(transactionId, "transactionId");
      initBits &= ~INIT_BIT_TRANSACTION_ID;
      return this;
    }

    public final Builder transactionRevenue(String transactionRevenue) {
      this.transactionRevenue = requireNonNull(transactionRevenue, "transactionRevenue");
      initBits &= ~INIT_BIT_TRANSACTION_REVENUE;
      return this;
    }

    public final Builder transactionShipping(String transactionShipping) {
      this.transactionShipping = requireNonNull(transactionShipping, "transactionShipping");
      initBits &= ~INIT_BIT_TRANSACTION_SHIPPING;
      return this;
    }

    public IAnalyticsTransactionAction build() {
      // Any bit still set means a required attribute was never given a non-null value.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new AnalyticsTransactionAction(actionType, transactionId, transactionRevenue, transactionShipping);
    }

    /**
     * Lists every missing attribute at once, in declaration order.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_ACTION_TYPE) != 0) attributes.add("actionType");
      if ((initBits & INIT_BIT_TRANSACTION_ID) != 0) attributes.add("transactionId");
      if ((initBits & INIT_BIT_TRANSACTION_REVENUE) != 0) attributes.add("transactionRevenue");
      if ((initBits & INIT_BIT_TRANSACTION_SHIPPING) != 0) attributes.add("transactionShipping");
      return "Cannot build IAnalyticsTransactionAction, some of required attributes are not set " + attributes;
    }
  }

  private final String actionType;
  private final String transactionId;
  private final String transactionRevenue;
  private final String transactionShipping;
  private final int hashCode;

  private AnalyticsTransactionAction(
        String actionType, 
        String transactionId, 
        String transactionRevenue, 
        String transactionShipping) {
    this.actionType = actionType;
    this.transactionId = transactionId;
    this.transactionRevenue = transactionRevenue;
    this.transactionShipping = transactionShipping;
    // Must stay after the four assignments, since the hash reads them.
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code actionType} attribute
   */
  @Override
  public String getActionType() {
    return actionType;
  }

  /**
   * @return The value of the {@code transactionId} attribute
   */
  @Override
  public String getTransactionId() {
    return transactionId;
  }

  /**
   * @return The value of the {@code transactionRevenue} attribute
   */
  @Override
  public String getTransactionRevenue() {
    return transactionRevenue;
  }

  /**
   * @return The value of the {@code transactionShipping} attribute
   */
  @Override
  public String getTransactionShipping() {
    return transactionShipping;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransactionAction#getActionType() actionType} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for actionType
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransactionAction withActionType(String value) {
    // Null is rejected even though the value is unchanged; an equal string returns this.
    String newValue = requireNonNull(value, "actionType");
    if (this.actionType.equals(newValue)) return this;
    return new AnalyticsTransactionAction(newValue, this.transactionId, this.transactionRevenue, this.transactionShipping);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransactionAction#getTransactionId() transactionId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transactionId
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransactionAction withTransactionId(String value) {
    String newValue = requireNonNull(value, "transactionId");
    if (this.transactionId.equals(newValue)) return this;
    return new AnalyticsTransactionAction(this.actionType, newValue, this.transactionRevenue, this.transactionShipping);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransactionAction#getTransactionRevenue() transactionRevenue} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transactionRevenue
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransactionAction withTransactionRevenue(String value) {
    String newValue = requireNonNull(value, "transactionRevenue");
    if (this.transactionRevenue.equals(newValue)) return this;
    return new AnalyticsTransactionAction(this.actionType, this.transactionId, newValue, this.transactionShipping);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsTransactionAction#getTransactionShipping() transactionShipping} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transactionShipping
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsTransactionAction withTransactionShipping(String value) {
    String newValue = requireNonNull(value, "transactionShipping");
    if (this.transactionShipping.equals(newValue)) return this;
    return new AnalyticsTransactionAction(this.actionType, this.transactionId, this.transactionRevenue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsTransactionAction} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsTransactionAction
        && equalTo((AnalyticsTransactionAction) another);
  }

  private boolean equalTo(AnalyticsTransactionAction another) {
    // Equal values always produce equal cached hashes, so a mismatch proves inequality early.
    if (hashCode != another.hashCode) return false;
    return actionType.equals(another.actionType)
        && transactionId.equals(another.transactionId)
        && transactionRevenue.equals(another.transactionRevenue)
        && transactionShipping.equals(another.transactionShipping);
  }

  /**
   * Computes a hash code from attributes: {@code actionType}, {@code transactionId}, {@code transactionRevenue}, {@code transactionShipping}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Same mixing as AnalyticsTransaction: h = 33 * h + next, wrapping on overflow, seeded with
    // 177573 plus the actionType hash.
    int h = actionType.hashCode() + 177573;
    h += (h << 5) + transactionId.hashCode();
    h += (h << 5) + transactionRevenue.hashCode();
    h += (h << 5) + transactionShipping.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IAnalyticsTransactionAction} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "IAnalyticsTransactionAction{"
        + "actionType=" + actionType
        + ", transactionId=" + transactionId
        + ", transactionRevenue=" + transactionRevenue
        + ", transactionShipping=" + transactionShipping
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IAnalyticsTransactionAction IAnalyticsTransactionAction} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IAnalyticsTransactionAction instance
   */
  public static IAnalyticsTransactionAction copyOf(IAnalyticsTransactionAction instance) {
    // Another implementation must return non-null values for all four getters, or from() throws.
    if (instance instanceof AnalyticsTransactionAction) {
      return (AnalyticsTransactionAction) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link IAnalyticsTransactionAction IAnalyticsTransactionAction}.
   * <pre>
   * AnalyticsTransactionAction.builder()
   *    .actionType(String) // required {@link IAnalyticsTransactionAction#getActionType() actionType}
   *    .transactionId(String) // required {@link IAnalyticsTransactionAction#getTransactionId() transactionId}
   *    .transactionRevenue(String) // required {@link IAnalyticsTransactionAction#getTransactionRevenue() transactionRevenue}
   *    .transactionShipping(String) // required {@link IAnalyticsTransactionAction#getTransactionShipping() transactionShipping}
   *    .build();
   * </pre>
   * @return A new IAnalyticsTransactionAction builder
   */
  public static AnalyticsTransactionAction.Builder builder() {
    return new AnalyticsTransactionAction.Builder();
  }

  private static <T> T requireNonNull (T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }
}
