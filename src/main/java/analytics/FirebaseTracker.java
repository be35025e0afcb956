/*
 * Turns Siren entities into Firebase Analytics ecommerce and screen events, and maps cookie
 * preferences onto Firebase consent mode. trackObject hands each entity to handleAnalytics, which
 * refreshes shared helper values and the top-fragment pair, then runs either the view group or the
 * click group of trackers, chosen by the action key in the params map. Each tracker builds its
 * parameter Bundle with buildBundle, adds an "items" list made by mapToBundle, logs one event and
 * then pushes the helper's gauId into the Firebase user id. SharedPreferences keep the last gauId
 * and the last purchase transaction id, and loadSettings decides whether handleAnalytics does
 * anything at all.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;

import cache.SirenCache;
import it.galrivex.mobile.commonassets.SirenApplication;
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingBanner;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingImpressionProduct;
import it.galrivex.mobile.commonassets.model.IAnalyticsPromoClick;
import it.galrivex.mobile.commonassets.model.IAnalyticsPromoView;
import it.galrivex.mobile.commonassets.model.IAnalyticsProperty;
import it.galrivex.mobile.commonassets.model.IAnalyticsScreenView;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingImpression;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingProduct;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingProductDetail;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingProductItem;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingTrolley;
import it.galrivex.mobile.commonassets.model.IAnalyticsTransaction;
import it.galrivex.mobile.commonassets.model.IFirebaseAddToWishListEvent;
import it.galrivex.mobile.commonassets.model.IFirebaseGenericTrackEvent;
import it.galrivex.mobile.commonassets.model.IFirebaseTrackingCheckout;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import logging.Logger;
import siren.io.SirenParseException;
import tracking.EcommerceTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseTracker implements EcommerceTracker {

    /**
     * Cast to SirenApplication in updateCurrentFragment, so it must be the application context,
     * not an activity.
     */
    private final Context context;
    /**
     * Consent source read on every event: the performance flag switches Firebase collection in
     * getAnalytics, and the targeting flag switches ecommerce in the helper through syncSettings.
     */
    private final CookieConsentRepository trackingConfig;
    /**
     * Shared key/value store used for placeholder expansion, for gauId lookups and for writing
     * typed values into Bundles through putParam.
     */
    private AnalyticsParams trackingHelper;
    /**
     * Holds the "gauId" and "fa-trans-id" entries that persist between events.
     */
    private SharedPreferences preferences;
    /**
     * Starts true, so events are tracked until loadSettings has read the cached settings.
     */
    private boolean trackingEnabled = true;
    /**
     * Created lazily by getAnalytics. The promo trackers and the gauId branch of
     * setTrackingProperty read the field directly, so they rely on an earlier getAnalytics call
     * having set it.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Compared by reference with previousFragment to tell a new screen from a repeated event on
     * the same screen.
     */
    private Fragment currentFragment;
    private Fragment previousFragment;

    /**
     * Only stores the collaborators; the Firebase instance is not created until the first
     * getAnalytics call.
     */
    public FirebaseTracker(Context context, CookieConsentRepository trackingConfig, AnalyticsParams trackingHelper, SharedPreferences preferences) {
        this.context = context;
        this.trackingConfig = trackingConfig;
        this.trackingHelper = trackingHelper;
        this.preferences = preferences;
    }

    /**
     * Logs view_item_list with one item Bundle for each impression product, in list order.
     */
    private void trackItemListView(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTrackingImpression() != null) {
            IAnalyticsTrackingImpression impression = sirenEntity.getGoogleAnalyticsTrackingImpression();

            //costruisco parameters, dimensions, metrics
            Bundle parameterBundle = buildBundle(impression.getParameters(), impression.getDimensions(), impression.getMetrics());

            ArrayList<Bundle> itemList = new ArrayList<>();
            for (AnalyticsTrackingImpressionProduct product : impression.getProducts()) {
                itemList.add(mapToBundle(product.getData()));
            }
            parameterBundle.putParcelableArrayList("items", itemList);

            getAnalytics().logEvent("view_item_list", parameterBundle);
            // Every tracker ends this way, so the Firebase user id follows whatever gauId the
            // helper holds after the entity's context properties were stored.
            setTrackingProperty("gauId",trackingHelper.getValue("gauId"));
        }
    }

    /**
     * Logs select_item for a single product and attaches the product's list position.
     */
    private void trackProductSelect(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTrackingProduct() != null) {

            IAnalyticsTrackingProduct data = sirenEntity.getGoogleAnalyticsTrackingProduct();

            Bundle parameterBundle = buildBundle(data.getParameters(), data.getDimensions(), data.getMetrics());

            Bundle productBundle = mapToBundle(data.getProduct());
            // Put after mapToBundle, so the position replaces any "index" entry that the product
            // map itself carried.
            productBundle.putInt("index", data.getPosition());

            parameterBundle.putParcelableArrayList("items", singletonItems(productBundle));

            FirebaseAnalytics analytics = getAnalytics();

            analytics.logEvent("select_item", parameterBundle);
            setTrackingProperty("gauId",trackingHelper.getValue("gauId"));
        }
    }

    /**
     * Logs view_item with the product detail as the only item.
     */
    private void trackProductView(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTrackingProductDetail() != null) {

            IAnalyticsTrackingProductDetail data = sirenEntity.getGoogleAnalyticsTrackingProductDetail();
            Bundle parameterBundle = buildBundle(data.getParameters(), data.getDimensions(), data.getMetrics());

            Bundle product = mapToBundle(data.getProduct());

            parameterBundle.putParcelableArrayList("items", singletonItems(product));

            FirebaseAnalytics analytics = getAnalytics();
            analytics.logEvent("view_item", parameterBundle);
            setTrackingProperty("gauId",trackingHelper.getValue("gauId"));

        }
    }

    /**
     * Logs purchase at most once per transaction id, and only when the top fragment changed since
     * the previous event.
     */
    private void trackPurchase(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTransaction() != null && currentFragment != previousFragment) {
            IAnalyticsTransaction data = sirenEntity.getGoogleAnalyticsTransaction();
            String transactionId = decodeValue(data.getAction().getTransactionId());
            // Compared with the stored id: if the same transaction "T1" is shown again, lastTrans
            // equals "T1" and nothing is logged.
            String lastTrans = preferences.getString("fa-trans-id", "");
            if (!lastTrans.equals(transactionId)) {

                // Written synchronously before the Bundle is built, so if a later step throws, the
                // id stays stored and a retry of the same transaction is skipped.
                preferences.edit().putString("fa-trans-id", transactionId).commit();

                // Build parameters from parameters, dimensions and metrics
                Bundle parameterBundle = buildBundle(
                        data.getParameters(),
                        data.getDimensions(),
                        data.getMetrics()
                );

                // Add products if present
                if (data.getProducts() != null) {
                    ArrayList<Bundle> items = new ArrayList<>();
                    for (IAnalyticsTrackingProductItem product : data.getProducts()) {
                        items.add(mapToBundle(product.getParameters()));
                    }
                    parameterBundle.putParcelableArrayList("items", items);
                }

                FirebaseAnalytics analytics = getAnalytics();
                // These fixed keys are put after buildBundle and replace any same-named entries it
                // produced.
                parameterBundle.putString("transaction_id", transactionId);
                parameterBundle.putString("currency", decodeValue(data.getCu()));
                // parseAmount accepts a decimal comma, so a revenue of "12,50" is logged as 12.5.
                parameterBundle.putDouble("value", parseAmount(decodeValue(data.getAction().getTransactionRevenue())));
                parameterBundle.putDouble("shipping", parseAmount(decodeValue(data.getAction().getTransactionShipping())));
                analytics.logEvent("purchase", parameterBundle);
                setTrackingProperty("gauId",trackingHelper.getValue("gauId"));
            }
        }
    }

    /**
     * Logs add_to_cart or remove_from_cart. actionMap must be non-null, and its optional
     * "quantity" value chooses the event together with the trolley action.
     */
    private void trackTrolley(ISirenEntity sirenEntity, Map actionMap) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTrackingTrolley() != null) {

            IAnalyticsTrackingTrolley data = sirenEntity.getGoogleAnalyticsTrackingTrolley();

            // Costruisco parameters, dimensions, metrics, con buildBundle
            Bundle parameterBundle = buildBundle(
                    data.getParameters(),
                    data.getDimensions(),
                    data.getMetrics()
            );

            // Estraggo quantità dal mapping esterno se presente
            String quantityStr = (String) actionMap.get("quantity");
            // A missing or "0" quantity becomes 1, so only an explicit negative value counts as a
            // removal.
            int quantity = parseQuantity(quantityStr);

            // With "-2" this is false: the quantity is not written into the product, and
            // getCartEventName returns remove_from_cart whatever the action says.
            boolean isSetQuantity = quantity >= 0;

            // Costruisco lista items
            ArrayList<Bundle> itemList = new ArrayList<>();
            if (data.getProducts() != null) {
                for (HashMap<String, String> product : data.getProducts()) {
                    // Only a single-product trolley gets the quantity, and it is written into the
                    // entity's own product map before conversion.
                    if (isSetQuantity && data.getProducts().size() == 1) {
                        product.put("quantity", String.valueOf(quantity));
                    }
                    itemList.add(mapToBundle(product));
                }
            }
            parameterBundle.putParcelableArrayList("items", itemList);

            // Recupero analytics
            FirebaseAnalytics analytics = getAnalytics();
            // Determino evento
            String eventName = getCartEventName(data.getAction(), !isSetQuantity);

            // eventName is null when the action is neither "add" nor "remove" and the quantity is
            // not negative.
            analytics.logEvent(eventName, parameterBundle);
            setTrackingProperty("gauId",trackingHelper.getValue("gauId"));
        }
    }

    /**
     * A negative quantity always means removal; otherwise "add" and "remove" are matched ignoring
     * case, and any other action, including null, yields null.
     */
    private String getCartEventName(String action, boolean negativeQuantity) {

        if(negativeQuantity) {
            return "remove_from_cart";
        }

        if(action != null){
            if(action.equalsIgnoreCase("add")) {
                return "add_to_cart";
            } else if (action.equalsIgnoreCase("remove")) {
                return "remove_from_cart";
            }
        }

        return null;
    }

    /**
     * Shared by the single checkout view and the multiple checkouts sent on click; the checkout
     * step picks the event name.
     */
    private void trackCheckout(IFirebaseTrackingCheckout data) {
        Bundle parameterBundle = buildBundle(
                data.getParameters(),
                data.getDimensions(),
                data.getMetrics()
        );

        // Aggiunta dei prodotti, se presenti
        if (data.getProducts() != null) {
            ArrayList<Bundle> items = new ArrayList<>();
            for (IAnalyticsTrackingProductItem product : data.getProducts()) {
                Bundle bundle = mapToBundle(product.getParameters());
                items.add(bundle);
            }
            parameterBundle.putParcelableArrayList("items", items);
        }

        // Recupero analytics e determino evento
        FirebaseAnalytics analytics = getAnalytics();
        if(analytics != null) {
            // An unknown step gives an empty event name from getCheckoutEventName.
            analytics.logEvent(getCheckoutEventName(data.getStep()), parameterBundle);
            setTrackingProperty("gauId", trackingHelper.getValue("gauId"));
        }
    }

    /**
     * gauId, matched ignoring case, becomes the Firebase user id and is remembered in preferences;
     * every other key becomes a Firebase user property.
     */
    private void setTrackingProperty(String key, String value) {

        if("gauId".equalsIgnoreCase(key)) {
            // Read before any write, so a null value clears the user id only when some gauId was
            // stored before.
            String formerGauId = preferences.getString("gauId", null);
            if(value != null) {
                preferences.edit().putString("gauId", value).apply();
                firebaseAnalytics.setUserId(value);
            } else {
                if(!StringUtils.isNullOrEmpty(formerGauId)) {
                    firebaseAnalytics.setUserId(null);
                }
            }
        } else {
            getAnalytics().setUserProperty(key, value);
        }
    }

    /**
     * Null or empty gives 0. Commas become dots, so "1234,5" parses as 1234.5, while "1.234,50"
     * becomes "1.234.50" and throws NumberFormatException up to handleAnalytics.
     */
    private double parseAmount(String value) {
        if (value == null || value.equals(""))
            return 0.00d;

        return Double.parseDouble(value.replace(",", "."));
    }

    /**
     * Null or empty gives 0; any non-numeric text throws NumberFormatException, which
     * handleAnalytics catches.
     */
    private int parseIntSafe(String value) {
        if (value == null || value.equals(""))
            return 0;

        return Integer.parseInt(value);
    }

    /**
     * Maps checkout steps "0" to "3" onto the four cart and checkout events; any other step, or
     * null, gives an empty string.
     */
    private String getCheckoutEventName(String event) {

        if(event != null) {
            switch (event) {
                case "0": return "view_cart";
                case "1": return "begin_checkout";
                case "2": return "add_shipping_info";
                case "3": return "add_payment_info";
            }
        }

        return "";

    }

    /**
     * Wraps a single Bundle into an ArrayList.
     *
     * @param singleBundle The Bundle to wrap
     * @return An ArrayList containing the single bundle
     */
    private ArrayList singletonItems(Bundle singleBundle) {
        ArrayList<Bundle> items = new ArrayList<>();
        items.add(singleBundle);
        return items;
    }

    /**
     * Turns free text into a lowercase token of letters, digits and single underscores. " Caffè
     * Latte! " becomes "Caffe Latte!", then "Caffe_Latte_", then "caffe_latte_", and finally
     * "caffe_latte".
     */
    private String sanitizeParamValue(String value) {

        if(!StringUtils.isNullOrEmpty(value)){
            // Only the listed lowercase accented vowels are folded; others, including uppercase
            // accented letters, fall to the next step and become underscores.
            String newValue = value.trim()
                    .replaceAll("[à|á|ã|â|ä]", "a")
                    .replaceAll("[è|é|ê|ë]", "e")
                    .replaceAll("[ì|î|ï]", "i")
                    .replaceAll("[ò|ô]", "o")
                    .replaceAll("[ù|ü|û]", "u")
                    .replaceAll("[^a-zA-Z0-9]", "_")
                    .replaceAll("([^a-zA-Z0-9]+)\\1+", "_");
            newValue = newValue.toLowerCase();
            // Only one trailing underscore is removed; a leading underscore is kept.
            if(newValue.endsWith("_")) {
                return newValue.substring(0, newValue.length() - 1);
            }
            return newValue;
        }

        return "";
    }

    /**
     * Always returns a non-null string, so the putString calls that use it never store null.
     */
    private String decodeValue(String value) {
        String decoded = trackingHelper.expandPlaceholders(value);
        return decoded == null ? "" : decoded;
    }

    /**
     * Null, empty or "0" gives 1; any other number, including a negative one, is returned as
     * parsed.
     */
    private int parseQuantity(String quantity) {
        if(parseIntSafe(quantity) == 0) {
            return 1;
        } else {
            return parseIntSafe(quantity);
        }
    }

    /**
     * Creates the instance once, then re-applies collection on each call, so a change in
     * performance consent takes effect with the next event.
     */
    private FirebaseAnalytics getAnalytics() {

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        //Enable collection according to the trackingConfig parameter
        firebaseAnalytics.setAnalyticsCollectionEnabled( trackingConfig.isPerformanceAllowed() );
        return firebaseAnalytics;
    }

    /**
     * A missing action key defaults to "view"; a null map throws here, and handleAnalytics catches
     * it.
     */
    private String getTrackerAction(Map actionMap) {
        String action = (String) actionMap.get("ecommerce-tracker-action-key");
        if (action == null) {
            action = "view";
        }

        return action;
    }

    /**
     * Logs add_to_wishlist for one product and copies the product's currency to the event level.
     */
    private void trackAddToWishList(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getFirebaseAddToWishListEvent() != null) {
            IFirebaseAddToWishListEvent event = sirenEntity.getFirebaseAddToWishListEvent();

            Bundle parameterBundle = buildBundle(event.getParameters(), event.getDimensions(), event.getMetrics());

            Bundle product = mapToBundle(event.getProduct());

            parameterBundle.putParcelableArrayList("items", singletonItems(product));
            parameterBundle.putString("currency", product.getString("currency"));

            getAnalytics().logEvent("add_to_wishlist", parameterBundle);
            setTrackingProperty("gauId",trackingHelper.getValue("gauId"));
        }
    }

    /**
     * Context properties are stored first so trackers can read them from the helper, and the
     * fragment pair is updated before the trackers that compare it.
     */
    private void handleAnalytics(ISirenEntity sirenEntity, Map actionMap) {
        if (trackingEnabled) {
            try {
                sendContextProperties(sirenEntity);
                syncSettings(sirenEntity);
                updateCurrentFragment();

                String action = getTrackerAction(actionMap);

                // Only "view" and "click" reach trackers; any other action stops after the
                // preparation steps.
                switch (action) {
                    case "view":
                        trackScreenView(sirenEntity);
                        trackPromotionView(sirenEntity);
                        trackItemListView(sirenEntity);
                        trackProductView(sirenEntity);
                        trackPurchase(sirenEntity);
                        trackFirebaseCheckout(sirenEntity);
                        return;

                    case "click":
                        trackPromotionClick(sirenEntity);
                        trackGenericEvent(sirenEntity, actionMap);
                        trackTrolley(sirenEntity, actionMap);
                        trackAddToWishList(sirenEntity);
                        trackProductSelect(sirenEntity);
                        trackCheckouts(sirenEntity);
                        break;
                }
            } catch (Exception e){
                Logger.tag("send-now").d("SPLASH_TEST - handleAnalytics Exception: %s", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Copies each context property name and value into the helper, replacing earlier values under
     * the same name.
     */
    private void sendContextProperties(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsContext() != null) {

            List<IAnalyticsProperty> properties = sirenEntity.getGoogleAnalyticsContext();
            for (IAnalyticsProperty property : properties) {
                trackingHelper.putValue(property.getName(), property.getValue());
            }
        }
    }

    /**
     * When the activity is not a CommonBaseActivity, neither fragment field changes, so the
     * fragment-gated trackers compare the same values as on the previous event.
     */
    private void updateCurrentFragment() {
        SirenApplication application = (SirenApplication) context;
        if (application.getActivityContext() instanceof CommonBaseActivity) {
            CommonBaseActivity activity = (CommonBaseActivity) application.getActivityContext();

            previousFragment = currentFragment;

            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            // An empty fragment list throws here, and handleAnalytics catches it. The top (last)
            // fragment is used: the first is the drawer's menu, which stays while screens change.
            currentFragment = fragments.get(fragments.size() - 1);
            Logger.debug("CURRENT-FRAGMENT: %s", currentFragment.toString());
        }
    }

    /**
     * Everything from the first '$' to the end is used as a helper key. For "search_$query", the
     * helper value stored under "$query" replaces that part; a null value yields "search_null".
     */
    private String resolveEventName(String eventName) {
        if (!StringUtils.isNullOrEmpty(eventName) && eventName.contains("$")) {
            String token = eventName.substring(eventName.indexOf('$'));
            String replaceKey = trackingHelper.getValue(token);
            eventName = eventName.substring(0, eventName.indexOf('$')) + replaceKey;
        }

        return eventName;
    }

    /**
     * Sends each checkout in list order, then blocks the calling thread for one second, so three
     * checkouts take about three seconds.
     */
    private void trackCheckouts(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getMultipleFirebaseTrackingCheckout() != null && sirenEntity.getMultipleFirebaseTrackingCheckout().size() > 0) {

            for (IFirebaseTrackingCheckout checkout : sirenEntity.getMultipleFirebaseTrackingCheckout()) {
                trackCheckout(checkout);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // The RuntimeException reaches the handleAnalytics catch, so the remaining
                    // checkouts are not sent.
                    throw new RuntimeException(e);
                }
            }

        }
    }

    /**
     * dimensions and metrics must be non-null, because both are copied with addAll; parameters may
     * be null.
     */
    private Bundle buildBundle(
            HashMap parameters,
            List dimensions,
            List metrics
    ) {
        Bundle parameterBundle = new Bundle();

        // Unisce dimensions e metrics in un'unica lista
        List<IAnalyticsProperty> properties = new ArrayList<>();
        properties.addAll(dimensions);
        properties.addAll(metrics);

        // Processing parameters
        if (parameters != null) {
            for (Object key : parameters.keySet()) {
                String strKey = (String) key;
                // Entries with an empty key or an empty value are skipped, not put as empty
                // strings.
                if (!StringUtils.isNullOrEmpty(strKey)) {
                    String value = (String) parameters.get(strKey);
                    if (!StringUtils.isNullOrEmpty(value)) {
                        String resolved = trackingHelper.expandPlaceholders(value);
                        trackingHelper.putParam(parameterBundle, strKey, resolved);
                    }
                }
            }
        }

        // Processing dimensions and metrics
        for (IAnalyticsProperty property : properties) {
            // The key stays null unless the property has a non-empty one, and such properties are
            // skipped.
            String key = null;
            if (property != null) {
                if (!StringUtils.isNullOrEmpty(property.getKey())) {
                    key = property.getKey();
                }

                if (!StringUtils.isNullOrEmpty(key) && !StringUtils.isNullOrEmpty(property.getValue())) {
                    String resolved = trackingHelper.expandPlaceholders(property.getValue());
                    // Both the raw value and its expanded form are given to the helper, which
                    // returns the value that is finally used.
                    String finalValue = trackingHelper.resolveDebugFlag(trackingConfig, property.getValue(), resolved);

                    // User properties go to Firebase through setTrackingProperty and are not added
                    // to the event Bundle.
                    if (property.isUserProperty()) {
                        setTrackingProperty(key, finalValue);
                    } else {
                        trackingHelper.putParam(parameterBundle, key, finalValue);
                        // The cd_debug_ixrotia dimension is both sent as a parameter and forwarded
                        // to setDebugFlags.
                        if (key.equalsIgnoreCase("cd_debug_ixrotia")) {
                            trackingHelper.setDebugFlags(finalValue);
                        }
                    }
                }
            }
        }

        return parameterBundle;
    }

    /**
     * Converts a map of string key-value pairs to a Bundle.
     * <p>
     * Each value has its placeholders expanded before it is put into the Bundle.
     * If the input map is null, an empty Bundle is returned.
     *
     * @param map map containing string key-value pairs to convert (may be null)
     * @return A new Bundle containing all entries from the map
     *
     * @see #singletonItems(Bundle)
     */
    private Bundle mapToBundle(Map map) {

        Bundle parameterBundle = new Bundle();

        if (map != null) {
            for (Object key : map.keySet()) {
                String strKey = (String) key;
                // Unlike buildBundle, no key or value is filtered here, so empty values are passed
                // to putParam as well.
                String value = trackingHelper.expandPlaceholders((String) map.get(strKey));

                trackingHelper.putParam(parameterBundle, strKey, value);
            }
        }

        return parameterBundle;
    }

    /**
     * Logs select_promotion with the clicked banner as its only item, and only after some earlier
     * event has created the Firebase instance.
     */
    private void trackPromotionClick(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTrackingPromoClick() != null && firebaseAnalytics != null) {

            IAnalyticsPromoClick data = sirenEntity.getGoogleAnalyticsTrackingPromoClick();

            //costruisco parameters, dimensions, metrics
            Bundle parameterBundle = buildBundle(data.getParameters(), data.getDimensions(), data.getMetrics());

            List<Bundle> items = new ArrayList();
            items.add(mapToBundle(data.getBanner()));

            parameterBundle.putParcelableArrayList("items", (ArrayList) items);

            getAnalytics().logEvent("select_promotion", parameterBundle);
            setTrackingProperty("gauId",trackingHelper.getValue("gauId"));
        }
    }

    /**
     * Logs view_promotion with one item per banner, under the same Firebase-instance condition as
     * the click.
     */
    private void trackPromotionView(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTrackingPromoView() != null && firebaseAnalytics != null) {

            IAnalyticsPromoView data = sirenEntity.getGoogleAnalyticsTrackingPromoView();

            //costruisco parameters, dimensions, metrics
            Bundle parameterBundle = buildBundle(data.getParameters(), data.getDimensions(), data.getMetrics());

            // Process banners data
            List<Bundle> itemList = new ArrayList<>();
            for (AnalyticsTrackingBanner product : data.getBanners()) {
                Bundle itemBundle = mapToBundle(product.getData());
                itemList.add(itemBundle);
            }

            parameterBundle.putParcelableArrayList("items", (ArrayList) itemList);

            FirebaseAnalytics analytics = getAnalytics();
            analytics.logEvent("view_promotion", parameterBundle);
            setTrackingProperty("gauId",trackingHelper.getValue("gauId"));
        }

    }

    /**
     * Logs screen_view only when the top fragment changed, so repeated view events on the same
     * screen are dropped.
     */
    private void trackScreenView(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getGoogleAnalyticsTrackingScreenView() != null && currentFragment != previousFragment) {
            // Runs before the dimensions are expanded, then this screen's virtual path is stored
            // as the temporary previous one for the next screen.
            trackingHelper.restorePreviousVirtualPath();

            IAnalyticsScreenView data = sirenEntity.getGoogleAnalyticsTrackingScreenView();
            // Screen views take no free parameters; only dimensions and metrics, plus screen_name.
            Bundle parameterBundle = buildBundle(null, data.getDimensions(), data.getMetrics());

            parameterBundle.putString("screen_name", decodeValue(data.getName())); // placeholder replacement
            trackingHelper.setTmpPreviousVirtualPath(decodeValue(data.getVirtualPath()));

            getAnalytics().logEvent("screen_view", parameterBundle);
            setTrackingProperty("gauId",trackingHelper.getValue("gauId"));
        }
    }

    /**
     * Logs an event named by the entity, with '$' tokens in the name resolved through the helper.
     */
    private void trackGenericEvent(ISirenEntity sirenEntity, Map actionMap) {

        if (sirenEntity != null && sirenEntity.getFirebaseGenericTrackEvent() != null) {
            IFirebaseGenericTrackEvent data = sirenEntity.getFirebaseGenericTrackEvent();
            Bundle parameterBundle = buildBundle(data.getParameters(), data.getDimensions(), data.getMetrics());

            if(actionMap != null && actionMap.containsKey("search_term") && actionMap.get("search_term") != null) {
                String searchTerm = (String) actionMap.get("search_term");
                // Put after buildBundle, so the sanitized term replaces any search_term parameter
                // from the entity.
                parameterBundle.putString("search_term", sanitizeParamValue(searchTerm));
            }

            String resTrackName = resolveEventName(data.getName());

            getAnalytics().logEvent(resTrackName, parameterBundle);
            setTrackingProperty("gauId", trackingHelper.getValue("gauId"));
        }
    }

    /**
     * Enables ecommerce tracking in the tracking helper only if targeting
     * is allowed by the tracking configuration.
     *
     * @param sirenEntity the tracked entity (not used)
     */
    private void syncSettings(ISirenEntity sirenEntity) {
        // Enable ecommerce tracking if targeting is allowed
        trackingHelper.setEcommerceEnabled(trackingConfig.isTargetingAllowed());
    }

    /**
     * Unlike the multiple checkouts sent on click, this single checkout is sent only when the top
     * fragment changed.
     */
    private void trackFirebaseCheckout(ISirenEntity sirenEntity) {
        if (sirenEntity != null && sirenEntity.getFirebaseTrackingCheckout() != null && previousFragment != currentFragment) {
            trackCheckout(sirenEntity.getFirebaseTrackingCheckout());
        }
    }

    /**
     * Sets the consent state of this tracker.
     * <p>
     * The configuration is delegated to {@link #applyConsent(Map)}.
     * </p>
     *
     * @param status map of cookie preferences
     * @see #applyConsent(Map)
     */
    @Override
    public void setConsent(Map status) {
        applyConsent(status);
    }

    /**
     * Tracks a Siren business object.
     * <p>
     * Only {@link ISirenEntity} objects are handled; they are delegated to
     * {@link #handleAnalytics(ISirenEntity, Map)}.
     * </p>
     *
     * @param sirenObject The Siren object to track (only {@link ISirenEntity} supported)
     * @param params Additional parameters needed for the tracking schema
     * @see #handleAnalytics(ISirenEntity, Map)
     */
    @Override
    public void trackObject(ISirenObject sirenObject, Map params) {
        if(sirenObject instanceof ISirenEntity) {
            handleAnalytics((ISirenEntity) sirenObject, params);
        }
    }

    /**
     * Configures Firebase Analytics consent mode based on tracking preferences.
     * <p>
     * <strong>Data format:</strong> Accepts a map with string properties:
     * - Key: "cookieTargeting", Value: "true" | other → {@link ConsentType#AD_STORAGE}
     * - Key: "cookiePerformance", Value: "true" | other → {@link ConsentType#ANALYTICS_STORAGE}
     * </p>
     * <p>
     * Unknown keys are ignored.
     * </p>
     * <p>
     * <strong>Values:</strong> "true" → {@link ConsentStatus#GRANTED}
     *          , other → {@link ConsentStatus#DENIED}
     * </p>
     * <p>
     * <strong>Note:</strong> {@link ConsentType#AD_USER_DATA} and
     * {@link ConsentType#AD_PERSONALIZATION} are always set to
     * {@link ConsentStatus#DENIED}.
     * </p>
     *
     * @param data Map with string properties for consent configuration
     * @see ConsentType
     * @see ConsentStatus
     * @see FirebaseAnalytics#setConsent(Map)
     */
    @Override
    public void applyConsent(Map data) {
        // A preference key absent from data leaves its consent type out of this update. For
        // {"cookiePerformance":"TRUE"}, ANALYTICS_STORAGE is GRANTED, because the value is
        // compared ignoring case, and AD_STORAGE is not set.
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap = new HashMap<>();

        for (Object key : data.keySet()) {
            String value = (String) data.get(key);
            ConsentStatus status = "true".equalsIgnoreCase(value) ? ConsentStatus.GRANTED : ConsentStatus.DENIED;

            if (key.equals("cookieTargeting")) {
                consentMap.put(ConsentType.AD_STORAGE, status);
            }
            if (key.equals("cookiePerformance")) {
                consentMap.put(ConsentType.ANALYTICS_STORAGE, status);
            }
        }

        //ad user data and ad personalization are always denied
        consentMap.put(ConsentType.AD_USER_DATA, ConsentStatus.DENIED);
        consentMap.put(ConsentType.AD_PERSONALIZATION, ConsentStatus.DENIED);

        // Uses getInstance directly, so consent is applied even before getAnalytics has created
        // the field.
        FirebaseAnalytics.getInstance(context).setConsent(consentMap);
    }

    /**
     * Putting null through the SharedPreferences editor removes the gauId entry. The Firebase user
     * id itself is not reset here.
     */
    @Override
    public void clear() {

        //reset gau_id value
        preferences.edit().putString("gauId", null).apply();

        // reset tracking helper object
        trackingHelper.clearTransient();
    }

    @Override
    public void loadSettings() {
        // Reads the cached "settings" entity. A missing entry, or a mobileTrack value other than
        // "true" (ignoring case), turns tracking off.
        SirenCache sirenCache = InjectorLocator.fromContext(context).getInstance(SirenCache.class);

        try {
            SirenCache.Entry entry = sirenCache.getEntry("settings");
            ISirenEntity entity = entry != null ? (ISirenEntity) entry.getValue() : null;

            //enable tracking only if the cached settings have mobileTrack set to true
            trackingEnabled = (entity != null && entity.getPropertiesAsMap().get("mobileTrack") != null
                    && "true".equalsIgnoreCase(entity.getPropertiesAsMap().get("mobileTrack"))
                    );
        } catch (SirenParseException e) {
            // On a parse or I/O failure trackingEnabled keeps its previous value.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a property in the tracking helper.
     *
     * @param key Property key
     * @param value Property value
     */
    @Override
    public void setProperty(String key, String value) {
        // Writes to the same helper store that sendContextProperties fills, so a later entity
        // context can replace this value.
        Logger.debug("XXX- setProperty: %s-%s", key, value);
        trackingHelper.putValue(key, value);
    }
}
