/*
 * Hands LogoLineView to BaseNavigableEntity and creates it from the Context given to createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.LogoLineView;

/**
 * createView returns a new LogoLineView per call, matching the class given to super.
 */
public class SlotsDayFactory extends BaseNavigableEntity<LogoLineView> {
    public SlotsDayFactory() {
        super(LogoLineView.class);
    }

    /**
     * The factory keeps nothing between calls.
     */
    @Override
    public LogoLineView createView(Context context) {
        return new LogoLineView(context);
    }
}
