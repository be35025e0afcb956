/*
 * Supplies LabelStackView views from app.ui.views2 to BaseNavigableEntity, keeping the generic
 * argument and class token the same type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.LabelStackView;

/**
 * Passes LabelStackView.class to the base, and createView builds a fresh view each call.
 */
public class LanreRoOtherPromotionFactory extends BaseNavigableEntity<LabelStackView> {
    public LanreRoOtherPromotionFactory() {
        super(LabelStackView.class);
    }

    /**
     * Each call allocates a separate view, so two calls never share one instance.
     */
    @Override
    public LabelStackView createView(Context context) {
        return new LabelStackView(context);
    }
}
