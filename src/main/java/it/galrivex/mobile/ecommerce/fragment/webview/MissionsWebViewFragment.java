/*
 * A variant of the generic web view fragment, annotated as a navigation factory with cache bypass.
 * It inflates its own layout and web view and uses the ecommerce web view client with basic-auth
 * credentials. When an entity loads, it remembers the entity's refreshParam name and its
 * reloadHome link. Each URL override runs the generic handling first; then, if the URL carries
 * that query parameter with the value "true", the reload link's href is removed from the Siren
 * cache, and the override result is unaffected.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import logging.Logger;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cache.SirenCache;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.EcommerceBasicAuthCredentials;

import java.io.IOException;

import javax.inject.Inject;

@Navigation.Factory(catchAllConfigurations = true, strategy = "BYPASS_CACHE", value = "missionsWebview")
public class MissionsWebViewFragment extends GenericWebViewFragment {

    /**
     * The name of the query parameter that triggers the cache removal; a null or empty value
     * disables the check.
     */
    private String refreshParam = null;

    /**
     * The last link whose class list contains reloadHome; its href is the cache key that is
     * removed.
     */
    private ISirenLink reloadLink = null;

    /**
     * Needs an attached context to reach the cache; an IOException from the removal is logged as a
     * warning and otherwise ignored.
     */
    private void clearReloadLink() {
        try {
            if (getContext() != null && reloadLink != null) {
                SirenCache cache = ServiceInjector.InjectorLocator.fromContext(getContext()).getInstance(SirenCache.class);
                if (!StringUtils.isNullOrEmpty(reloadLink.getHref())) {
                    cache.remove(reloadLink.getHref());
                }
            }
        } catch (IOException e) {
            Logger.warn(e);
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        EcommerceWebViewFragment.EcommerceWebViewClient client = new EcommerceWebViewFragment.EcommerceWebViewClient(this, credentials.getCredentials());
        return client;
    }

    @Inject
    EcommerceBasicAuthCredentials credentials;

    /**
     * getWebView returns this field, so every base-class call on the web view goes to the view
     * from this layout.
     */
    private WebView webView2 = null;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_missions_webview, parent, false);
        webView2 = view.findViewById(ResourceIds.missions_webview);
        return view;
    }

    @Override
    public WebView getWebView() {
        return this.webView2;
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity entity) {
        super.onEntityLoaded(navigableEntity, entity);
        this.refreshParam = entity.getPropertiesAsMap().get("refreshParam");
        // When several links carry reloadHome, the last one in list order wins.
        for (ISirenLink link : entity.getLinks()) {
            if (link.getClassType().contains("reloadHome")) {
                this.reloadLink = link;
            }
        }
    }

    @Override
    protected boolean handleUrlOverride(String url) {
        // The generic decision is made first and returned unchanged; the refresh check only adds a
        // side effect.
        boolean redirect = super.handleUrlOverride(url);
        try {
            if (!StringUtils.isNullOrEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // A refresh parameter set to "true" drops the cached reload link.
                    if (!StringUtils.isNullOrEmpty(refreshParam) && uri.getQueryParameterNames().contains(refreshParam)) {
                        String value = uri.getQueryParameter(refreshParam);
                        if ("true".equals(value)) {
                            clearReloadLink();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.debug("%s", ex);
        }
        return redirect;
    }
}
