/*
 * Supplies LabelView views to BaseNavigableEntity and gives the base the matching class token at
 * construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.label.LabelView;

/**
 * createView returns a new LabelView per call, matching the class given to super.
 */
public class HeadLabelFactory extends BaseNavigableEntity<LabelView> {
    public HeadLabelFactory() {
        super(LabelView.class);
    }

    /**
     * Each call allocates a separate LabelView, so no instance is shared between calls.
     */
    @Override
    public LabelView createView(Context context) {
        return new LabelView(context);
    }
}
