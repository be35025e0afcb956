/*
 * Hands navigation the ChatbotWebViewFragment screen, setting its cache strategy and number once
 * in the constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.webview.ChatbotWebViewFragment;

/**
 * Returns a new ChatbotWebViewFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class ChatbotRoute extends BaseNavigableFragment {
    public ChatbotRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Each visit gets a new web view fragment; this route reuses none from an earlier visit.
     */
    @Override
    public ChatbotWebViewFragment createFragment() {
        return new ChatbotWebViewFragment();
    }
}
