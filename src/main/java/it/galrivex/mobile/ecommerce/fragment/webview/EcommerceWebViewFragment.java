/*
 * Generic web page fragment reachable under four navigation names, one of which asks for the
 * BYPASS_CACHE strategy. It reloads from the bound entity and sends every header from the
 * KeyValueStore with each page load. HTTP auth challenges are answered from per-host credentials
 * matched case-sensitively. PDF and openlink URLs open in an external app, while every other URL
 * goes to the base client.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import pool.BasicAuthCredential;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.databinding2.BindingContext;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.EcommerceBasicAuthCredentials;

import siren.KeyValueStore;

import java.util.Map;

import javax.inject.Inject;

@Navigation.Factories({
        @Navigation.Factory("webview"),
        @Navigation.Factory("webviewWithHtml"),
        @Navigation.Factory("queueitWebview"),
        @Navigation.Factory(value  = "selfRefreshingWebview", strategy = "BYPASS_CACHE")
})
public class EcommerceWebViewFragment extends GenericWebViewFragment {

    @Inject
    EcommerceBasicAuthCredentials credentials;
    @Inject
    AppBuildConfig appBuildConfig;
    @Inject
    protected KeyValueStore headersManager;

    @Override
    protected WebViewClient createWebViewClient() {
        // Credentials are read once, when the client is built.
        return new EcommerceWebViewClient(this, credentials.getCredentials());
    }

    @Override
    public void onReload(String customTag) {
        // Nothing is reloaded when there is no binding context or it holds no entity.
        BindingContext d = getBindingContext() ;
        if (d != null) {
            ISirenEntity entity = d.getEntity();
            if (entity != null) {
                loadFromEntity(entity);
            }
        }
    }

    @Override
    protected void loadUrlWithHeaders(String url, Map<String, String> headers) {
        // Sends the store's header map in place of the headers argument. In debug builds with a
        // non-empty map, the URL and each "key: value" pair are logged first.
        Map<String, String> all = headersManager.getAll();
        if (all != null && !all.isEmpty() && appBuildConfig.isDebugBuild()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Opening ")
                    .append(url)
                    .append(" with headers: ").append("\n");
            for (Map.Entry<String, String> stringStringEntry : all.entrySet()) {
                sb.append(stringStringEntry.getKey())
                        .append(": ")
                        .append(stringStringEntry.getValue())
                        .append("\n");
            }
            Logger.log(sb.toString());
        }
        super.loadUrlWithHeaders(url, all);
    }

    @Override
    protected boolean isCurrentEntity(ISirenObject object) {
        return false;
    }

    public static class EcommerceWebViewClient extends GenericWebViewClient {

        private final Map<String, BasicAuthCredential> hostCredentials;

        EcommerceWebViewClient(GenericWebViewFragment fragment, Map<String, BasicAuthCredential> credentials) {
            super(fragment);
            hostCredentials = credentials;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Matching is case-sensitive, and the first match in map order wins. For key "b.c",
            // host "a.b.c" matches by suffix but "A.B.C" does not. With no match, the handler is
            // never called.
            for (Map.Entry<String, BasicAuthCredential> entry : hostCredentials.entrySet()) {
                if (host.equals(entry.getKey()) || host.endsWith("." + entry.getKey())) {
                    BasicAuthCredential credential = entry.getValue();
                    handler.proceed(credential.username, credential.password);
                    break;
                }
            }
        }

        // Opens PDFs and "openlink://" links outside the WebView
        private Boolean openPdfOrDeepLink(Context context, String url) {
            // The suffix test runs on the raw URL, so "x.pdf" matches but "x.pdf?dl=1" does not.
            if (url.endsWith("pdf") || url.contains("openlink://")) {
                if (url.contains("openlink://")) {
                    url = url.replace("openlink://?url=", "");
                }
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.log("No activity found to open " + url);
                }
                // True even when no app can handle the URL, so the WebView never loads it itself.
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Anything that is neither a PDF nor an openlink URL falls back to
            // GenericWebViewClient's own handling.
            if (!openPdfOrDeepLink(view.getContext(), url)) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!openPdfOrDeepLink(view.getContext(), url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }
    }
}
