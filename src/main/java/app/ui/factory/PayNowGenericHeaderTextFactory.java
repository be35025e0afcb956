/*
 * Gives BaseNavigableEntity the HeaderTextView from ui.overlay, sending its class up at
 * construction and building each view from the Context with no text preset here.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ui.overlay.HeaderTextView;

/**
 * createView returns a new HeaderTextView per call, matching the class given to super.
 */
public class PayNowGenericHeaderTextFactory extends BaseNavigableEntity<HeaderTextView> {
    public PayNowGenericHeaderTextFactory() {
        super(HeaderTextView.class);
    }

    @Override
    public HeaderTextView createView(Context context) {
        return new HeaderTextView(context);
    }
}
