/*
 * Bridges a page's JavaScript to the device browser. newInstance turns on JavaScript in the
 * WebView and registers the bridge under POPUP_BRIDGE_NAME; after that, page calls reach open. The
 * constructor is private, so every bridge comes from newInstance and is already registered.
 */
package popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Lets a page open popups (payment or login windows) outside the web view: the page calls
 * window.popupBridge.open(url) and the url opens in the device browser.
 */
public class WebPopupBridge {
    public static final String POPUP_BRIDGE_NAME = "popupBridge";

    private final Activity activity;

    private WebPopupBridge(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static WebPopupBridge newInstance(Activity activity, WebView webView) {
        // Fails fast on null arguments, before any WebView setting is changed.
        if (activity == null || webView == null) {
            throw new IllegalArgumentException("Activity and WebView are required");
        }
        WebPopupBridge bridge = new WebPopupBridge(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, POPUP_BRIDGE_NAME);
        return bridge;
    }

    @JavascriptInterface
    public void open(String url) {
        // A null url becomes an empty string, which has no scheme and is dropped below. Only http
        // and https, compared without case, leave the app, so schemes such as javascript or file
        // are ignored.
        Uri uri = Uri.parse(url == null ? "" : url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK lets the browser open in a task of its own, apart from the calling activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
