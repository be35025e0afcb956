/*
 * Shows a chatbot page in one WebView held in a static field and moved between fragment instances,
 * so the page outlives any single fragment. Only the instance whose getWebView call created that
 * WebView sets it up and loads the entity's HTML. Later instances just attach it to their own
 * container. Page loads send every header from the KeyValueStore, HTTP auth challenges are
 * answered from per-host credentials, and any http or https link is handed to an external app.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import pool.BasicAuthCredential;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import logging.Logger;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.EcommerceBasicAuthCredentials;

import siren.KeyValueStore;

import java.util.Map;

import javax.inject.Inject;

@Navigation.Factories(@Navigation.Factory("chatbotWebview"))
public class ChatbotWebViewFragment extends GenericWebViewFragment {

    // Set when a new shared WebView is created; only then is it set up and loaded
    private boolean webViewPending = false;
    private ViewGroup webViewContainer;
    @Inject
    EcommerceBasicAuthCredentials credentials;
    @Inject
    AppBuildConfig appBuildConfig;
    @Inject
    protected KeyValueStore headersManager;
    // Kept across fragment instances so the chat session survives
    private static WebView sharedWebView;

    private static Bundle savedState2;

    @Override
    protected WebViewClient createWebViewClient() {
        return new ChatbotWebViewClient(this, credentials.getCredentials());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.chatbotWebViewLayout, container, false);
        webViewContainer = root.findViewById(ResourceIds.webViewContainer);
        // getWebView builds the shared WebView on first use, and that is the only place
        // webViewPending becomes true.
        webViewContainer.addView(getWebView()); // Add WebView to the custom container layout
        this.progressBar = root.findViewById(ResourceIds.progressBar);
        return root;
    }

    @Override
    protected void resetWebView() {
        savedState2 = new Bundle();
        // Detaches the shared WebView from this container. Android allows a view only one parent,
        // so the next instance's addView would fail while the view is still attached.
        webViewContainer.removeAllViews();
    }

    @Override
    protected void setupWebView(WebView webView) {
        // False in every instance that found the WebView already built, so a reused WebView keeps
        // its earlier settings.
        if (webViewPending) {
            super.setupWebView(webView);
        }
    }

    @Override
    public WebView getWebView() {
        if (sharedWebView==null) {
            sharedWebView = new WebView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            sharedWebView.setLayoutParams(layoutParams);
            webViewPending = true;
        }
        return sharedWebView;
    }

    @Override
    protected void loadHtml(ISirenEntity entity) {
        // Loads at most once per created WebView: the flag is cleared after the first load, so
        // later calls leave the current chat page untouched.
        if (webViewPending) {
            super.loadHtml(entity);
            webViewPending = false;
        }
    }

    @Override
    public void onReload(String customTag) {
        // With no binding context, or no entity in it, nothing is reloaded.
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
        // Sends the store's full header map in place of the headers argument. In debug builds with
        // at least one header, the URL and each "key: value" pair are logged first, one per line.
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

    public static class ChatbotWebViewClient extends GenericWebViewClient {

        private final Map<String, BasicAuthCredential> hostCredentials;

        ChatbotWebViewClient(GenericWebViewFragment fragment, Map<String, BasicAuthCredential> credentials) {
            super(fragment);
            hostCredentials = credentials;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // The first match in the map's iteration order wins. A key matches the exact host in
            // any letter case, or any subdomain: for key "b.c", host "A.B.C" lowercases to
            // "a.b.c", which ends with ".b.c". If no key matches, the loop ends without calling
            // the handler.
            for (Map.Entry<String, BasicAuthCredential> entry : hostCredentials.entrySet()) {
                if (host.equalsIgnoreCase(entry.getKey()) || host.toLowerCase().endsWith("." + entry.getKey().toLowerCase())) {
                    BasicAuthCredential credential = entry.getValue();
                    handler.proceed(credential.username, credential.password);
                    break;
                }
            }
        }

        private boolean openExternalUrl(WebView view, String url) {
            // Returns true for every http or https URL, even when no app can open it, so the
            // WebView never navigates to such pages itself. Null and other schemes return false
            // and load normally.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.log("No activity found to open " + url);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads, the string form and the request form, go through the same check.
            return openExternalUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return openExternalUrl(view, url);
        }
    }
}
