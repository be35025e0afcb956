package it.galrivex.mobile.ecommerce.fragment.webview;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import logging.Logger;

import geolocation.GeolocationPermissionHandler;

/**
 * WebView chrome client with three jobs. It drives an optional progress bar from page-load
 * progress. It logs JavaScript alerts and console messages at verbose level instead of showing
 * them. It passes geolocation permission prompts to an injected handler.
 */
class ProgressWebChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;
    private final GeolocationPermissionHandler permissionHandler;

    public ProgressWebChromeClient(ProgressBar progressBar, GeolocationPermissionHandler permissionHandler) {
        this.progressBar = progressBar;
        this.permissionHandler = permissionHandler;

        if (progressBar != null) {
            // WebView reports progress from 0 to 100, so a maximum of 100 lets each value be set
            // directly.
            this.progressBar.setMax(100);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // The alert is never displayed. Confirming the result at once lets the page script
        // continue, and returning true tells the WebView the alert was handled.
        Logger.verbose(message);
        result.confirm();

        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.verbose(consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());

        // Returning true marks the message as handled, so the WebView does not log it again
        // itself.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (progressBar != null) {
            // At 100 the bar is hidden. Any lower value, say 42, makes it visible and sets it to
            // 42.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

        // Unlike progressBar, permissionHandler is used without a null check, so the constructor
        // needs a non-null handler.
        permissionHandler.invoke(callback, origin);

    }
}
