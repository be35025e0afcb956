package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;

import java.util.Map;

/**
 * SirenViewBinder implementation for WebView
 */
public class WebViewBinding extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext context, Object targetObject, View parentView, Object value, Map parameters) throws BindingException {
        final WebView webView = (WebView) targetObject;

        bindWebView(context, webView, parentView, (ISirenObject) value, parameters);
    }

    /**
     * Configures the WebView settings
     * @param webView
     */
    private void configureWebView(WebView webView) {
        // enable js
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links open inside this WebView rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setClickable(false);
    }

    /**
     * Method responsible for binding model with WebView
     * @param context
     * @param webView
     * @param parentView
     * @param value
     * @param parameters
     * @throws BindingException
     */
    public void bindWebView(BindingContext context, WebView webView, View parentView, ISirenObject value, Map parameters) throws BindingException {
        super.bindSirenObject(context, webView, parentView, value, parameters);

        // Settings are applied again on every bind, before any content is loaded.
        configureWebView(webView);

        // retrieve html property in model
        final ISirenProperty html = value.getChildrenByName("html", ISirenProperty.class);

        // check presence of html property
        if (html != null) {
            // load the html content
            webView.loadDataWithBaseURL(null, html.getValue(), "text/html", "UTF-8", null);
        } else {
            //check for url property
            final ISirenProperty urlProperty = value.getChildrenByName("url", ISirenProperty.class);

            // Checked only when there is no "html" property. With neither property, nothing new is
            // loaded and earlier content stays.
            if (urlProperty != null) {
                webView.loadUrl(urlProperty.getValue());
            }
        }

        // transparent background
        webView.setBackgroundColor(0x00000000);
    }

    @Override
    public void bindSirenObject(BindingContext context, View view, View parentView, ISirenObject value, Map parameters) throws BindingException {
        bindWebView(context, (WebView) view, parentView, value, parameters);
    }
}
