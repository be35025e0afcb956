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
 * Immutable value form of ISirenEntity. Twenty-five attributes are fixed at construction, and only
 * they take part in equals, hashCode and toString. Seven more are taken lazily from the superclass
 * on first access and cached, each tracked by one bit in lazyInitBitmap. New instances come only
 * from the Builder and the with* copy methods, because the constructor is private.
 */
public final class SirenEntity extends ISirenEntity {
  /**
   * Each lazily derived attribute owns one distinct bit. A new one needs the next unused power of
   * two, 0x80. Reusing a bit would make two getters share one "already computed" flag, so the
   * second getter would return an uncomputed field.
   */
  private static final long NODE_NAME_LAZY_INIT_BIT = 0x1L;
  private static final long CHILDREN_BY_NAME_LAZY_INIT_BIT = 0x2L;
  private static final long PROPERTIES_AS_MAP_LAZY_INIT_BIT = 0x4L;
  private static final long PROPERTIES_LAZY_INIT_BIT = 0x8L;
  private static final long OFFLINE_ENABLED_LAZY_INIT_BIT = 0x10L;
  private static final long QUALIFIED_NAME_LAZY_INIT_BIT = 0x20L;
  private static final long QUALIFIED_SPATH_EXPRESSION_LAZY_INIT_BIT = 0x40L;
  /**
   * All writes happen inside synchronized(this), so the read-modify-write |= updates never lose a
   * bit. The field is volatile so that a thread seeing a bit set without taking the lock also sees
   * the cached field stored before that bit.
   */
  private volatile long lazyInitBitmap;
  /**
   * These seven fields are not final. They hold the values cached by the lazy getters, and each is
   * filled at most once per instance.
   */
  private SimpleArrayMap childrenByName;
  private String nodeName;
  private boolean offlineEnabled;
  private List<ISirenProperty> properties;
  private Map<String, String> propertiesAsMap;
  private String qualifiedName;
  private String qualifiedSpathExpression;

  /**
   * Attribute fields are final and assigned only in the constructor. On every construction path
   * shown, classType, embeddedEntities, actions, links, rel and propertiesAsRawMap are never null.
   * Title and the other attributes may be null. For the three optional lists, null means absent,
   * which is not the same as an empty list.
   */
  private final List<String> classType;
  private final String title;
  private final IAnalyticsTrackingImpressionContext googleAnalyticsTrackingImpressionContext;
  private final List<IAnalyticsProperty> googleAnalyticsContext;
  private final IAnalyticsScreenView googleAnalyticsTrackingScreenView;
  private final IAnalyticsPromoView googleAnalyticsTrackingPromoView;
  private final IAnalyticsPromoClick googleAnalyticsTrackingPromoClick;
  private final IAnalyticsTrackingImpression googleAnalyticsTrackingImpression;
  private final IAnalyticsTrackEvent googleAnalyticsTrackEvent;
  private final IAnalyticsTrackingTrolley googleAnalyticsTrackingTrolley;
  private final IFirebaseAddToWishListEvent firebaseAddToWishListEvent;
  private final IFirebaseTrackingCheckout firebaseTrackingCheckout;
  private final List<IFirebaseTrackingCheckout> multipleFirebaseTrackingCheckout;
  private final IAnalyticsTrackingProduct googleAnalyticsTrackingProduct;
  private final IAnalyticsTrackingProductDetail googleAnalyticsTrackingProductDetail;
  private final IAnalyticsTrackingCheckout googleAnalyticsTrackingCheckout;
  private final IAnalyticsTransaction googleAnalyticsTransaction;
  private final List<IProductQuantityId> productQuantityIds;
  private final IAccessibility accessibility;
  private final IFirebaseGenericTrackEvent firebaseGenericTrackEvent;
  private final List<ISirenEntity> embeddedEntities;
  private final List<ISirenAction> actions;
  private final List<ISirenLink> links;
  private final List<String> rel;
  private final Map<String, Object> propertiesAsRawMap;
  /**
   * Holds the result of super.init(), captured once at construction. init() returns this cached
   * value and never calls the superclass again.
   */
  private final boolean init;

  /**
   * Private. Every caller already passes lists and maps that are unmodifiable or freshly copied,
   * so the constructor stores them without copying again.
   */
  private SirenEntity(
      List<String> classType,
      String title,
      IAnalyticsTrackingImpressionContext googleAnalyticsTrackingImpressionContext,
      List<IAnalyticsProperty> googleAnalyticsContext,
      IAnalyticsScreenView googleAnalyticsTrackingScreenView,
      IAnalyticsPromoView googleAnalyticsTrackingPromoView,
      IAnalyticsPromoClick googleAnalyticsTrackingPromoClick,
      IAnalyticsTrackingImpression googleAnalyticsTrackingImpression,
      IAnalyticsTrackEvent googleAnalyticsTrackEvent,
      IAnalyticsTrackingTrolley googleAnalyticsTrackingTrolley,
      IFirebaseAddToWishListEvent firebaseAddToWishListEvent,
      IFirebaseTrackingCheckout firebaseTrackingCheckout,
      List<IFirebaseTrackingCheckout> multipleFirebaseTrackingCheckout,
      IAnalyticsTrackingProduct googleAnalyticsTrackingProduct,
      IAnalyticsTrackingProductDetail googleAnalyticsTrackingProductDetail,
      IAnalyticsTrackingCheckout googleAnalyticsTrackingCheckout,
      IAnalyticsTransaction googleAnalyticsTransaction,
      List<IProductQuantityId> productQuantityIds,
      IAccessibility accessibility,
      IFirebaseGenericTrackEvent firebaseGenericTrackEvent,
      List<ISirenEntity> embeddedEntities,
      List<ISirenAction> actions,
      List<ISirenLink> links,
      List<String> rel,
      Map<String, Object> propertiesAsRawMap) {
    this.classType = classType;
    this.title = title;
    this.googleAnalyticsTrackingImpressionContext = googleAnalyticsTrackingImpressionContext;
    this.googleAnalyticsContext = googleAnalyticsContext;
    this.googleAnalyticsTrackingScreenView = googleAnalyticsTrackingScreenView;
    this.googleAnalyticsTrackingPromoView = googleAnalyticsTrackingPromoView;
    this.googleAnalyticsTrackingPromoClick = googleAnalyticsTrackingPromoClick;
    this.googleAnalyticsTrackingImpression = googleAnalyticsTrackingImpression;
    this.googleAnalyticsTrackEvent = googleAnalyticsTrackEvent;
    this.googleAnalyticsTrackingTrolley = googleAnalyticsTrackingTrolley;
    this.firebaseAddToWishListEvent = firebaseAddToWishListEvent;
    this.firebaseTrackingCheckout = firebaseTrackingCheckout;
    this.multipleFirebaseTrackingCheckout = multipleFirebaseTrackingCheckout;
    this.googleAnalyticsTrackingProduct = googleAnalyticsTrackingProduct;
    this.googleAnalyticsTrackingProductDetail = googleAnalyticsTrackingProductDetail;
    this.googleAnalyticsTrackingCheckout = googleAnalyticsTrackingCheckout;
    this.googleAnalyticsTransaction = googleAnalyticsTransaction;
    this.productQuantityIds = productQuantityIds;
    this.accessibility = accessibility;
    this.firebaseGenericTrackEvent = firebaseGenericTrackEvent;
    this.embeddedEntities = embeddedEntities;
    this.actions = actions;
    this.links = links;
    this.rel = rel;
    this.propertiesAsRawMap = propertiesAsRawMap;
    // Runs only after all attribute fields are assigned, so the superclass sees the complete
    // value. It still runs before the hashCode field is assigned.
    this.init = super.init();
    // Must stay last. computeHashCode reads every attribute field, and both hashCode() and the
    // fast reject in equalTo rely on this cached value.
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code nodeName} attribute
   */
  @Override
  public String getNodeName() {
    // Double-checked lazy initialization. The first test skips the lock once the value is cached.
    // The second test, under the lock, stops two threads that both saw the bit clear from each
    // calling the superclass.
    if ((lazyInitBitmap & NODE_NAME_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & NODE_NAME_LAZY_INIT_BIT) == 0) {
          // If the superclass returns null, requireNonNull throws before the bit is set, so a null
          // is never cached and the next call tries again. The lock is the instance itself, so
          // outside code that synchronizes on a SirenEntity competes with these getters.
          this.nodeName = requireNonNull(super.getNodeName(), "nodeName");
          // The bit must be set after the value is stored. With the order reversed, a lock-free
          // reader could see the bit and return a field that is still null.
          lazyInitBitmap |= NODE_NAME_LAZY_INIT_BIT;
        }
      }
    }
    // After the first successful call this return is reached without locking.
    return nodeName;
  }

  /**
   * @return The value of the {@code childrenByName} attribute
   */
  @Override
  public SimpleArrayMap getChildrenByName() {
    // Same double-checked pattern as getNodeName, guarded by its own bit.
    if ((lazyInitBitmap & CHILDREN_BY_NAME_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & CHILDREN_BY_NAME_LAZY_INIT_BIT) == 0) {
          // The object returned by the superclass is cached and handed to every caller as is; it
          // is not copied here.
          this.childrenByName = requireNonNull(super.getChildrenByName(), "childrenByName");
          lazyInitBitmap |= CHILDREN_BY_NAME_LAZY_INIT_BIT;
        }
      }
    }
    return childrenByName;
  }

  /**
   * @return The value of the {@code classType} attribute
   */
  @Override
  public List<String> getClassType() {
    // Never null. It is an unmodifiable list, empty when no class type was given.
    return classType;
  }

  /**
   * @return The value of the {@code title} attribute
   */
  @Override
  public String getTitle() {
    return title;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingImpressionContext} attribute
   */
  @Override
  public IAnalyticsTrackingImpressionContext getGoogleAnalyticsTrackingImpressionContext() {
    return googleAnalyticsTrackingImpressionContext;
  }

  /**
   * @return The value of the {@code googleAnalyticsContext} attribute
   */
  @Override
  public List<IAnalyticsProperty> getGoogleAnalyticsContext() {
    // Null means the list is absent. This is distinct from an empty list, and the two compare
    // unequal.
    return googleAnalyticsContext;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingScreenView} attribute
   */
  @Override
  public IAnalyticsScreenView getGoogleAnalyticsTrackingScreenView() {
    return googleAnalyticsTrackingScreenView;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingPromoView} attribute
   */
  @Override
  public IAnalyticsPromoView getGoogleAnalyticsTrackingPromoView() {
    return googleAnalyticsTrackingPromoView;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingPromoClick} attribute
   */
  @Override
  public IAnalyticsPromoClick getGoogleAnalyticsTrackingPromoClick() {
    return googleAnalyticsTrackingPromoClick;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingImpression} attribute
   */
  @Override
  public IAnalyticsTrackingImpression getGoogleAnalyticsTrackingImpression() {
    return googleAnalyticsTrackingImpression;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackEvent} attribute
   */
  @Override
  public IAnalyticsTrackEvent getGoogleAnalyticsTrackEvent() {
    return googleAnalyticsTrackEvent;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingTrolley} attribute
   */
  @Override
  public IAnalyticsTrackingTrolley getGoogleAnalyticsTrackingTrolley() {
    return googleAnalyticsTrackingTrolley;
  }

  /**
   * @return The value of the {@code firebaseAddToWishListEvent} attribute
   */
  @Override
  public IFirebaseAddToWishListEvent getFirebaseAddToWishListEvent() {
    return firebaseAddToWishListEvent;
  }

  /**
   * @return The value of the {@code firebaseTrackingCheckout} attribute
   */
  @Override
  public IFirebaseTrackingCheckout getFirebaseTrackingCheckout() {
    return firebaseTrackingCheckout;
  }

  /**
   * @return The value of the {@code multipleFirebaseTrackingCheckout} attribute
   */
  @Override
  public List<IFirebaseTrackingCheckout> getMultipleFirebaseTrackingCheckout() {
    // Same absent-versus-empty rule as getGoogleAnalyticsContext.
    return multipleFirebaseTrackingCheckout;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingProduct} attribute
   */
  @Override
  public IAnalyticsTrackingProduct getGoogleAnalyticsTrackingProduct() {
    return googleAnalyticsTrackingProduct;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingProductDetail} attribute
   */
  @Override
  public IAnalyticsTrackingProductDetail getGoogleAnalyticsTrackingProductDetail() {
    return googleAnalyticsTrackingProductDetail;
  }

  /**
   * @return The value of the {@code googleAnalyticsTrackingCheckout} attribute
   */
  @Override
  public IAnalyticsTrackingCheckout getGoogleAnalyticsTrackingCheckout() {
    return googleAnalyticsTrackingCheckout;
  }

  /**
   * @return The value of the {@code googleAnalyticsTransaction} attribute
   */
  @Override
  public IAnalyticsTransaction getGoogleAnalyticsTransaction() {
    return googleAnalyticsTransaction;
  }

  /**
   * @return The value of the {@code productQuantityIds} attribute
   */
  @Override
  public List<IProductQuantityId> getProductQuantityIds() {
    // Same absent-versus-empty rule as getGoogleAnalyticsContext.
    return productQuantityIds;
  }

  /**
   * @return The value of the {@code accessibility} attribute
   */
  @Override
  public IAccessibility getAccessibility() {
    return accessibility;
  }

  /**
   * @return The value of the {@code firebaseGenericTrackEvent} attribute
   */
  @Override
  public IFirebaseGenericTrackEvent getFirebaseGenericTrackEvent() {
    return firebaseGenericTrackEvent;
  }

  /**
   * @return The value of the {@code embeddedEntities} attribute
   */
  @Override
  public List<ISirenEntity> getEmbeddedEntities() {
    return embeddedEntities;
  }

  /**
   * @return The value of the {@code actions} attribute
   */
  @Override
  public List<ISirenAction> getActions() {
    return actions;
  }

  /**
   * @return The value of the {@code links} attribute
   */
  @Override
  public List<ISirenLink> getLinks() {
    return links;
  }

  /**
   * @return The value of the {@code rel} attribute
   */
  @Override
  public List<String> getRel() {
    return rel;
  }

  /**
   * @return The value of the {@code propertiesAsRawMap} attribute
   */
  @Override
  public Map<String, Object> getPropertiesAsRawMap() {
    // Never null and unmodifiable. With two or more entries it keeps the insertion order the
    // builder or copy method saw.
    return propertiesAsRawMap;
  }

  /**
   * @return The value of the {@code propertiesAsMap} attribute
   */
  @Override
  public Map<String, String> getPropertiesAsMap() {
    // Cached once from the superclass. A null result throws and leaves the bit clear, so the
    // superclass is asked again on the next call.
    if ((lazyInitBitmap & PROPERTIES_AS_MAP_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & PROPERTIES_AS_MAP_LAZY_INIT_BIT) == 0) {
          // Not part of equals or hashCode; two equal instances may cache different maps here.
          this.propertiesAsMap = requireNonNull(super.getPropertiesAsMap(), "propertiesAsMap");
          lazyInitBitmap |= PROPERTIES_AS_MAP_LAZY_INIT_BIT;
        }
      }
    }
    return propertiesAsMap;
  }

  /**
   * @return The value of the {@code properties} attribute
   */
  @Override
  public List<ISirenProperty> getProperties() {
    // Same lazy pattern with its own bit. A null from the superclass is rejected, not cached.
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

  /**
   * @return The value of the {@code offlineEnabled} attribute
   */
  @Override
  public boolean isOfflineEnabled() {
    // Same lazy pattern for a primitive result.
    if ((lazyInitBitmap & OFFLINE_ENABLED_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & OFFLINE_ENABLED_LAZY_INIT_BIT) == 0) {
          // A boolean cannot be null-checked. A false result is cached just like true, because the
          // bit, not the value, records that the value was computed.
          this.offlineEnabled = super.isOfflineEnabled();
          lazyInitBitmap |= OFFLINE_ENABLED_LAZY_INIT_BIT;
        }
      }
    }
    return offlineEnabled;
  }

  /**
   * @return The value of the {@code qualifiedName} attribute
   */
  @Override
  public String getQualifiedName() {
    // Cached on first call. A null from the superclass throws and is retried on the next call.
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

  /**
   * @return The value of the {@code qualifiedSpathExpression} attribute
   */
  @Override
  public String getQualifiedSpathExpression() {
    // Cached on first call. A null from the superclass throws and is retried on the next call.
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
   * @return The value of the {@code init} attribute
   */
  @Override
  public boolean init() {
    // Value fixed in the constructor.
    return init;
  }

  /**
   * @return Always {@code null}
   */
  @Override
  public SirenEntityPerformAction getPerformAction() {
    // Always null. There is no field for this attribute, and it takes no part in equals, hashCode
    // or toString.
    return null;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISirenEntity#getClassType() classType} attribute.
   * @param elements The elements to set
   * @return A modified copy of the {@code this} object
   */
  public final SirenEntity withClassType(String... elements) {
    // The varargs form has no identity shortcut and always returns a new instance. A null element
    // throws NullPointerException in createSafeList, and a null array throws from Arrays.asList.
    // An empty array gives the shared empty list. The list from createSafeList is already a
    // private copy, so it is wrapped without a second clone.
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    // Every other attribute is passed by reference; the lists and map among them are unmodifiable.
    // The copy runs super.init() again, recomputes its hash, and starts with no lazy value cached.
    return new SirenEntity(
        newValue,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by replacing the {@link ISirenEntity#getClassType() classType} attribute with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of classType elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withClassType(Iterable<String> elements) {
    // Identity check only. Passing the current classType list itself returns this. An equal list
    // from elsewhere still produces a new, equal instance.
    if (this.classType == elements) return this;
    // A null iterable throws NullPointerException at the for-each inside createSafeList, and so
    // does any null element.
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenEntity(
        newValue,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISirenEntity#getTitle() title} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for title
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withTitle(String value) {
    // Unlike the other with* methods, this one uses equals. An equal but distinct title string
    // also returns this. A null title is accepted and matches a current null title.
    if (equals(this.title, value)) return this;
    return new SirenEntity(
        this.classType,
        value,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getEmbeddedEntities() embeddedEntities} attribute.
   * @param elements The embeddedEntities elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withEmbeddedEntities(ISirenEntity... elements) {
    // Same rules as withClassType(String...): always a new instance, null array or null element
    // rejected, empty array gives an empty list.
    List<ISirenEntity> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        newValue,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getEmbeddedEntities() embeddedEntities} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of embeddedEntities elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withEmbeddedEntities(Iterable<? extends ISirenEntity> elements) {
    // Returns this only when the very list already held is passed. A null iterable or null element
    // throws.
    if (this.embeddedEntities == elements) return this;
    List<ISirenEntity> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        newValue,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getActions() actions} attribute.
   * @param elements The actions elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withActions(ISirenAction... elements) {
    // Always a new instance. Null elements are rejected, and an empty array gives an empty actions
    // list.
    List<ISirenAction> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        newValue,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getActions() actions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of actions elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withActions(Iterable<? extends ISirenAction> elements) {
    // Identity shortcut only. A null iterable or element throws NullPointerException.
    if (this.actions == elements) return this;
    List<ISirenAction> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        newValue,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getLinks() links} attribute.
   * @param elements The links elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withLinks(ISirenLink... elements) {
    // Always a new instance. Null elements are rejected.
    List<ISirenLink> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        newValue,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getLinks() links} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of links elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withLinks(Iterable<? extends ISirenLink> elements) {
    // Identity shortcut only. A null iterable or element throws NullPointerException.
    if (this.links == elements) return this;
    List<ISirenLink> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        newValue,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getRel() rel} attribute.
   * @param elements The rel elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withRel(String... elements) {
    // Always a new instance. Null elements are rejected.
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        newValue,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getRel() rel} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of rel elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withRel(Iterable<String> elements) {
    // Identity shortcut only. A null iterable or element throws NullPointerException.
    if (this.rel == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        newValue,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by replacing the {@link ISirenEntity#getPropertiesAsRawMap() propertiesAsRawMap} map with the specified entries.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}. Nulls are not permitted.
   * @param entries The entries for the propertiesAsRawMap map
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withPropertiesAsRawMap(Map<String, ? extends Object> entries) {
    // Identity check only. A null map passes this test and throws NullPointerException at
    // map.size() inside createUnmodifiableMap.
    if (this.propertiesAsRawMap == entries) return this;
    // checkNulls is true here, so a null key or value throws. build() copies the builder map
    // without this check. A single entry becomes a singleton map; two or more keep the argument's
    // iteration order.
    Map<String, Object> newValue = createUnmodifiableMap(true, false, entries);
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        newValue);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link ISirenEntity#getAccessibility() accessibility} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for accessibility
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withAccessibility(IAccessibility value) {
    // Null is accepted and clears the attribute. A value equal to the current one but a different
    // object still produces a new instance.
    if (this.accessibility == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        value,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link ISirenEntity#getGoogleAnalyticsContext() googleAnalyticsContext} attribute.
   * @param elements The value for googleAnalyticsContext
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsContext(IAnalyticsProperty... elements) {
    // Only the optional list forms accept a null array. Null makes the attribute absent, while
    // calling with no arguments makes it an empty list. The two states are not equal and hash
    // differently: 0 for null, 1 for an empty list.
    List<IAnalyticsProperty> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        newValue,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy with the googleAnalyticsContext list replaced by the given elements. It returns this only
   * when elements is the exact list already held. A null iterable makes the attribute absent
   * instead of throwing, unlike the required lists. A null element still throws.
   */
  public final SirenEntity withGoogleAnalyticsContext(Iterable<? extends IAnalyticsProperty> elements) {
    if (this.googleAnalyticsContext == elements) return this;
    List<IAnalyticsProperty> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        newValue,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getFirebaseAddToWishListEvent() firebaseAddToWishListEvent} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for firebaseAddToWishListEvent
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withFirebaseAddToWishListEvent(IFirebaseAddToWishListEvent value) {
    // Identity shortcut only. Null clears the attribute.
    if (this.firebaseAddToWishListEvent == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        value,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link ISirenEntity#getFirebaseTrackingCheckout() firebaseTrackingCheckout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for firebaseTrackingCheckout
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withFirebaseTrackingCheckout(IFirebaseTrackingCheckout value) {
    // Identity shortcut only. Null clears the attribute.
    if (this.firebaseTrackingCheckout == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        value,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getMultipleFirebaseTrackingCheckout() multipleFirebaseTrackingCheckout} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withMultipleFirebaseTrackingCheckout(IFirebaseTrackingCheckout... elements) {
    // Same null-versus-empty rule as withGoogleAnalyticsContext: a null array gives an absent
    // list, and no arguments give an empty one.
    List<IFirebaseTrackingCheckout> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        newValue,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object with elements that replace the content of the {@link ISirenEntity#getMultipleFirebaseTrackingCheckout() multipleFirebaseTrackingCheckout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of multipleFirebaseTrackingCheckout elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withMultipleFirebaseTrackingCheckout(Iterable<? extends IFirebaseTrackingCheckout> elements) {
    // A null iterable makes the list absent. A null element throws.
    if (this.multipleFirebaseTrackingCheckout == elements) return this;
    List<IFirebaseTrackingCheckout> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        newValue,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingProduct() googleAnalyticsTrackingProduct} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingProduct
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingProduct(IAnalyticsTrackingProduct value) {
    // Identity shortcut only. Null clears the attribute.
    if (this.googleAnalyticsTrackingProduct == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        value,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingProductDetail() googleAnalyticsTrackingProductDetail} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingProductDetail
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingProductDetail(IAnalyticsTrackingProductDetail value) {
    // Identity shortcut only. Null clears the attribute.
    if (this.googleAnalyticsTrackingProductDetail == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        value,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingCheckout() googleAnalyticsTrackingCheckout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingCheckout
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingCheckout(IAnalyticsTrackingCheckout value) {
    // Identity shortcut only. Null clears the attribute.
    if (this.googleAnalyticsTrackingCheckout == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        value,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTransaction() googleAnalyticsTransaction} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTransaction
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTransaction(IAnalyticsTransaction value) {
    // Identity shortcut only. Null clears the attribute.
    if (this.googleAnalyticsTransaction == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        value,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getProductQuantityIds() productQuantityIds} attribute.
   * @param elements The value for productQuantityIds
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withProductQuantityIds(IProductQuantityId... elements) {
    // Same optional-list rule: a null array gives an absent list, an empty array an empty one.
    List<IProductQuantityId> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        newValue,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getProductQuantityIds() productQuantityIds} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withProductQuantityIds(Iterable<? extends IProductQuantityId> elements) {
    // A null iterable makes the list absent. A passed list that is equal to, but not the same
    // object as, the current one still produces a copy.
    if (this.productQuantityIds == elements) return this;
    List<IProductQuantityId> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        newValue,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getFirebaseGenericTrackEvent() firebaseGenericTrackEvent} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for firebaseGenericTrackEvent
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withFirebaseGenericTrackEvent(IFirebaseGenericTrackEvent value) {
    // Identity shortcut only. Null clears the attribute.
    if (this.firebaseGenericTrackEvent == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        value,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingImpressionContext() googleAnalyticsTrackingImpressionContext} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingImpressionContext
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingImpressionContext(IAnalyticsTrackingImpressionContext value) {
    if (this.googleAnalyticsTrackingImpressionContext == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        value,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingScreenView() googleAnalyticsTrackingScreenView} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingScreenView
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingScreenView(IAnalyticsScreenView value) {
    if (this.googleAnalyticsTrackingScreenView == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        value,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingPromoView() googleAnalyticsTrackingPromoView} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingPromoView
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingPromoView(IAnalyticsPromoView value) {
    if (this.googleAnalyticsTrackingPromoView == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        value,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingPromoClick() googleAnalyticsTrackingPromoClick} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingPromoClick
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingPromoClick(IAnalyticsPromoClick value) {
    if (this.googleAnalyticsTrackingPromoClick == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        value,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingImpression() googleAnalyticsTrackingImpression} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingImpression
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingImpression(IAnalyticsTrackingImpression value) {
    if (this.googleAnalyticsTrackingImpression == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        value,
        this.googleAnalyticsTrackEvent,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackEvent() googleAnalyticsTrackEvent} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackEvent
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackEvent(IAnalyticsTrackEvent value) {
    if (this.googleAnalyticsTrackEvent == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        value,
        this.googleAnalyticsTrackingTrolley,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISirenEntity#getGoogleAnalyticsTrackingTrolley() googleAnalyticsTrackingTrolley} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for googleAnalyticsTrackingTrolley
   * @return A modified copy of {@code this} object
   */
  public final SirenEntity withGoogleAnalyticsTrackingTrolley(IAnalyticsTrackingTrolley value) {
    if (this.googleAnalyticsTrackingTrolley == value) return this;
    return new SirenEntity(
        this.classType,
        this.title,
        this.googleAnalyticsTrackingImpressionContext,
        this.googleAnalyticsContext,
        this.googleAnalyticsTrackingScreenView,
        this.googleAnalyticsTrackingPromoView,
        this.googleAnalyticsTrackingPromoClick,
        this.googleAnalyticsTrackingImpression,
        this.googleAnalyticsTrackEvent,
        value,
        this.firebaseAddToWishListEvent,
        this.firebaseTrackingCheckout,
        this.multipleFirebaseTrackingCheckout,
        this.googleAnalyticsTrackingProduct,
        this.googleAnalyticsTrackingProductDetail,
        this.googleAnalyticsTrackingCheckout,
        this.googleAnalyticsTransaction,
        this.productQuantityIds,
        this.accessibility,
        this.firebaseGenericTrackEvent,
        this.embeddedEntities,
        this.actions,
        this.links,
        this.rel,
        this.propertiesAsRawMap);
  }

  /**
   * Hash over the twenty-five constructor attributes in field order, using h = 33 * h + x, written
   * as h += (h << 5) + x. int arithmetic wraps silently on overflow. The lazily derived attributes
   * are left out, so they never affect equality.
   */
  private int computeHashCode() {
    // Worked example: with an empty classType, whose List hash is 1, the first step gives 5381 +
    // 172192 + 1 = 177574.
    int h = 5381;
    // Required attributes are hashed directly and would throw on null. Nullable attributes go
    // through hashCode(Object), which maps null to 0.
    h += (h << 5) + classType.hashCode();
    h += (h << 5) + hashCode(title);
    h += (h << 5) + hashCode(googleAnalyticsTrackingImpressionContext);
    h += (h << 5) + hashCode(googleAnalyticsContext);
    h += (h << 5) + hashCode(googleAnalyticsTrackingScreenView);
    h += (h << 5) + hashCode(googleAnalyticsTrackingPromoView);
    h += (h << 5) + hashCode(googleAnalyticsTrackingPromoClick);
    h += (h << 5) + hashCode(googleAnalyticsTrackingImpression);
    h += (h << 5) + hashCode(googleAnalyticsTrackEvent);
    h += (h << 5) + hashCode(googleAnalyticsTrackingTrolley);
    h += (h << 5) + hashCode(firebaseAddToWishListEvent);
    h += (h << 5) + hashCode(firebaseTrackingCheckout);
    h += (h << 5) + hashCode(multipleFirebaseTrackingCheckout);
    h += (h << 5) + hashCode(googleAnalyticsTrackingProduct);
    h += (h << 5) + hashCode(googleAnalyticsTrackingProductDetail);
    h += (h << 5) + hashCode(googleAnalyticsTrackingCheckout);
    h += (h << 5) + hashCode(googleAnalyticsTransaction);
    h += (h << 5) + hashCode(productQuantityIds);
    h += (h << 5) + hashCode(accessibility);
    h += (h << 5) + hashCode(firebaseGenericTrackEvent);
    // These five required collections are never null on the paths shown, so they are hashed
    // directly. List and Map hashes depend on element order and contents, not on the wrapper type.
    h += (h << 5) + embeddedEntities.hashCode();
    h += (h << 5) + actions.hashCode();
    h += (h << 5) + links.hashCode();
    h += (h << 5) + rel.hashCode();
    h += (h << 5) + propertiesAsRawMap.hashCode();
    // Adding, removing or reordering an attribute here changes every hash value and must be
    // mirrored in equalTo.
    return h;
  }

  /**
   * This instance is equal to all instances of {@code SirenEntity} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Identity shortcut avoids comparing all attributes.
    if (this == another) return true;
    // Only SirenEntity instances can be equal. Another ISirenEntity implementation with the same
    // values is never equal, and null fails the instanceof test.
    return another instanceof SirenEntity
        && equalTo((SirenEntity) another);
  }

  /**
   * Compares only the twenty-five constructor attributes; cached lazy values are ignored.
   */
  private boolean equalTo(SirenEntity another) {
    // Cached hashes are compared first. Different hashes prove inequality, while equal hashes
    // still need the full comparison below.
    if (hashCode != another.hashCode) return false;
    // Must cover the same attributes as computeHashCode, or equal instances could hash
    // differently. Required attributes call equals directly because they are never null. Nullable
    // ones use the null-safe helper.
    return classType.equals(another.classType)
        && equals(title, another.title)
        && equals(googleAnalyticsTrackingImpressionContext, another.googleAnalyticsTrackingImpressionContext)
        && equals(googleAnalyticsContext, another.googleAnalyticsContext)
        && equals(googleAnalyticsTrackingScreenView, another.googleAnalyticsTrackingScreenView)
        && equals(googleAnalyticsTrackingPromoView, another.googleAnalyticsTrackingPromoView)
        && equals(googleAnalyticsTrackingPromoClick, another.googleAnalyticsTrackingPromoClick)
        && equals(googleAnalyticsTrackingImpression, another.googleAnalyticsTrackingImpression)
        && equals(googleAnalyticsTrackEvent, another.googleAnalyticsTrackEvent)
        && equals(googleAnalyticsTrackingTrolley, another.googleAnalyticsTrackingTrolley)
        && equals(firebaseAddToWishListEvent, another.firebaseAddToWishListEvent)
        && equals(firebaseTrackingCheckout, another.firebaseTrackingCheckout)
        && equals(multipleFirebaseTrackingCheckout, another.multipleFirebaseTrackingCheckout)
        && equals(googleAnalyticsTrackingProduct, another.googleAnalyticsTrackingProduct)
        && equals(googleAnalyticsTrackingProductDetail, another.googleAnalyticsTrackingProductDetail)
        && equals(googleAnalyticsTrackingCheckout, another.googleAnalyticsTrackingCheckout)
        && equals(googleAnalyticsTransaction, another.googleAnalyticsTransaction)
        && equals(productQuantityIds, another.productQuantityIds)
        && equals(accessibility, another.accessibility)
        && equals(firebaseGenericTrackEvent, another.firebaseGenericTrackEvent)
        && embeddedEntities.equals(another.embeddedEntities)
        && actions.equals(another.actions)
        && links.equals(another.links)
        && rel.equals(another.rel)
        && propertiesAsRawMap.equals(another.propertiesAsRawMap);
  }

  /**
   * Computes a hash code from attributes: {@code classType}, {@code title}, {@code googleAnalyticsTrackingImpressionContext}, {@code googleAnalyticsContext}, {@code googleAnalyticsTrackingScreenView}, {@code googleAnalyticsTrackingPromoView}, {@code googleAnalyticsTrackingPromoClick}, {@code googleAnalyticsTrackingImpression}, {@code googleAnalyticsTrackEvent}, {@code googleAnalyticsTrackingTrolley}, {@code firebaseAddToWishListEvent}, {@code firebaseTrackingCheckout}, {@code multipleFirebaseTrackingCheckout}, {@code googleAnalyticsTrackingProduct}, {@code googleAnalyticsTrackingProductDetail}, {@code googleAnalyticsTrackingCheckout}, {@code googleAnalyticsTransaction}, {@code productQuantityIds}, {@code accessibility}, {@code firebaseGenericTrackEvent}, {@code embeddedEntities}, {@code actions}, {@code links}, {@code rel}, {@code propertiesAsRawMap}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Returns the value computed once in the constructor; nothing is recomputed.
    return hashCode;
  }
  /**
   * Declared here but assigned in the constructor after every attribute, because computeHashCode
   * reads them all.
   */
  private final int hashCode;

  /**
   * Prints the immutable value {@code ISirenEntity} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The header uses the interface name. Lazily derived attributes are not printed, so toString
    // never triggers their computation.
    return "ISirenEntity{"
        + "classType=" + classType
        + ", title=" + title
        + ", googleAnalyticsTrackingImpressionContext=" + googleAnalyticsTrackingImpressionContext
        + ", googleAnalyticsContext=" + googleAnalyticsContext
        + ", googleAnalyticsTrackingScreenView=" + googleAnalyticsTrackingScreenView
        + ", googleAnalyticsTrackingPromoView=" + googleAnalyticsTrackingPromoView
        + ", googleAnalyticsTrackingPromoClick=" + googleAnalyticsTrackingPromoClick
        + ", googleAnalyticsTrackingImpression=" + googleAnalyticsTrackingImpression
        + ", googleAnalyticsTrackEvent=" + googleAnalyticsTrackEvent
        + ", googleAnalyticsTrackingTrolley=" + googleAnalyticsTrackingTrolley
        + ", firebaseAddToWishListEvent=" + firebaseAddToWishListEvent
        + ", firebaseTrackingCheckout=" + firebaseTrackingCheckout
        + ", multipleFirebaseTrackingCheckout=" + multipleFirebaseTrackingCheckout
        + ", googleAnalyticsTrackingProduct=" + googleAnalyticsTrackingProduct
        + ", googleAnalyticsTrackingProductDetail=" + googleAnalyticsTrackingProductDetail
        + ", googleAnalyticsTrackingCheckout=" + googleAnalyticsTrackingCheckout
        + ", googleAnalyticsTransaction=" + googleAnalyticsTransaction
        + ", productQuantityIds=" + productQuantityIds
        + ", accessibility=" + accessibility
        + ", firebaseGenericTrackEvent=" + firebaseGenericTrackEvent
        + ", embeddedEntities=" + embeddedEntities
        + ", actions=" + actions
        + ", links=" + links
        + ", rel=" + rel
        + ", propertiesAsRawMap=" + propertiesAsRawMap
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ISirenEntity} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SirenEntity instance
   */
  public static ISirenEntity copyOf(ISirenEntity instance) {
    // An instance that is already a SirenEntity is returned unchanged, without copying.
    if (instance instanceof SirenEntity) {
      return (SirenEntity) instance;
    }
    // Other implementations are copied through the builder, which reads every accessor. Their
    // embeddedEntities, actions, links, rel, classType and propertiesAsRawMap must be non-null, or
    // the copy throws.
    return new ISirenEntity.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link SirenEntity SirenEntity}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static class Builder {

    private String title;
    private IAnalyticsTrackingImpressionContext googleAnalyticsTrackingImpressionContext;
    /**
     * The three optional lists start as null, meaning absent. build() keeps null rather than
     * turning it into an empty list.
     */
    private List<IAnalyticsProperty> googleAnalyticsContext = null;
    private IAnalyticsScreenView googleAnalyticsTrackingScreenView;
    private IAnalyticsPromoView googleAnalyticsTrackingPromoView;
    private IAnalyticsPromoClick googleAnalyticsTrackingPromoClick;
    private IAnalyticsTrackingImpression googleAnalyticsTrackingImpression;
    private IAnalyticsTrackEvent googleAnalyticsTrackEvent;
    private IAnalyticsTrackingTrolley googleAnalyticsTrackingTrolley;
    private IFirebaseAddToWishListEvent firebaseAddToWishListEvent;
    private IFirebaseTrackingCheckout firebaseTrackingCheckout;
    /**
     * Starts absent, like googleAnalyticsContext. Any add method creates the list on first use.
     */
    private List<IFirebaseTrackingCheckout> multipleFirebaseTrackingCheckout = null;
    private IAnalyticsTrackingProduct googleAnalyticsTrackingProduct;
    private IAnalyticsTrackingProductDetail googleAnalyticsTrackingProductDetail;
    private IAnalyticsTrackingCheckout googleAnalyticsTrackingCheckout;
    private IAnalyticsTransaction googleAnalyticsTransaction;
    /**
     * Starts absent. The replacing setter can set it back to null.
     */
    private List<IProductQuantityId> productQuantityIds = null;
    private IAccessibility accessibility;
    private IFirebaseGenericTrackEvent firebaseGenericTrackEvent;
    /**
     * Required lists and the map start empty, so build() never sees null for them.
     */
    private List<String> classType = new ArrayList<String>();
    private List<ISirenEntity> embeddedEntities = new ArrayList<ISirenEntity>();
    private List<ISirenAction> actions = new ArrayList<ISirenAction>();
    private List<ISirenLink> links = new ArrayList<ISirenLink>();
    private List<String> rel = new ArrayList<String>();
    /**
     * LinkedHashMap keeps insertion order. build() carries that order into the instance's map when
     * it has two or more entries.
     */
    private Map<String, Object> propertiesAsRawMap = new LinkedHashMap<String, Object>();

    public Builder() {
      // Only an instance of ISirenEntity.Builder passes this test, so new SirenEntity.Builder()
      // throws. Every setter relies on this for its (ISirenEntity.Builder) this cast.
      if (!(this instanceof ISirenEntity.Builder)) throw new UnsupportedOperationException("Use: new ISirenEntity.Builder()");
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISirenEntity} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder from(ISirenEntity instance) {
      // A null instance throws here, with the message "instance", before any builder field
      // changes.
      requireNonNull(instance, "instance");
      // The cast to Object selects the private from(Object), which tests every supertype against
      // this one object.
      from((Object) instance);
      return (ISirenEntity.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISirenObject} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder from(ISirenObject instance) {
      // Rejects null before merging. Only the checks below that match the runtime type of instance
      // copy anything.
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenEntity.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IEmbeddeddableEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder from(IEmbeddeddableEntity instance) {
      // Rejects null before merging. For a plain IEmbeddeddableEntity only classType is appended.
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenEntity.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractSirenObjectWithProperties} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder from(AbstractSirenObjectWithProperties instance) {
      // Rejects null before merging. Only the map entries are copied from this type.
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ISirenEntity.Builder) this;
    }

    /**
     * Merges into the current builder state. Non-null single values replace current ones, and null
     * values leave them in place. List attributes are appended, so calling from twice with the
     * same instance duplicates their elements. Map entries overwrite entries with the same key.
     */
    private void from(Object object) {
      // Records what was already copied: 0x1 for title, 0x2 for classType. It stops a value being
      // taken twice when the object implements more than one of the types checked below.
      long bits = 0;
      if (object instanceof ISirenObject) {
        ISirenObject instance = (ISirenObject) object;
        String titleValue = instance.getTitle();
        if (titleValue != null) {
          title(titleValue);
        }
        // Set even when the title is null, so the ISirenEntity branch does not read the title a
        // second time.
        bits |= 0x1L;
      }
      // embeddedEntities, rel, links and actions are read here without a null check, so the source
      // must return non-null lists for them.
      if (object instanceof ISirenEntity) {
        ISirenEntity instance = (ISirenEntity) object;
        IAnalyticsTrackingImpression googleAnalyticsTrackingImpressionValue = instance.getGoogleAnalyticsTrackingImpression();
        if (googleAnalyticsTrackingImpressionValue != null) {
          googleAnalyticsTrackingImpression(googleAnalyticsTrackingImpressionValue);
        }
        // Appends to any embedded entities already in the builder; it does not replace them.
        addAllEmbeddedEntities(instance.getEmbeddedEntities());
        IAccessibility accessibilityValue = instance.getAccessibility();
        if (accessibilityValue != null) {
          accessibility(accessibilityValue);
        }
        IAnalyticsTrackingProductDetail googleAnalyticsTrackingProductDetailValue = instance.getGoogleAnalyticsTrackingProductDetail();
        if (googleAnalyticsTrackingProductDetailValue != null) {
          googleAnalyticsTrackingProductDetail(googleAnalyticsTrackingProductDetailValue);
        }
        IAnalyticsScreenView googleAnalyticsTrackingScreenViewValue = instance.getGoogleAnalyticsTrackingScreenView();
        if (googleAnalyticsTrackingScreenViewValue != null) {
          googleAnalyticsTrackingScreenView(googleAnalyticsTrackingScreenViewValue);
        }
        IAnalyticsPromoView googleAnalyticsTrackingPromoViewValue = instance.getGoogleAnalyticsTrackingPromoView();
        if (googleAnalyticsTrackingPromoViewValue != null) {
          googleAnalyticsTrackingPromoView(googleAnalyticsTrackingPromoViewValue);
        }
        IFirebaseAddToWishListEvent firebaseAddToWishListEventValue = instance.getFirebaseAddToWishListEvent();
        if (firebaseAddToWishListEventValue != null) {
          firebaseAddToWishListEvent(firebaseAddToWishListEventValue);
        }
        IFirebaseTrackingCheckout firebaseTrackingCheckoutValue = instance.getFirebaseTrackingCheckout();
        if (firebaseTrackingCheckoutValue != null) {
          firebaseTrackingCheckout(firebaseTrackingCheckoutValue);
        }
        // Reads the title only when the object was not also an ISirenObject.
        if ((bits & 0x1L) == 0) {
          String titleValue = instance.getTitle();
          if (titleValue != null) {
            title(titleValue);
          }
          bits |= 0x1L;
        }
        IAnalyticsTransaction googleAnalyticsTransactionValue = instance.getGoogleAnalyticsTransaction();
        if (googleAnalyticsTransactionValue != null) {
          googleAnalyticsTransaction(googleAnalyticsTransactionValue);
        }
        IFirebaseGenericTrackEvent firebaseGenericTrackEventValue = instance.getFirebaseGenericTrackEvent();
        if (firebaseGenericTrackEventValue != null) {
          firebaseGenericTrackEvent(firebaseGenericTrackEventValue);
        }
        IAnalyticsTrackingImpressionContext googleAnalyticsTrackingImpressionContextValue = instance.getGoogleAnalyticsTrackingImpressionContext();
        if (googleAnalyticsTrackingImpressionContextValue != null) {
          googleAnalyticsTrackingImpressionContext(googleAnalyticsTrackingImpressionContextValue);
        }
        IAnalyticsTrackingProduct googleAnalyticsTrackingProductValue = instance.getGoogleAnalyticsTrackingProduct();
        if (googleAnalyticsTrackingProductValue != null) {
          googleAnalyticsTrackingProduct(googleAnalyticsTrackingProductValue);
        }
        // Optional lists are appended only when present. An absent source list therefore never
        // turns an absent builder list into an empty one.
        List<IAnalyticsProperty> googleAnalyticsContextValue = instance.getGoogleAnalyticsContext();
        if (googleAnalyticsContextValue != null) {
          addAllGoogleAnalyticsContext(googleAnalyticsContextValue);
        }
        IAnalyticsTrackEvent googleAnalyticsTrackEventValue = instance.getGoogleAnalyticsTrackEvent();
        if (googleAnalyticsTrackEventValue != null) {
          googleAnalyticsTrackEvent(googleAnalyticsTrackEventValue);
        }
        IAnalyticsTrackingCheckout googleAnalyticsTrackingCheckoutValue = instance.getGoogleAnalyticsTrackingCheckout();
        if (googleAnalyticsTrackingCheckoutValue != null) {
          googleAnalyticsTrackingCheckout(googleAnalyticsTrackingCheckoutValue);
        }
        IAnalyticsPromoClick googleAnalyticsTrackingPromoClickValue = instance.getGoogleAnalyticsTrackingPromoClick();
        if (googleAnalyticsTrackingPromoClickValue != null) {
          googleAnalyticsTrackingPromoClick(googleAnalyticsTrackingPromoClickValue);
        }
        List<IProductQuantityId> productQuantityIdsValue = instance.getProductQuantityIds();
        if (productQuantityIdsValue != null) {
          addAllProductQuantityIds(productQuantityIdsValue);
        }
        IAnalyticsTrackingTrolley googleAnalyticsTrackingTrolleyValue = instance.getGoogleAnalyticsTrackingTrolley();
        if (googleAnalyticsTrackingTrolleyValue != null) {
          googleAnalyticsTrackingTrolley(googleAnalyticsTrackingTrolleyValue);
        }
        // rel, links and actions are appended in the source's order. Elements already in the
        // builder stay in front.
        addAllRel(instance.getRel());
        addAllLinks(instance.getLinks());
        List<IFirebaseTrackingCheckout> multipleFirebaseTrackingCheckoutValue = instance.getMultipleFirebaseTrackingCheckout();
        if (multipleFirebaseTrackingCheckoutValue != null) {
          addAllMultipleFirebaseTrackingCheckout(multipleFirebaseTrackingCheckoutValue);
        }
        addAllActions(instance.getActions());
        // 0x2 is never set before this point, so classType is always copied for an ISirenEntity.
        // The bit is what the IEmbeddeddableEntity check below reads.
        if ((bits & 0x2L) == 0) {
          addAllClassType(instance.getClassType());
          bits |= 0x2L;
        }
      }
      if (object instanceof IEmbeddeddableEntity) {
        IEmbeddeddableEntity instance = (IEmbeddeddableEntity) object;
        // Skips classType when it was already appended above. Without this, an object that is both
        // types would get every classType element twice.
        if ((bits & 0x2L) == 0) {
          addAllClassType(instance.getClassType());
        }
      }
      if (object instanceof AbstractSirenObjectWithProperties) {
        AbstractSirenObjectWithProperties instance = (AbstractSirenObjectWithProperties) object;
        // Entries overwrite builder entries with the same key. A null key or value throws partway,
        // keeping the entries copied before it.
        putAllPropertiesAsRawMap(instance.getPropertiesAsRawMap());
      }
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getTitle() title} attribute.
     * @param title The value for title
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder title(String title) {
      // Null is accepted and clears a title set earlier.
      this.title = title;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingImpressionContext() googleAnalyticsTrackingImpressionContext} attribute.
     * @param googleAnalyticsTrackingImpressionContext The value for googleAnalyticsTrackingImpressionContext 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingImpressionContext(IAnalyticsTrackingImpressionContext googleAnalyticsTrackingImpressionContext) {
      this.googleAnalyticsTrackingImpressionContext = googleAnalyticsTrackingImpressionContext;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link ISirenEntity#getGoogleAnalyticsContext() googleAnalyticsContext} list.
     * @param googleAnalyticsContext The elements for googleAnalyticsContext
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsContext(Iterable<? extends IAnalyticsProperty> googleAnalyticsContext) {
      // Null resets the list to absent, which differs from an empty list in the built instance.
      if (googleAnalyticsContext == null) {
      	this.googleAnalyticsContext = null;
      	return (ISirenEntity.Builder) this;
      }
      // A fresh list replaces the old one, so previous elements are dropped. A null element then
      // throws, leaving the earlier elements in the new list.
      this.googleAnalyticsContext = new ArrayList<IAnalyticsProperty>();
      return addAllGoogleAnalyticsContext(googleAnalyticsContext);
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingScreenView() googleAnalyticsTrackingScreenView} attribute.
     * @param googleAnalyticsTrackingScreenView The value for googleAnalyticsTrackingScreenView 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingScreenView(IAnalyticsScreenView googleAnalyticsTrackingScreenView) {
      this.googleAnalyticsTrackingScreenView = googleAnalyticsTrackingScreenView;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingPromoView() googleAnalyticsTrackingPromoView} attribute.
     * @param googleAnalyticsTrackingPromoView The value for googleAnalyticsTrackingPromoView 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingPromoView(IAnalyticsPromoView googleAnalyticsTrackingPromoView) {
      this.googleAnalyticsTrackingPromoView = googleAnalyticsTrackingPromoView;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingPromoClick() googleAnalyticsTrackingPromoClick} attribute.
     * @param googleAnalyticsTrackingPromoClick The value for googleAnalyticsTrackingPromoClick 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingPromoClick(IAnalyticsPromoClick googleAnalyticsTrackingPromoClick) {
      this.googleAnalyticsTrackingPromoClick = googleAnalyticsTrackingPromoClick;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingImpression() googleAnalyticsTrackingImpression} attribute.
     * @param googleAnalyticsTrackingImpression The value for googleAnalyticsTrackingImpression 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingImpression(IAnalyticsTrackingImpression googleAnalyticsTrackingImpression) {
      this.googleAnalyticsTrackingImpression = googleAnalyticsTrackingImpression;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackEvent() googleAnalyticsTrackEvent} attribute.
     * @param googleAnalyticsTrackEvent The value for googleAnalyticsTrackEvent 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackEvent(IAnalyticsTrackEvent googleAnalyticsTrackEvent) {
      this.googleAnalyticsTrackEvent = googleAnalyticsTrackEvent;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingTrolley() googleAnalyticsTrackingTrolley} attribute.
     * @param googleAnalyticsTrackingTrolley The value for googleAnalyticsTrackingTrolley 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingTrolley(IAnalyticsTrackingTrolley googleAnalyticsTrackingTrolley) {
      this.googleAnalyticsTrackingTrolley = googleAnalyticsTrackingTrolley;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getFirebaseAddToWishListEvent() firebaseAddToWishListEvent} attribute.
     * @param firebaseAddToWishListEvent The value for firebaseAddToWishListEvent 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder firebaseAddToWishListEvent(IFirebaseAddToWishListEvent firebaseAddToWishListEvent) {
      this.firebaseAddToWishListEvent = firebaseAddToWishListEvent;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getFirebaseTrackingCheckout() firebaseTrackingCheckout} attribute.
     * @param firebaseTrackingCheckout The value for firebaseTrackingCheckout 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder firebaseTrackingCheckout(IFirebaseTrackingCheckout firebaseTrackingCheckout) {
      this.firebaseTrackingCheckout = firebaseTrackingCheckout;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link ISirenEntity#getMultipleFirebaseTrackingCheckout() multipleFirebaseTrackingCheckout} list.
     * @param multipleFirebaseTrackingCheckout The elements for multipleFirebaseTrackingCheckout
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder multipleFirebaseTrackingCheckout(Iterable<? extends IFirebaseTrackingCheckout> multipleFirebaseTrackingCheckout) {
      // Null resets the list to absent; otherwise the old elements are dropped before adding.
      if (multipleFirebaseTrackingCheckout == null) {
      	this.multipleFirebaseTrackingCheckout = null;
      	return (ISirenEntity.Builder) this;
      }
      this.multipleFirebaseTrackingCheckout = new ArrayList<IFirebaseTrackingCheckout>();
      return addAllMultipleFirebaseTrackingCheckout(multipleFirebaseTrackingCheckout);
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingProduct() googleAnalyticsTrackingProduct} attribute.
     * @param googleAnalyticsTrackingProduct The value for googleAnalyticsTrackingProduct 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingProduct(IAnalyticsTrackingProduct googleAnalyticsTrackingProduct) {
      this.googleAnalyticsTrackingProduct = googleAnalyticsTrackingProduct;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingProductDetail() googleAnalyticsTrackingProductDetail} attribute.
     * @param googleAnalyticsTrackingProductDetail The value for googleAnalyticsTrackingProductDetail 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingProductDetail(IAnalyticsTrackingProductDetail googleAnalyticsTrackingProductDetail) {
      this.googleAnalyticsTrackingProductDetail = googleAnalyticsTrackingProductDetail;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTrackingCheckout() googleAnalyticsTrackingCheckout} attribute.
     * @param googleAnalyticsTrackingCheckout The value for googleAnalyticsTrackingCheckout 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTrackingCheckout(IAnalyticsTrackingCheckout googleAnalyticsTrackingCheckout) {
      this.googleAnalyticsTrackingCheckout = googleAnalyticsTrackingCheckout;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getGoogleAnalyticsTransaction() googleAnalyticsTransaction} attribute.
     * @param googleAnalyticsTransaction The value for googleAnalyticsTransaction 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder googleAnalyticsTransaction(IAnalyticsTransaction googleAnalyticsTransaction) {
      this.googleAnalyticsTransaction = googleAnalyticsTransaction;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link ISirenEntity#getProductQuantityIds() productQuantityIds} list.
     * @param productQuantityIds The elements for productQuantityIds
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder productQuantityIds(Iterable<? extends IProductQuantityId> productQuantityIds) {
      // Null resets the list to absent; otherwise the old elements are dropped before adding.
      if (productQuantityIds == null) {
      	this.productQuantityIds = null;
      	return (ISirenEntity.Builder) this;
      }
      this.productQuantityIds = new ArrayList<IProductQuantityId>();
      return addAllProductQuantityIds(productQuantityIds);
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getAccessibility() accessibility} attribute.
     * @param accessibility The value for accessibility 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder accessibility(IAccessibility accessibility) {
      this.accessibility = accessibility;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Initializes the value for the {@link ISirenEntity#getFirebaseGenericTrackEvent() firebaseGenericTrackEvent} attribute.
     * @param firebaseGenericTrackEvent The value for firebaseGenericTrackEvent 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder firebaseGenericTrackEvent(IFirebaseGenericTrackEvent firebaseGenericTrackEvent) {
      this.firebaseGenericTrackEvent = firebaseGenericTrackEvent;
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenEntity#getClassType() classType} list.
     * @param element A classType element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addClassType(String element) {
      // A null element throws, and the list stays unchanged.
      this.classType.add(requireNonNull(element, "classType element"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getClassType() classType} list.
     * @param elements An array of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addClassType(String... elements) {
      // Elements are added one at a time, so a null in the middle throws after the earlier ones
      // are already in the list. A null array throws before anything is added.
      for (String element : elements) {
        this.classType.add(requireNonNull(element, "classType element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Replaces all elements of {@link ISirenEntity#getClassType() classType} list with a single element.
     * @param element A classType element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder classType(String element) {
      // The clear happens first, so a null element leaves the list empty and then throws.
      this.classType.clear();
      return addClassType(element);
    }

    /**
     * Sets or replaces all elements for {@link ISirenEntity#getClassType() classType} list.
     * @param elements An iterable of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder classType(Iterable<String> elements) {
      // The list is cleared before the iterable is read. A null iterable therefore leaves it empty
      // and throws.
      this.classType.clear();
      return addAllClassType(elements);
    }

    /**
     * Adds elements to {@link ISirenEntity#getClassType() classType} list.
     * @param elements An iterable of classType elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addAllClassType(Iterable<String> elements) {
      // A null iterable throws at the for-each. A null element throws after the earlier elements
      // were added.
      for (String element : elements) {
        this.classType.add(requireNonNull(element, "classType element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenEntity#getEmbeddedEntities() embeddedEntities} list.
     * @param element A embeddedEntities element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addEmbeddedEntities(ISirenEntity element) {
      // A null element throws, and the list stays unchanged.
      this.embeddedEntities.add(requireNonNull(element, "embeddedEntities element"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getEmbeddedEntities() embeddedEntities} list.
     * @param elements An array of embeddedEntities elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addEmbeddedEntities(ISirenEntity... elements) {
      for (ISirenEntity element : elements) {
        this.embeddedEntities.add(requireNonNull(element, "embeddedEntities element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getEmbeddedEntities() embeddedEntities} list.
     * @param elements A list of embeddedEntities elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addEmbeddedEntities(List<ISirenEntity> elements) {
      // Same checks as the iterable form; a null list throws at the loop.
      for (ISirenEntity element : elements) {
        this.embeddedEntities.add(requireNonNull(element, "embeddedEntities element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link ISirenEntity#getEmbeddedEntities() embeddedEntities} list.
     * @param elements An iterable of embeddedEntities elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder embeddedEntities(Iterable<? extends ISirenEntity> elements) {
      // Cleared before the new elements are read, so a failure leaves only the elements added
      // before it.
      this.embeddedEntities.clear();
      return addAllEmbeddedEntities(elements);
    }

    /**
     * Adds elements to {@link ISirenEntity#getEmbeddedEntities() embeddedEntities} list.
     * @param elements An iterable of embeddedEntities elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addAllEmbeddedEntities(Iterable<? extends ISirenEntity> elements) {
      // Appends in iteration order. A null element throws after the earlier ones were added.
      for (ISirenEntity element : elements) {
        this.embeddedEntities.add(requireNonNull(element, "embeddedEntities element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenEntity#getActions() actions} list.
     * @param element A actions element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addActions(ISirenAction element) {
      // A null element throws, and the list stays unchanged.
      this.actions.add(requireNonNull(element, "actions element"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getActions() actions} list.
     * @param elements An array of actions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addActions(ISirenAction... elements) {
      for (ISirenAction element : elements) {
        this.actions.add(requireNonNull(element, "actions element"));
      }
      return (ISirenEntity.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link ISirenEntity#getActions() actions} list.
     * @param elements An iterable of actions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder actions(Iterable<? extends ISirenAction> elements) {
      // Cleared first; a null iterable leaves actions empty and throws.
      this.actions.clear();
      return addAllActions(elements);
    }

    /**
     * Adds elements to {@link ISirenEntity#getActions() actions} list.
     * @param elements An iterable of actions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addAllActions(Iterable<? extends ISirenAction> elements) {
      for (ISirenAction element : elements) {
        this.actions.add(requireNonNull(element, "actions element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenEntity#getLinks() links} list.
     * @param element A links element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addLinks(ISirenLink element) {
      // A null element throws, and the list stays unchanged.
      this.links.add(requireNonNull(element, "links element"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getLinks() links} list.
     * @param elements An array of links elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addLinks(ISirenLink... elements) {
      for (ISirenLink element : elements) {
        this.links.add(requireNonNull(element, "links element"));
      }
      return (ISirenEntity.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link ISirenEntity#getLinks() links} list.
     * @param elements An iterable of links elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder links(Iterable<? extends ISirenLink> elements) {
      // Cleared first; a null iterable leaves links empty and throws.
      this.links.clear();
      return addAllLinks(elements);
    }

    /**
     * Adds elements to {@link ISirenEntity#getLinks() links} list.
     * @param elements An iterable of links elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addAllLinks(Iterable<? extends ISirenLink> elements) {
      for (ISirenLink element : elements) {
        this.links.add(requireNonNull(element, "links element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenEntity#getRel() rel} list.
     * @param element A rel element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addRel(String element) {
      // A null element throws, and the list stays unchanged.
      this.rel.add(requireNonNull(element, "rel element"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getRel() rel} list.
     * @param elements An array of rel elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addRel(String... elements) {
      for (String element : elements) {
        this.rel.add(requireNonNull(element, "rel element"));
      }
      return (ISirenEntity.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link ISirenEntity#getRel() rel} list.
     * @param elements An iterable of rel elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder rel(Iterable<String> elements) {
      // Cleared first; a null iterable leaves rel empty and throws.
      this.rel.clear();
      return addAllRel(elements);
    }

    /**
     * Adds elements to {@link ISirenEntity#getRel() rel} list.
     * @param elements An iterable of rel elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addAllRel(Iterable<String> elements) {
      for (String element : elements) {
        this.rel.add(requireNonNull(element, "rel element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenEntity#getPropertiesAsRawMap() propertiesAsRawMap} map.
     * @param key The key in the propertiesAsRawMap map
     * @param value The associated value in the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder putPropertiesAsRawMap(String key, Object value) {
      // Both key and value are checked. A repeated key replaces its value but keeps the key's
      // original position in the LinkedHashMap.
      this.propertiesAsRawMap.put(
          requireNonNull(key, "propertiesAsRawMap key"),
          requireNonNull(value, "propertiesAsRawMap value"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenEntity#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder putPropertiesAsRawMap(Map.Entry<String, ? extends Object> entry) {
      // The entry itself must be non-null; its key and value are then checked.
      String k = entry.getKey();
      Object v = entry.getValue();
      this.propertiesAsRawMap.put(
          requireNonNull(k, "propertiesAsRawMap key"),
          requireNonNull(v, "propertiesAsRawMap value"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Put one entry to the {@link ISirenEntity#getPropertiesAsRawMap() propertiesAsRawMap} map without null checks.
     * @param key The key in the propertiesAsRawMap map
     * @param value The associated value in the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder propertiesAsRawMap(String key, String value) {
      // No null checks, and the value type is String. build() copies the map without checking, so
      // a null key or value put here reaches the built instance.
      this.propertiesAsRawMap.put(key, value);
      return (ISirenEntity.Builder) this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for {@link ISirenEntity#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder propertiesAsRawMap(Map<String, ? extends Object> entries) {
      // Cleared before copying. A null map leaves the builder map empty and throws. A null key or
      // value keeps only the entries copied before it.
      this.propertiesAsRawMap.clear();
      return putAllPropertiesAsRawMap(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ISirenEntity#getPropertiesAsRawMap() propertiesAsRawMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the propertiesAsRawMap map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder putAllPropertiesAsRawMap(Map<String, ? extends Object> entries) {
      // A null map throws at entrySet(). Iteration order of entries decides insertion order here.
      for (Map.Entry<String, ? extends Object> e : entries.entrySet()) {
        String k = e.getKey();
        Object v = e.getValue();
        this.propertiesAsRawMap.put(
            requireNonNull(k, "propertiesAsRawMap key"),
            requireNonNull(v, "propertiesAsRawMap value"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenEntity#getGoogleAnalyticsContext() googleAnalyticsContext} list.
     * @param element A googleAnalyticsContext element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addGoogleAnalyticsContext(IAnalyticsProperty element) {
      // Creating the list on first add turns an absent list into a present one.
      if (this.googleAnalyticsContext == null) {
        this.googleAnalyticsContext = new ArrayList<IAnalyticsProperty>();
      }
      this.googleAnalyticsContext.add(requireNonNull(element, "googleAnalyticsContext element"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getGoogleAnalyticsContext() googleAnalyticsContext} list.
     * @param elements An array of googleAnalyticsContext elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addGoogleAnalyticsContext(IAnalyticsProperty... elements) {
      // Even an empty array makes the list present and empty, no longer absent.
      if (this.googleAnalyticsContext == null) {
        this.googleAnalyticsContext = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : elements) {
        this.googleAnalyticsContext.add(requireNonNull(element, "googleAnalyticsContext element"));
      }
      return (ISirenEntity.Builder) this;
    }


    /**
     * Adds elements to {@link ISirenEntity#getGoogleAnalyticsContext() googleAnalyticsContext} list.
     * @param elements An iterable of googleAnalyticsContext elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addAllGoogleAnalyticsContext(Iterable<? extends IAnalyticsProperty> elements) {
      // Unlike the replacing setter, a null iterable throws here instead of marking the list
      // absent.
      requireNonNull(elements, "googleAnalyticsContext element");
      if (this.googleAnalyticsContext == null) {
        this.googleAnalyticsContext = new ArrayList<IAnalyticsProperty>();
      }
      for (IAnalyticsProperty element : elements) {
        this.googleAnalyticsContext.add(requireNonNull(element, "googleAnalyticsContext element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenEntity#getMultipleFirebaseTrackingCheckout() multipleFirebaseTrackingCheckout} list.
     * @param element A multipleFirebaseTrackingCheckout element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addMultipleFirebaseTrackingCheckout(IFirebaseTrackingCheckout element) {
      // The first add turns an absent list into a present one.
      if (this.multipleFirebaseTrackingCheckout == null) {
        this.multipleFirebaseTrackingCheckout = new ArrayList<IFirebaseTrackingCheckout>();
      }
      this.multipleFirebaseTrackingCheckout.add(requireNonNull(element, "multipleFirebaseTrackingCheckout element"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getMultipleFirebaseTrackingCheckout() multipleFirebaseTrackingCheckout} list.
     * @param elements An array of multipleFirebaseTrackingCheckout elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addMultipleFirebaseTrackingCheckout(IFirebaseTrackingCheckout... elements) {
      if (this.multipleFirebaseTrackingCheckout == null) {
        this.multipleFirebaseTrackingCheckout = new ArrayList<IFirebaseTrackingCheckout>();
      }
      for (IFirebaseTrackingCheckout element : elements) {
        this.multipleFirebaseTrackingCheckout.add(requireNonNull(element, "multipleFirebaseTrackingCheckout element"));
      }
      return (ISirenEntity.Builder) this;
    }


    /**
     * Adds elements to {@link ISirenEntity#getMultipleFirebaseTrackingCheckout() multipleFirebaseTrackingCheckout} list.
     * @param elements An iterable of multipleFirebaseTrackingCheckout elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addAllMultipleFirebaseTrackingCheckout(Iterable<? extends IFirebaseTrackingCheckout> elements) {
      // A null iterable throws here. Use the replacing setter to mark the list absent.
      requireNonNull(elements, "multipleFirebaseTrackingCheckout element");
      if (this.multipleFirebaseTrackingCheckout == null) {
        this.multipleFirebaseTrackingCheckout = new ArrayList<IFirebaseTrackingCheckout>();
      }
      for (IFirebaseTrackingCheckout element : elements) {
        this.multipleFirebaseTrackingCheckout.add(requireNonNull(element, "multipleFirebaseTrackingCheckout element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds one element to {@link ISirenEntity#getProductQuantityIds() productQuantityIds} list.
     * @param element A productQuantityIds element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addProductQuantityIds(IProductQuantityId element) {
      // The first add turns an absent list into a present one.
      if (this.productQuantityIds == null) {
        this.productQuantityIds = new ArrayList<IProductQuantityId>();
      }
      this.productQuantityIds.add(requireNonNull(element, "productQuantityIds element"));
      return (ISirenEntity.Builder) this;
    }

    /**
     * Adds elements to {@link ISirenEntity#getProductQuantityIds() productQuantityIds} list.
     * @param elements An array of productQuantityIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addProductQuantityIds(IProductQuantityId... elements) {
      if (this.productQuantityIds == null) {
        this.productQuantityIds = new ArrayList<IProductQuantityId>();
      }
      for (IProductQuantityId element : elements) {
        this.productQuantityIds.add(requireNonNull(element, "productQuantityIds element"));
      }
      return (ISirenEntity.Builder) this;
    }


    /**
     * Adds elements to {@link ISirenEntity#getProductQuantityIds() productQuantityIds} list.
     * @param elements An iterable of productQuantityIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ISirenEntity.Builder addAllProductQuantityIds(Iterable<? extends IProductQuantityId> elements) {
      // A null iterable throws here. Use the replacing setter to mark the list absent.
      requireNonNull(elements, "productQuantityIds element");
      if (this.productQuantityIds == null) {
        this.productQuantityIds = new ArrayList<IProductQuantityId>();
      }
      for (IProductQuantityId element : elements) {
        this.productQuantityIds.add(requireNonNull(element, "productQuantityIds element"));
      }
      return (ISirenEntity.Builder) this;
    }

    /**
     * Builds a new {@link SirenEntity SirenEntity}.
     * @return An immutable instance of SirenEntity
     */
    public ISirenEntity build() {
      // Each list is copied (clone true), so the builder can be changed or reused after build()
      // without affecting built instances. Optional lists that are null stay null. The map is
      // copied with checkNulls false, because the put methods do their own checks.
      return new SirenEntity(
          createUnmodifiableList(true, classType),
          title,
          googleAnalyticsTrackingImpressionContext,
          googleAnalyticsContext == null ? null : createUnmodifiableList(true, googleAnalyticsContext),
          googleAnalyticsTrackingScreenView,
          googleAnalyticsTrackingPromoView,
          googleAnalyticsTrackingPromoClick,
          googleAnalyticsTrackingImpression,
          googleAnalyticsTrackEvent,
          googleAnalyticsTrackingTrolley,
          firebaseAddToWishListEvent,
          firebaseTrackingCheckout,
          multipleFirebaseTrackingCheckout == null ? null : createUnmodifiableList(true, multipleFirebaseTrackingCheckout),
          googleAnalyticsTrackingProduct,
          googleAnalyticsTrackingProductDetail,
          googleAnalyticsTrackingCheckout,
          googleAnalyticsTransaction,
          productQuantityIds == null ? null : createUnmodifiableList(true, productQuantityIds),
          accessibility,
          firebaseGenericTrackEvent,
          createUnmodifiableList(true, embeddedEntities),
          createUnmodifiableList(true, actions),
          createUnmodifiableList(true, links),
          createUnmodifiableList(true, rel),
          createUnmodifiableMap(false, false, propertiesAsRawMap));
    }
  }

  /**
   * Copies any iterable into a new ArrayList. An empty Collection returns the shared immutable
   * empty list, so callers must not add to the result. Other iterables are always copied, and a
   * null iterable throws at the loop.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    // Size is read only to catch the empty case; the new list is not presized.
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      // skipNulls takes precedence over checkNulls when both are set. Every caller here passes
      // checkNulls true and skipNulls false, so a null element always throws.
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Results of size 0 and 1 are always new immutable objects, whatever clone says; only longer
   * lists honour the flag.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    // singletonList is immutable and holds only the element reference, so the source list is not
    // retained.
    case 1: return Collections.singletonList(list.get(0));
    default:
      // Clone when the caller keeps the source list, as the builder does with its own lists.
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        // Without clone, the source list itself is wrapped and must not be changed afterwards.
        // Trimming drops spare capacity because the list will not grow again.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Returns an unmodifiable copy of map. skipNulls drops entries with a null key or value,
   * checkNulls throws for them, and skipNulls wins if both are set. A null map throws at size().
   */
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    // A single entry becomes a singleton map, so the source map is not retained.
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        requireNonNull(k, "key");
        requireNonNull(v, "value");
      }
      // With skipNulls, a single entry holding a null key or value produces an empty map instead
      // of a singleton.
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      // Presized to the entry count. LinkedHashMap keeps the source's iteration order.
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          // Only one of the two rules is applied per entry; skipNulls is checked first.
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            requireNonNull(k, "key");
            requireNonNull(v, "value");
          }
          linkedMap.put(k, v);
        }
      } else {
        // No checks requested: entries, including any null keys or values, are copied as they are.
        linkedMap.putAll(map);
      }
      // The wrapper sits over a private copy, so later changes to the source map are not seen.
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }

  /**
   * Throws NullPointerException whose message is just the given name, such as "classType element".
   */
  private static <T> T requireNonNull(T instance, String name) {
    if (instance == null) {
      throw new NullPointerException(name);
    }
    return instance;
  }

  /**
   * Null-safe: two nulls are equal, and null never equals a non-null value.
   */
  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * Null hashes to 0, which keeps absent optional attributes hashable.
   */
  private static int hashCode(Object o) {
    return o != null ? o.hashCode() : 0;
  }
}
