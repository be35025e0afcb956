/*
 * Binds BaseNavigableEntity to TextOnlyView from ui.overlay: the class goes to super, and
 * createView builds a new view from the given Context on each call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ui.overlay.TextOnlyView;

/**
 * createView returns a new TextOnlyView per call, matching the class given to super.
 */
public class PayNowGenericTextFactory extends BaseNavigableEntity<TextOnlyView> {
    public PayNowGenericTextFactory() {
        super(TextOnlyView.class);
    }

    @Override
    public TextOnlyView createView(Context context) {
        return new TextOnlyView(context);
    }
}
