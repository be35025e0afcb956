/*
 * WebViewClient that forwards every navigation the page attempts to the fragment's
 * handleUrlOverride and returns its answer. Returning true stops the WebView from loading the URL,
 * and false lets it load.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the web pages: every url the page is about to open is first offered to the
 * fragment (external links, Siren deep links, captcha results), and only the ones it leaves
 * unhandled load in the web view.
 */
public class GenericWebViewClient extends WebViewClient {
    protected final GenericWebViewFragment fragment;

    public GenericWebViewClient(GenericWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based overload; the URI is turned into a string so both overloads feed the
        // fragment the same input.
        return fragment.handleUrlOverride(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The string overload older WebView versions call, which goes through the same fragment
        // method.
        return fragment.handleUrlOverride(url);
    }
}
