/*
 * Turns analytics metadata carried on Siren entities into Google Analytics hits: screen views,
 * plus events that carry enhanced-ecommerce promotions, impressions, product actions, checkouts
 * and purchases. track() passes each entity to handleAnalytics, which does nothing until
 * initialize() has switched trackingEnabled on from the remote "settings" entity. handleAnalytics
 * first writes agreement, advertising, context properties and impression context into
 * TrackingPersistence. It then runs a fixed sequence of senders for a view or a click. Each sender
 * skips itself when its data block is missing or getTracker() returns null. All senders share one
 * cached Tracker, so a screen name or currency set by one sender stays on the tracker for the hits
 * that follow.
 */
package it.galrivex.mobile.ecommerce.tracking;

import android.content.Context;
import android.util.Log;

import config.TrackingIds;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.IAnalyticsPromoClick;
import it.galrivex.mobile.commonassets.model.IAnalyticsPromoView;
import it.galrivex.mobile.commonassets.model.IAnalyticsProperty;
import it.galrivex.mobile.commonassets.model.IAnalyticsScreenView;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackEvent;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingCheckout;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingImpression;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingProduct;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingProductDetail;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingProductItem;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingTrolley;
import it.galrivex.mobile.commonassets.model.IAnalyticsTransaction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.NumberParser;
import it.galrivex.mobile.commonassets.util.HitParams;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.component.TrackingSettings;
import persistence.TrackingPersistence;
import logging.Logger;
import settings.SettingsApi;
import errors.SettingsException;
import tracking.EcommerceTracker;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EcommerceLegacyTracker implements EcommerceTracker {

    /**
     * Key looked up in the params map given to track; its String value chooses the branch in
     * handleAnalytics, and a missing value means "view".
     */
    private static final String ANALYTICS_TRACKER_ACTION_KEY = "ecommerce-tracker-action-key";
    private static final String ACTION_VIEW = "view";
    private static final String PROMOTION_ACTION_CLICK = "click";
    /**
     * Raw property name read from the entity in configureTracking; only the exact string "true"
     * turns the agreement on.
     */
    private static final String AGREEMENT_IXROTIA = "agreementIxrotia";
    /**
     * The four impression keys are written by storeImpressionContext and read back by
     * sendImpression, so an impression hit can reuse context stored by this entity or by an
     * earlier one.
     */
    private static final String IMPRESSIONS_LIST_PERSISTENCE_KEY = "impressions-list-persistence-key";
    private static final String IMPRESSION_CATEGORY_PERSISTENCE_KEY = "impressions-category-persistence-key";
    private static final String IMPRESSION_ACTION_PERSISTENCE_KEY = "impressions-action-persistence-key";
    private static final String IMPRESSION_SOURCE_PERSISTENCE_KEY = "impressions-source-persistence-key";
    private static final String PRODUCT_ACTION_CHECKOUT = "checkout";
    private static final String PRODUCT_ACTION_CLICK = "click";
    private static final String PRODUCT_ACTION_DETAIL = "detail";
    private static final String PRODUCT_ACTION_PURCHASE = "purchase";
    private static final String ACTION_ADD = "add";
    private static final String ACTION_REMOVE = "remove";
    /**
     * Persistence key for the user id: getTracker copies it into the tracker's "&uid" field, and
     * clearStaleTracker compares the two.
     */
    private static final String GA_UID = "gauId";
    /**
     * Settings property that initialize reads to decide trackingEnabled.
     */
    private static final String MOBILE_TRACK = "mobileTrack";

    /**
     * Stays false until initialize finds the MOBILE_TRACK property set to "true". While it is
     * false, handleAnalytics returns before touching persistence or the tracker.
     */
    private boolean trackingEnabled = false;
    /**
     * Created lazily by getTracker and dropped by clearStaleTracker when the user id changes.
     */
    private Tracker tracker;

    private TrackingSettings settings;
    private TrackingPersistence persistence;
    private Context context;

    /**
     * Only stores its collaborators: no tracker is created here, and tracking stays off until
     * initialize runs.
     */
    @Inject
    public EcommerceLegacyTracker(final Context context, final TrackingSettings settings, final TrackingPersistence persistence) {
        this.context = context;
        this.settings = settings;
        this.persistence = persistence;
    }

    /**
     * Handles GoogleAnalyticsTracking on click/view by SirenEntity.
     *
     * @param sirenEntity sirenEntity con metadati necessari per tracking
     * @param data  info aggiuntive sull'elemento cliccato/visualizzato
     */
    private void handleAnalytics(final ISirenEntity sirenEntity, final Map data) {
        if (!this.trackingEnabled) {
            return;
        }
        // Any exception from a step is caught below and logged, so it never reaches the caller of
        // track. The rest of the branch is skipped, though hits sent before the failure stay sent.
        try {
            // The three setup steps run before the switch so that the agreement, advertising flag
            // and stored properties are current when hits are built. storeImpressionContext has to
            // come before sendImpression so that an entity's own impression uses its own context.
            configureTracking(sirenEntity);
            setContextProperties(sirenEntity);
            storeImpressionContext(sirenEntity);
            // A null params map makes data.get throw. The catch below logs it, after the setup
            // steps have already run and before any hit is sent.
            String action = resolveAction(data);
            // Matching is exact and case-sensitive. Any action other than "view" or "click" falls
            // through both cases and sends nothing.
            switch (action) {
                // Each sender checks only its own data block, so one entity can produce up to six
                // hits, sent in this order.
                case "view" :
                    sendScreenView(sirenEntity);
                    sendPromoView(sirenEntity);
                    sendImpression(sirenEntity);
                    sendProductDetail(sirenEntity);
                    sendCheckout(sirenEntity);
                    sendTransaction(sirenEntity);
                    break;
                // Only the trolley sender reads the params map, where it looks up the quantity.
                case "click" :
                    sendPromoClick(sirenEntity);
                    sendTrackEvent(sirenEntity);
                    sendTrolleyEvent(sirenEntity, data);
                    sendProductClick(sirenEntity);
                    break;
            }
        } catch (Exception ee) {
            Logger.get("send-now").error("SPLASH_TEST - handleAnalytics Exception: %s", Log.getStackTraceString(ee));
        }
    }

    /**
     * The value is cast to String, so a non-String value throws ClassCastException, which
     * handleAnalytics catches.
     */
    private String resolveAction(final Map data) {
        String action = (String) data.get(ANALYTICS_TRACKER_ACTION_KEY);
        return action == null ? ACTION_VIEW : action;
    }

    /**
     * Copies each name/value pair of the entity's analytics context into persistence under the
     * property's own name.
     */
    private void setContextProperties(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsContext() != null) {
            Iterator<IAnalyticsProperty> i = sirenEntity.getGoogleAnalyticsContext().iterator();
            while (i.hasNext()) {
                IAnalyticsProperty p = i.next();
                persistence.store(p.getName(), p.getValue());
            }
        }
    }

    /**
     * The four list helpers skip a null list and pass each entry to the matching single-property
     * adder, which checks the entry on its own. One bad entry is dropped without affecting the
     * others.
     */
    private void addProductDimensions(final Product product, List<IAnalyticsProperty> dimensions) {
        if (dimensions == null) return;
        for (IAnalyticsProperty iAnalyticsProperty : dimensions) {
            addProductDimension(iAnalyticsProperty, product);
        }
    }

    /**
     * Takes a HitParams callback, so the same code can fill an EventBuilder or a ScreenViewBuilder
     * through the lambdas written at each call site.
     */
    private void applyDimensions(final HitParams<Integer, String> params, List<IAnalyticsProperty> dimensions ) {
        if (dimensions == null) return;
        for (IAnalyticsProperty iAnalyticsProperty : dimensions) {
            addDimension(iAnalyticsProperty, params);
        }
    }

    private void addProductMetrics(final Product product, List<IAnalyticsProperty> metrics) {
        if (metrics == null) return;
        for (IAnalyticsProperty iAnalyticsProperty : metrics) {
            addProductMetric(iAnalyticsProperty, product);
        }
    }

    private void applyMetrics(final HitParams<Integer, Float> params, List<IAnalyticsProperty> metrics) {
        if (metrics == null) return;
        for (IAnalyticsProperty iAnalyticsProperty : metrics) {
            addMetric(iAnalyticsProperty, params);
        }
    }

    /**
     * Sends one event carrying a single promotion, marked with the promotion action "click".
     */
    private void sendPromoClick(ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackingPromoClick() == null || tracker == null) {
            return;
        }
        IAnalyticsPromoClick promoClickData = sirenEntity.getGoogleAnalyticsTrackingPromoClick();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(valueOrEmpty(promoClickData.getCategory()))
                .setAction(valueOrEmpty(promoClickData.getAction()))
                .setLabel(valueOrEmpty(promoClickData.getLabel()))
                .addPromotion(buildPromotion(
                        valueOrEmpty(promoClickData.getId()),
                        valueOrEmpty(promoClickData.getName()),
                        valueOrEmpty(promoClickData.getCreative()),
                        valueOrEmpty(promoClickData.getPosition())
                ))
                .setPromotionAction(PROMOTION_ACTION_CLICK);
        // The lambdas adapt the builder's setCustomDimension and setCustomMetric to HitParams.put.
        applyDimensions((index, value) -> builder.setCustomDimension(index, value), promoClickData.getDimensions());
        applyMetrics((index, value) -> builder.setCustomMetric(index, value), promoClickData.getMetrics());
        // The screen name is set on the shared tracker, not on the hit, so it also applies to
        // later hits until another sender changes it.
        tracker.setScreenName(valueOrEmpty(promoClickData.getScreenName()));
        tracker.send(builder.build());
    }

    /**
     * Builds the same event as sendPromoClick but sets no promotion action.
     */
    private void sendPromoView(final ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackingPromoView() == null || tracker == null) {
            return;
        }
        IAnalyticsPromoView promoViewData = sirenEntity.getGoogleAnalyticsTrackingPromoView();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(valueOrEmpty(promoViewData.getCategory()))
                .setAction(valueOrEmpty(promoViewData.getAction()))
                .setLabel(valueOrEmpty(promoViewData.getLabel()))
                .addPromotion(buildPromotion(
                        valueOrEmpty(promoViewData.getId()),
                        valueOrEmpty(promoViewData.getName()),
                        valueOrEmpty(promoViewData.getCreative()),
                        valueOrEmpty(promoViewData.getPosition())
                ));
        applyDimensions((index, value) -> builder.setCustomDimension(index, value), promoViewData.getDimensions());
        applyMetrics((index, value) -> builder.setCustomMetric(index, value), promoViewData.getMetrics());
        tracker.setScreenName(valueOrEmpty(sirenEntity.getGoogleAnalyticsTrackingPromoView().getScreenName()));
        tracker.send(builder.build());
    }

    /**
     * Sets the screen name on the tracker and sends a screen-view hit with custom dimensions and
     * metrics.
     */
    private void sendScreenView(final ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackingScreenView() == null || tracker == null) {
            return;
        }
        IAnalyticsScreenView data = sirenEntity.getGoogleAnalyticsTrackingScreenView();
        tracker.setScreenName(valueOrEmpty(data.getName()));
        // Dimensions are applied after resetScreen and before setVirtualPath, so any
        // persistence.format call made in addDimension runs between those two persistence updates.
        persistence.resetScreen();
        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
        applyDimensions((index, value) -> screenViewBuilder.setCustomDimension(index, value), data.getDimensions());
        applyMetrics((index, value) -> screenViewBuilder.setCustomMetric(index, value), data.getMetrics());
        persistence.setVirtualPath(valueOrEmpty(data.getVirtualPath()));
        tracker.send(screenViewBuilder.build());

    }

    /**
     * Unlike the other senders, this one passes category, action and label straight from the data,
     * without valueOrEmpty cleaning.
     */
    private void sendTrackEvent(final ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackEvent() == null || tracker == null) {
            return;
        }
        IAnalyticsTrackEvent data = sirenEntity.getGoogleAnalyticsTrackEvent();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(data.getCategory())
                .setAction(data.getAction())
                .setLabel(data.getLabel());
        applyDimensions((index, value) -> builder.setCustomDimension(index, value), data.getDimensions());
        applyMetrics((index, value) -> builder.setCustomMetric(index, value), data.getMetrics());
        tracker.send(builder.build());
    }

    /**
     * The agreement changes only when the property is present. Any value other than the exact
     * string "true" stores false. The advertising flag is copied from settings on every call.
     */
    private void configureTracking(final ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getPropertiesAsRawMap() != null) {
            if (sirenEntity.getPropertiesAsRawMap().get(AGREEMENT_IXROTIA) != null) {
                persistence.setAgreement("true".equals(
                        sirenEntity.getPropertiesAsRawMap().get(AGREEMENT_IXROTIA)));
            }
        }
        persistence.setAdvertisingEnabled(settings.isAdvertisingAllowed());
        // Calling getTracker here can create the cached tracker and refresh its user id as a side
        // effect.
        if (getTracker() != null) {
            getTracker().enableAdvertisingIdCollection(settings.isAdvertisingAllowed());
        }
    }

    /**
     * Adds one Product per item, then a "checkout" product action whose step comes from
     * parseInteger. A null or empty step gives 0, and a non-numeric step throws
     * NumberFormatException, which handleAnalytics catches. The checkout option is passed as
     * given.
     */
    private void sendCheckout(final ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackingCheckout() == null || tracker == null) {
            return;
        }
        IAnalyticsTrackingCheckout data = sirenEntity.getGoogleAnalyticsTrackingCheckout();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(valueOrEmpty(data.getCategory()))
                .setAction(valueOrEmpty(data.getAction()))
                .setLabel(valueOrEmpty(data.getLabel()));
        if (data.getProducts() != null) {
            for (IAnalyticsTrackingProductItem p : data.getProducts()) {
                // The quantity defaults to 1 when it is missing or "0"; a price such as "12,50"
                // becomes 12.5 through parsePrice.
                Product product = new Product()
                        .setId(valueOrEmpty(p.getId()))
                        .setPrice(parsePrice(p.getPrice()))
                        .setQuantity(quantityOrDefault(p.getQuantity()));
                addProductDimensions(product, p.getDimensions());
                addProductMetrics(product, p.getMetrics());
                builder.addProduct(product);
            }
        }
        ProductAction productAction = new ProductAction(PRODUCT_ACTION_CHECKOUT)
                .setCheckoutStep(parseInteger(data.getStep()))
                .setCheckoutOptions(data.getOption());
        builder.setProductAction(productAction);
        applyDimensions((index, value) -> builder.setCustomDimension(index, value), data.getDimensions());
        applyMetrics((index, value) -> builder.setCustomMetric(index, value), data.getMetrics());
        tracker.setScreenName(valueOrEmpty(data.getScreenName()));
        tracker.send(builder.build());
    }

    /**
     * Only the product id, position, dimensions and metrics come from the entity's impression
     * block. Category, action, label and source list are read from persistence, where
     * storeImpressionContext left them.
     */
    private void sendImpression(final ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackingImpression() == null || tracker == null) {
            return;
        }
        IAnalyticsTrackingImpression data = sirenEntity.getGoogleAnalyticsTrackingImpression();
        Product product = new Product()
                .setId(valueOrEmpty(data.getId()))
                .setPosition(data.getPosition());
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(valueOrEmpty(persistence.read(IMPRESSION_CATEGORY_PERSISTENCE_KEY)))
                .setAction(valueOrEmpty(persistence.read(IMPRESSION_ACTION_PERSISTENCE_KEY)))
                .setLabel(valueOrEmpty(persistence.read(IMPRESSIONS_LIST_PERSISTENCE_KEY)))
                .addImpression(product, persistence.clean(persistence.read(IMPRESSION_SOURCE_PERSISTENCE_KEY)));
        applyDimensions((index, value) -> builder.setCustomDimension(index, value), data.getDimensions());
        applyMetrics((index, value) -> builder.setCustomMetric(index, value), data.getMetrics());
        tracker.send(builder.build());
    }

    /**
     * Stores the impression list name as given and the other three values after valueOrEmpty. When
     * read back, sendImpression cleans each value again.
     */
    private void storeImpressionContext(final ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTrackingImpressionContext() != null) {
            persistence.store(IMPRESSIONS_LIST_PERSISTENCE_KEY, sirenEntity
                    .getGoogleAnalyticsTrackingImpressionContext().getImpressionList());
            persistence.store(IMPRESSION_CATEGORY_PERSISTENCE_KEY, valueOrEmpty(sirenEntity
                    .getGoogleAnalyticsTrackingImpressionContext().getCategory()));
            persistence.store(IMPRESSION_ACTION_PERSISTENCE_KEY, valueOrEmpty(sirenEntity
                    .getGoogleAnalyticsTrackingImpressionContext().getAction()));
            persistence.store(IMPRESSION_SOURCE_PERSISTENCE_KEY, valueOrEmpty(sirenEntity
                    .getGoogleAnalyticsTrackingImpressionContext().getImpressionSource()));
        }
    }

    /**
     * Sends a "click" product action for one product. The action list name is cleaned, but the
     * screen name is set on the tracker as given.
     */
    private void sendProductClick(final ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackingProduct() == null || tracker == null) {
            return;
        }
        IAnalyticsTrackingProduct data = sirenEntity.getGoogleAnalyticsTrackingProduct();
        tracker.setScreenName(data.getScreenName());

        HitBuilders.EventBuilder evtBuilder = new HitBuilders.EventBuilder()
                .setAction(valueOrEmpty(data.getAction()))
                .setLabel(valueOrEmpty(data.getLabel()))
                .setCategory(valueOrEmpty(data.getCategory()))
                .addProduct(new Product()
                        .setId(valueOrEmpty(data.getId()))
                        .setPosition(data.getPosition()))
                .setProductAction(new ProductAction(PRODUCT_ACTION_CLICK)
                        .setProductActionList(valueOrEmpty(data.getActionList())));
        applyDimensions((index, value) -> evtBuilder.setCustomDimension(index, value), data.getDimensions());
        applyMetrics((index, value) -> evtBuilder.setCustomMetric(index, value), data.getMetrics());

        tracker.send(evtBuilder.build());
    }

    /**
     * Sends a "detail" product action for one product, using the same price and quantity parsing
     * as checkout.
     */
    private void sendProductDetail(final ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackingProductDetail() == null || tracker == null) {
            return;
        }
        IAnalyticsTrackingProductDetail data = sirenEntity.getGoogleAnalyticsTrackingProductDetail();
        tracker.setScreenName(valueOrEmpty(data.getScreenName()));
        HitBuilders.EventBuilder evtBuilder = new HitBuilders.EventBuilder()
                .setAction(valueOrEmpty(data.getAction()))
                .setCategory(valueOrEmpty(data.getCategory()))
                .setLabel(valueOrEmpty(data.getLabel()))
                .addProduct(new Product()
                        .setId(valueOrEmpty(data.getId()))
                        .setPrice(parsePrice(data.getPrice()))
                        .setQuantity(quantityOrDefault(data.getQuantity())))
                .setProductAction(new ProductAction(PRODUCT_ACTION_DETAIL));
        applyDimensions((index, value) -> evtBuilder.setCustomDimension(index, value), data.getDimensions());
        applyMetrics((index, value) -> evtBuilder.setCustomMetric(index, value), data.getMetrics());
        tracker.send(evtBuilder.build());
    }

    /**
     * Sends the purchase as a screen-view hit carrying a "purchase" product action with
     * transaction id, revenue and shipping. A null action block throws NullPointerException, which
     * handleAnalytics catches.
     */
    private void sendTransaction(final ISirenEntity sirenEntity) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTransaction() == null || tracker == null) {
            return;
        }
        IAnalyticsTransaction data = sirenEntity.getGoogleAnalyticsTransaction();
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        if (data.getProducts() != null) {
            for (IAnalyticsTrackingProductItem p : data.getProducts()) {
                Product product = new Product()
                        .setId(p.getId())
                        .setPrice(parsePrice(p.getPrice()))
                        .setQuantity(quantityOrDefault(p.getQuantity()));
                addProductDimensions(product, p.getDimensions());
                addProductMetrics(product, p.getMetrics());
                builder.addProduct(product);
            }
        }
        builder.setProductAction(new ProductAction(PRODUCT_ACTION_PURCHASE)
                .setTransactionId(valueOrEmpty(data.getAction().getTransactionId()))
                .setTransactionRevenue(parsePrice(data.getAction().getTransactionRevenue()))
                .setTransactionShipping(parsePrice(data.getAction().getTransactionShipping())));
        applyDimensions((index, value) -> builder.setCustomDimension(index, value), data.getDimensions());
        applyMetrics((index, value) -> builder.setCustomMetric(index, value), data.getMetrics());
        tracker.setScreenName(data.getScreenName());
        // "&cu" is the currency-code hit parameter. Because it is set on the shared tracker, it
        // also applies to later hits.
        tracker.set("&cu", data.getCu());
        tracker.send(builder.build());
        // Asks the SDK to dispatch the hits queued locally right away instead of waiting for the
        // next scheduled dispatch.
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }

    /**
     * The quantity comes from the "quantity" entry of the params map, cast to String, not from the
     * trolley block; missing or "0" becomes 1.
     */
    private void sendTrolleyEvent(final ISirenEntity sirenEntity, Map data) {
        Tracker tracker = getTracker();
        if (sirenEntity == null || sirenEntity.getGoogleAnalyticsTrackingTrolley() == null || tracker == null) {
            return;
        }
        IAnalyticsTrackingTrolley trolleyInfo = sirenEntity.getGoogleAnalyticsTrackingTrolley();
        tracker.setScreenName(trolleyInfo.getScreenName());
        HitBuilders.EventBuilder evtBuilder = new HitBuilders.EventBuilder()
                .setCategory(valueOrEmpty(trolleyInfo.getCategory()))
                .setAction(valueOrEmpty(trolleyInfo.getAction()))
                .setLabel(valueOrEmpty(trolleyInfo.getLabel()))
                .addProduct(new Product()
                        .setId(valueOrEmpty(trolleyInfo.getId()))
                        .setQuantity(quantityOrDefault((String) data.get("quantity"))))
                .setProductAction(new ProductAction(trolleyActionName(trolleyInfo.getAction()))
                        .setProductActionList(valueOrEmpty(trolleyInfo.getActionList())));
        applyDimensions((index, value) -> evtBuilder.setCustomDimension(index, value), trolleyInfo.getDimensions());
        applyMetrics((index, value) -> evtBuilder.setCustomMetric(index, value), trolleyInfo.getMetrics());
        tracker.send(evtBuilder.build());
    }

    /**
     * Matches without regard to case and returns the lowercase name: "ADD" gives "add" and
     * "Remove" gives "remove". Any other value, including null, gives null.
     */
    private String trolleyActionName(final String action) {
        if (action != null && action.equalsIgnoreCase(ACTION_ADD)) {
            return ACTION_ADD;
        }

        if (action != null && action.equalsIgnoreCase(ACTION_REMOVE)) {
            return ACTION_REMOVE;
        }

        return null;
    }

    // drops the cached tracker when its user id no longer matches the stored one
    private void clearStaleTracker() {
        // A tracker with no "&uid" is kept. The check ignores case, so "ABC" and "abc" match. When
        // the stored id is null but the tracker has one, equalsIgnoreCase(null) is false and the
        // tracker is dropped.
        if (tracker != null && tracker.get("&uid") != null && !tracker.get("&uid")
                .equalsIgnoreCase(persistence.read(GA_UID))) {
            tracker = null;
        }
    }

    /**
     * The property name is the dimension index. A name that does not parse falls back to -42,
     * which fails the index > 0 check. For example, name "5" with value "red" sets dimension 5,
     * while name "x" or a blank value adds nothing.
     */
    private void addProductDimension(final IAnalyticsProperty dimensionData, final Product product) {
        if (dimensionData == null) return;
        int index = NumberParser.parseIntOr(dimensionData.getName(), -42);
        String value = persistence.clean(dimensionData.getValue());
        if (index > 0 && !StringUtils.isBlank(value)) {
            product.setCustomDimension(index, value);
        }
    }

    /**
     * Same checks as addProductDimension. After them, the value is rebuilt by persistence.format
     * from the settings, the raw value and the cleaned value before it is stored.
     */
    private void addDimension(final IAnalyticsProperty dimensionData, final HitParams<Integer, String> hitParams) {
        if (dimensionData == null) return;
        int index = NumberParser.parseIntOr(dimensionData.getName(), -42);
        String value = persistence.clean(dimensionData.getValue());
        if (index > 0 && !StringUtils.isBlank(value)) {
            value = persistence.format(settings, dimensionData.getValue(), value);
            hitParams.put(index, value);
        }
    }

    /**
     * The value must parse as an Integer. When parseIntegerOrNull returns null, the metric is
     * skipped even if the index is valid.
     */
    private void addProductMetric(final IAnalyticsProperty metricData, final Product product) {
        if (metricData == null) return;
        int index = NumberParser.parseIntOr(metricData.getName(), -42);
        Integer metric = NumberParser.parseIntegerOrNull(persistence.clean(metricData.getValue()));
        if (index > 0 && metric != null) {
            product.setCustomMetric(index, metric);
        }
    }

    /**
     * Hit-level metrics are Floats, unlike product metrics, which are Integers.
     */
    private void addMetric(final IAnalyticsProperty metricData, final HitParams<Integer, Float> hitParams) {
        if (metricData == null) return;
        int index = NumberParser.parseIntOr(metricData.getName(), -42);
        Float metric = NumberParser.parseFloatOrNull(persistence.clean(metricData.getValue()));
        if (index > 0 && metric != null) {
            hitParams.put(index, metric);
        }
    }

    /**
     * Null or "" gives 0.0. Commas become dots, so "1,99" gives 1.99. A value such as "1.234,5"
     * becomes "1.234.5" and throws NumberFormatException, which handleAnalytics catches.
     */
    private double parsePrice(final String price) {
        return price != null && !price.equals("") ? Double.parseDouble(price.replace(",", ".")) : 0.0D;
    }

    /**
     * Null or "" gives 0. Any other text goes to Integer.parseInt, so "3" gives 3, while " 3" or
     * "2.5" throws NumberFormatException.
     */
    private int parseInteger(final String numberAsString) {
        return numberAsString != null && !numberAsString.equals("") ? Integer.parseInt(numberAsString) : 0;
    }

    /**
     * Id, name and creative go through valueOrEmpty again; the position is set as given.
     */
    private Promotion buildPromotion(final String id, final String name, final String creative, final String position) {
        return new Promotion()
                .setId(valueOrEmpty(id))
                .setName(valueOrEmpty(name))
                .setCreative(valueOrEmpty(creative))
                .setPosition(position);
    }

    /**
     * Cleans the value through persistence first, then turns a null result into "", so builders
     * never receive null from here.
     */
    private String valueOrEmpty(String value) {
        value = persistence.clean(value);
        return value == null ? "" : value;
    }

    // default is "1"
    private int quantityOrDefault(String value) {
        // A result of 0 maps to 1 as well, so "0", "", null and "1" all give 1, while "3" gives 3.
        return parseInteger(value) == 0 ? 1 : parseInteger(value);
    }

    @Override
    public void track(final ISirenObject sirenObject, final Map params) {
        // Objects that are not ISirenEntity instances, and null, are ignored without logging.
        if (sirenObject == null || !(sirenObject instanceof ISirenEntity)) return;
        handleAnalytics((ISirenEntity) sirenObject, params);
    }

    @Override
    public void initialize() {
        // This local SettingsApi shadows the TrackingSettings field for the rest of the method.
        SettingsApi settings = ServiceInjector.InjectorLocator.fromContext(context).getInstance(SettingsApi.class);
        try {
            // Tracking is enabled only when the fetched entity's MOBILE_TRACK property equals
            // "true", ignoring case. If the fetch throws SettingsException or IOException, the
            // stack trace is printed and trackingEnabled keeps its previous value.
            SettingsApi.Response response = settings.fetch("settings");
            ISirenEntity config = response != null ? (ISirenEntity) response.getEntity() : null;
            this.trackingEnabled = config != null && config.getPropertiesAsMap().get(MOBILE_TRACK) != null && "true"
                    .equalsIgnoreCase((String) config.getPropertiesAsMap().get(MOBILE_TRACK));
        } catch(SettingsException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, so the cached tracker and the trackingEnabled flag stay as they are.
     */
    @Override
    public void clear() {

    }

    // returns null when tracking is disabled, but still refreshes the user id on a cached tracker
    private Tracker getTracker() {
        // current stays null unless settings allow tracking. The cached tracker is reused when its
        // user id still matches; otherwise a new one is created with IP anonymization on.
        Tracker current = null;
        if (settings.isTrackingEnabled()) {
            clearStaleTracker();
            if (tracker == null) {
                tracker = GoogleAnalytics.getInstance(context.getApplicationContext())
                        .newTracker(TrackingIds.PROPERTY_ID);
                tracker.setAnonymizeIp(true);
            }
            current = tracker;
        }
        // Runs even when tracking is disabled, so a tracker cached earlier still gets the stored
        // user id copied into "&uid". A null stored id leaves the previous value in place.
        if (tracker != null) {
            if (persistence.read(GA_UID) != null) {
                tracker.set("&uid", persistence.read(GA_UID));
            }
        }
        return current;
    }
}
