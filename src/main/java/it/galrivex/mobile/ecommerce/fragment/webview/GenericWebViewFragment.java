/*
 * Hosts a WebView page driven by a Siren entity. When an entity arrives, onNavigableEntity reads
 * its properties to set the user agent, the history behaviour, the external-URL patterns and the
 * back and navigation buttons, and then loads either inline HTML or a resolved URL.
 * handleUrlOverride decides whether a URL is taken over natively: it tries the regex-to-dialog
 * table from parseExternalUrls first, then deep-link, Siren navigation and captcha handling. The
 * view is bound in createContentView, configured in onViewCreated through setupWebView (which also
 * wipes the cache, HTTP auth data and cookies), and torn down in onDestroyView and onDestroy.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import app.activity.CacheAwareActivity;
import app.location.LocationSettingsHelper;
import app.resources.BuildTypeUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.security.SirenLinks;
import app.siren.binding3.FieldResolver;
import popup.WebPopupBridge;
import geolocation.GeolocationPermissionHandler;

import kotlin.Unit;
import logging.Logger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import cache.SirenCache;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.security.QueueTokenManager;
import it.galrivex.mobile.commonassets.security.TwoFactorAuthenticator;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DeepLink;
import it.galrivex.mobile.commonassets.util.DeepLinkUri;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.DialogUtils;
import it.galrivex.mobile.commonassets.util.IntentUtils;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.component.CaptchaProvider;
import it.galrivex.mobile.ecommerce.component.KeyValueStore;
import it.galrivex.mobile.ecommerce.fragment.EnableLocationFragment;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.EcommerceToolbar;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;

public class GenericWebViewFragment extends EnableLocationFragment implements CacheAwareActivity.PageListener {

    /**
     * The confirm dialog last shown for an external URL; it is kept so that a second match while
     * the dialog is still showing does not stack another one.
     */
    private Dialog externalDialog;
    /**
     * Cleared in onPause and set again by onNavigableEntity, but only after its loadHtml call;
     * loadHtml loads nothing while this is false.
     */
    boolean active = true;
    /**
     * Taken from the entity's web child; when non-empty, applyUserAgent replaces the whole user
     * agent string with it before each URL load.
     */
    String userAgent = null;
    /**
     * Maps each regex to its confirm-dialog HTML in the order the entity's properties iterate; it
     * is null after resetWebView and empty when the entity has no externalUrl properties.
     */
    private Map<Pattern, String> externalUrlHandlers;
    /**
     * The URL last resolved by loadFromEntity; it is null when the entity has neither a url
     * property nor a webview link.
     */
    private String currentUrl;
    /**
     * Bound in createContentView; a subclass with another layout overrides getWebView instead, so
     * code here goes through getWebView rather than this field.
     */
    protected WebView webView;
    protected ProgressBar progressBar;

    /**
     * Consulted only to switch on remote WebView debugging for internal builds.
     */
    @Inject
    AppBuildConfig appBuildConfig;

    /**
     * Passed to DialogUtils.createConfirmDialog when an external-URL pattern has HTML.
     */
    @Inject
    DialogFactory dialogBuilder;

    /**
     * Passed to DeepLinkUri.parse when a URL is classified as a deep link.
     */
    @Inject
    TwoFactorAuthenticator tokenAuthenticator;

    /**
     * Receives each Siren deep-link URL through captureToken before navigating to it.
     */
    @Inject
    QueueTokenManager queueManager;

    /**
     * Receives the captcha token under the "captchav2-key" key once the page reports verification.
     */
    @Inject
    KeyValueStore clipboard;

    /**
     * Recognises a verified captcha URL and extracts its token.
     */
    @Inject
    CaptchaProvider recaptchaManager;

    @Inject
    FieldResolver sirenStyleSheet;

    /**
     * Used by the toolbar action button to return to the start of the modal flow.
     */
    @Inject
    SirenFragmentManager2 sirenFragmentManager;

    /**
     * Removes the HTTP cache (disk files included, because of the true flag), stored HTTP auth
     * credentials and all cookies. It acts on getWebView(), which is the same view that
     * setupWebView passes in.
     */
    private void clearWebData(WebView webview) {
        getWebView().clearCache(true);
        WebViewDatabase
                .getInstance(getContext())
                .clearHttpAuthUsernamePassword();
        clearCookies(getContext());
    }

    /**
     * Removes every cookie asynchronously (the callback is null), then flushes the store so that
     * the removal reaches persistent storage.
     */
    public static void clearCookies(Context context) {
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookies(null);
        cm.flush();
    }

    /**
     * Enabled only by a "useNavigationButtons" value equal to true in any letter case (for example
     * "TRUE"); a missing value compares as false. When enabled, it calls handleBackAction and, for
     * the ecommerce toolbar only, makes the action button visible and clickable.
     */
    private void setupNavigationButtons(ISirenEntity entity) {
        if (entity != null) {
            String useNavigationButtonsValue = entity.getPropertiesAsMap().get("useNavigationButtons");
            boolean useNavigationButtons = ("true").equalsIgnoreCase(useNavigationButtonsValue);
            if (useNavigationButtons) {
                handleBackAction();
                Toolbar toolbar = getToolbar();
                if (toolbar instanceof EcommerceToolbar) {
                    ((EcommerceToolbar) toolbar).getActionButton().setClickable(true);
                    ((EcommerceToolbar) toolbar).getActionButton().setVisibility(View.VISIBLE);
                    ((EcommerceToolbar) toolbar).getActionButton().setOnClickListener(v -> {
                        // The tap does nothing while no ecommerce activity is available.
                        if (getEcommerceActivity() != null) {
                            sirenFragmentManager.backToModalStart();
                        }
                    });
                }
            }
        }
    }

    /**
     * Keeps the previous value when the entity, its web child or the webViewUserAgent property is
     * missing, so a user agent set by an earlier entity stays in effect.
     */
    private void readUserAgent(ISirenEntity entity) {
        if (entity != null) {
            ISirenEntity web = entity.getChildrenByName("web", ISirenEntity.class);
            if (web != null) {
                String userAgent = web.getPropertiesAsMap().get("webViewUserAgent");
                if (userAgent != null) {
                    this.userAgent = userAgent;
                }
            }
        }
    }

    /**
     * Renders the web view into a hardware layer.
     */
    private void enableHardwareLayer(WebView webview) {
        getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void enableGeolocation(WebView webview) {
        webview.getSettings().setGeolocationEnabled(true);
    }

    private void enableDomStorage() {
        getWebView().getSettings().setDomStorageEnabled(true);
    }

    /**
     * A url property on the entity's web child takes priority; null is returned when neither it
     * nor a webview link exists.
     */
    private String resolveUrl(ISirenEntity entity) {
        ISirenEntity web = entity.getChildrenByName("web", ISirenEntity.class);
        if (web != null) {
            ISirenProperty prop = web.getChildrenByName("url", ISirenProperty.class);
            if (prop != null) {
                return prop.getValue();
            }
        }
        // Without an explicit url property, fall back to the entity's webview link.
        ISirenLink webviewLink = SirenLinks.getWebviewLink(entity);
        if (webviewLink != null) {
            return webviewLink.getHref();
        }
        return null;
    }

    /**
     * When both backButtonCustomAction and backButtonCustomUrl are non-empty, installs an activity
     * page listener whose shouldRefresh always returns true and whose onRefresh passes the pair to
     * the host's siren fragment manager.
     */
    private void setupBackButton(ISirenEntity entity) {
        if (entity != null) {
            Map<String, String> properties = entity.getPropertiesAsMap();

            String customAction = properties.get("backButtonCustomAction");
            String customUrl = properties.get("backButtonCustomUrl");

            if (!StringUtils.isNullOrEmpty(customAction) && !StringUtils.isNullOrEmpty(customUrl)) {
                if (getEcommerceActivity() != null) {
                    getEcommerceActivity().setListener(new CacheAwareActivity.PageListener() {
                        @Override
                        public boolean shouldRefresh() {
                            return true;
                        }

                        @Override
                        public void onRefresh() {
                            getHostActivity().getSirenFragmentManager().isSameLocation(customAction, customUrl);
                        }
                    });
                }
            }
        }
    }

    /**
     * Unless disableHistory parses as true (an absent value falls back to false), registers this
     * fragment as the activity's page listener, so that shouldRefresh and onRefresh step back
     * through the web history.
     */
    private void applyHistoryPolicy(ISirenEntity entity) {
        Map<String, String> properties = entity.getPropertiesAsMap();
        if (!ParseUtils.parseBoolean(properties.get("disableHistory"), false)) {
            CacheAwareActivity ecommerceActivity = getEcommerceActivity();
            if (ecommerceActivity != null) {
                ecommerceActivity.setListener(this);
            }
        }
    }

    /**
     * Each property of the externalUrl child maps a regex key to dialog HTML. The LinkedHashMap
     * keeps the iteration order of the properties map, and that order decides which pattern wins
     * when several match. A key that fails to compile is logged and skipped, and the remaining
     * keys are still used.
     */
    private void parseExternalUrls(ISirenEntity entity) {
        ISirenEntity externalUrl = entity.getChildrenByName("externalUrl", ISirenEntity.class);
        if (externalUrl != null && !externalUrl.getPropertiesAsMap().isEmpty()) {
            Map<String, String> properties = externalUrl.getPropertiesAsMap();
            Map<Pattern, String> tmp = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                try {
                    Pattern key = Pattern.compile(entry.getKey());
                    tmp.put(key, entry.getValue());
                } catch (PatternSyntaxException ex) {
                    Logger.error(ex, "'%s'is malformed.", entry.getKey());
                }
            }
            this.externalUrlHandlers = tmp;
        } else {
            // An empty map rather than null, so any lookup simply finds no match.
            this.externalUrlHandlers = Collections.emptyMap();
        }
    }

    private boolean handleExternalUrl(final String url, CommonBaseActivity activity) {
        if (this.externalUrlHandlers != null) {
            for (Map.Entry<Pattern, String> entry : this.externalUrlHandlers.entrySet()) {
                if (entry.getKey().matcher(url).matches()) {
                    showExternalDialog(activity, dialogBuilder, entry.getValue(), url);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty HTML for a matched pattern means the URL opens in an external browser, with a long
     * toast when no activity can handle it; otherwise a confirm dialog built from the HTML is
     * shown.
     */
    private void showExternalDialog(CommonBaseActivity activity, DialogFactory dialogBuilder, String html, String url) {
        if (StringUtils.isNullOrEmpty(html)) {
            Intent intent = IntentUtils.createBrowserIntent(activity, url);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, IntentUtils.NO_BROWSER_MESSAGE, Toast.LENGTH_LONG).show();
            }
        } else {
            // While an earlier dialog is still visible, the new request is dropped.
            if (externalDialog != null) {
                if (externalDialog.isShowing()) {
                    return;
                }
            }
            externalDialog = DialogUtils.createConfirmDialog(activity, dialogBuilder, html, url);
            externalDialog.show();
        }
    }

    /**
     * Tries three cases in order. An external deep link starts its intent, and the URL still
     * counts as handled when no intent is built. A Siren link navigates natively, bypassing the
     * cache, under the activity's foreground tag. A verified captcha URL stores its token. Any
     * other URL returns false.
     */
    private boolean handleNativeUrl(String url, CommonBaseActivity activity) {
        DeepLink link = DeepLinkUri.parse(url, tokenAuthenticator);
        if (link.isExternal()) {
            Intent intent = link.toIntent(activity);
            if (intent != null) {
                activity.startActivity(intent);
            }
            return true;
        }
        if (link.isSirenLink()) {
            queueManager.captureToken(url);
            INavigableEntity nav = link.toNavigableEntity();
            SimpleNavigationRequest request = SimpleNavigationRequest.Builder
                    .create()
                    .followHint(false)
                    .invalidateSessionCache(false)
                    .navigableComponent(nav)
                    .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                    .kind(activity.getForegroundTag())
                    .build();
            activity
                    .getSirenNavigator()
                    .navigate(request);
            return true;
        }

        if (recaptchaManager.isVerified(url)) {
            String token = recaptchaManager.extractToken(url);
            Logger.info("Recaptcha token handled");
            // The token is stored first; the host activity then handles a back press to leave the
            // captcha page.
            clipboard.put("captchav2-key", token);
            getHostActivity().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * True only when the cached "settings" entity has usePopupBridge equal to true in any letter
     * case. A missing settings entry leaves properties null; the resulting exception, like any
     * other, is printed and the method returns false.
     */
    private boolean isPopupBridgeEnabled() {
        ISirenEntity properties = null;
        SirenCache cache = ServiceInjector.InjectorLocator.fromContext(getContext()).getInstance(SirenCache.class);
        try {
            SirenCache.Entry e = cache.getEntry("settings");
            if (e != null) {
                properties = (ISirenEntity) e.getValue();
            }
            return properties.getPropertiesAsMap().get("usePopupBridge") != null && ("true").equalsIgnoreCase(properties.getPropertiesAsMap().get("usePopupBridge"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Enables JavaScript and appends a fixed marker to the default user agent. A non-empty user
     * agent from the entity later replaces the whole string, marker included.
     */
    private void configureSettings(WebView webview) {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + ";ShopNativeApp");
    }

    /**
     * A refresh is one step back in the web history; shouldRefresh reports true only when that
     * step exists, and the check here also covers a direct call.
     */
    @Override
    public void onRefresh() {
        WebView currentView = getWebView();
        if (currentView.canGoBack()) {
            currentView.goBack();
        }
    }

    /**
     * Returns the client used by {@link WebView} to report activity of the page.
     * <p>
     * Geolocation requests from the page first ask the user for location access.
     *
     * @return The web chrome client to assign to the webview.
     */
    protected WebChromeClient createWebChromeClient() {
        final GenericWebViewFragment fragment = this;
        return new ProgressWebChromeClient(progressBar, new GeolocationPermissionHandler() {
            @Override
            public void invoke(GeolocationPermissions.Callback callback, String origin) {
                // When location access is missing, the user is asked first. The page is granted
                // geolocation without the grant being remembered (the false flag) once access
                // exists, or when requestLocation calls the second callback.
                if (!LocationSettingsHelper.hasLocationAccess(fragment.requireContext())) {
                    fragment.requestLocation(new Function1<Object, Unit>() {
                        @Override
                        public Unit invoke(Object location) {
                            // Access is checked again after the request; if it is still missing,
                            // the user is asked to enable location and this path gives the page no
                            // answer.
                            if (!LocationSettingsHelper.hasLocationAccess(fragment.requireContext())) {
                                fragment.requestEnableLocation();
                            } else {
                                callback.invoke(origin, true, false);
                            }
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            callback.invoke(origin, true, false);
                            return null;
                        }
                    });

                } else {
                    callback.invoke(origin, true, false);
                }
            }
        });
    }

    /**
     * Subclasses override this to supply a different client; setupWebView calls it once for each
     * created view.
     */
    protected WebViewClient createWebViewClient() {
        return new GenericWebViewClient(this);
    }

    /**
     * When the cached settings enable it, the popup bridge is attached here, before setupWebView
     * runs in onViewCreated.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_generic_webview, parent, false);
        webView = view.findViewById(ResourceIds.webview);
        progressBar = view.findViewById(ResourceIds.webview_progress);
        if (isPopupBridgeEnabled()) {
            WebPopupBridge.newInstance(getEcommerceActivity(), webView);
        }
        return view;
    }

    /**
     * Detaches both clients from the view and forgets the URL patterns and current URL until the
     * next entity arrives.
     */
    protected void resetWebView() {
        getWebView().setWebChromeClient(null);
        getWebView().setWebViewClient(null);
        this.externalUrlHandlers = null;
        this.currentUrl = null;
    }

    /**
     * Runs each time the view is created: the clients are set first, then the layer, then the wipe
     * of cache, auth data and cookies, then the settings. Remote debugging is static and so
     * affects every WebView in the process; it is switched on only for internal builds.
     */
    protected void setupWebView(WebView webview) {
        getWebView().setWebChromeClient(createWebChromeClient());
        getWebView().setWebViewClient(createWebViewClient());
        enableHardwareLayer(webview);
        clearWebData(webview);
        configureSettings(webview);
        enableGeolocation(webview);
        enableDomStorage();
        if (BuildTypeUtils.isInternalBuild(appBuildConfig)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Returns the entity's html property, or null when it is absent.
     */
    public String getHtml(ISirenEntity entity) {
        String value = entity.getPropertiesAsMap().get("html");
        return value;
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Inline HTML is loaded with the same fixed URL as both base and history URL, so relative
     * references resolve against it. An empty or missing html property falls back to
     * loadFromEntity, and nothing loads while the fragment is inactive.
     */
    protected void loadHtml(ISirenEntity entity) {
        if (active) {
            String html = getHtml(entity);
            if (!StringUtils.isNullOrEmpty(html)) {
                getWebView().loadDataWithBaseURL("http://shop.example", html, "text/html", "UTF-8", "http://shop.example");
            } else {
                loadFromEntity(entity);
            }
        }
    }

    /**
     * Destroys the web view after the superclass, then deletes the data of the web storage APIs
     * for the whole app, not only for this view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getWebView().destroy();
        android.webkit.WebStorage.getInstance().deleteAllData();
    }

    /**
     * Only the clients and per-entity state are cleared here; the WebView object itself is
     * destroyed later, in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetWebView();
    }

    /**
     * Marks the fragment inactive, stops any load in progress and clears whatever page listener
     * the activity holds, including a custom back-button listener.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.active = false;
        this.getWebView().stopLoading();
        CacheAwareActivity activity = getEcommerceActivity();
        if (activity != null) {
            activity.setListener(null);
        }
    }

    /**
     * Configuration happens here because createContentView has already bound the view that
     * getWebView returns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWebView(getWebView());
    }

    /**
     * Applies the entity's user agent just before loading; the headers map goes to loadUrl
     * unchanged and is null when the call comes from loadFromEntity.
     */
    protected void loadUrlWithHeaders(String url, Map<String, String> headers) {
        applyUserAgent(headers);
        this.getWebView().loadUrl(url, headers);
    }

    /**
     * Returns true when the URL is taken over natively. External-URL patterns are checked before
     * deep links, so a pattern can intercept a URL that would otherwise be a deep link. Without an
     * ecommerce activity, no URL is intercepted.
     */
    protected boolean handleUrlOverride(String url) {
        EcommerceActivity activity = getEcommerceActivity();
        if (activity != null) {
            if (handleExternalUrl(url, activity)) {
                return true;
            }
            if (handleNativeUrl(url, activity)) {
                return true;
            }
        }
        return false;
    }

    protected void loadFromEntity(ISirenEntity entity) {
        String url = resolveUrl(entity);
        currentUrl = url;
        loadUrlWithHeaders(url, null);
    }

    /**
     * Order matters here: the user agent and the URL patterns are read before loadHtml starts a
     * load, and setupBackButton runs after applyHistoryPolicy, so a custom back-button listener is
     * the last one set on the activity.
     */
    @Override
    protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity entity) {
        super.onNavigableEntity(navigableEntity, entity);
        rebindToolbar(entity);
        readUserAgent(entity);
        applyHistoryPolicy(entity);
        parseExternalUrls(entity);
        loadHtml(entity);
        active = true;
        setupBackButton(entity);
        setupNavigationButtons(entity);
    }

    /**
     * A non-empty entity user agent replaces the whole settings string; otherwise the existing
     * string, with its appended marker, is kept.
     */
    protected void applyUserAgent(Map headers) {
        if (!StringUtils.isNullOrEmpty(userAgent)) {
            getWebView().getSettings().setUserAgentString(userAgent);
        }
    }

    /**
     * True only when the web history has a previous page, which turns onRefresh into a back step.
     */
    @Override
    public boolean shouldRefresh() {
        return getWebView().canGoBack();
    }
}
