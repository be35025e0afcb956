/*
 * Binds the navigable-entity base to LabeledImageView, a different view type from
 * DeliverySlotFactory's.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views3.LabeledImageView;

/**
 * createView returns a new LabeledImageView per call, matching the class given to super.
 */
public class DeliverySlotV2Factory extends BaseNavigableEntity<LabeledImageView> {
    /**
     * This token must stay equal to the generic argument, because createView's return type depends
     * on it.
     */
    public DeliverySlotV2Factory() {
        super(LabeledImageView.class);
    }

    @Override
    public LabeledImageView createView(Context context) {
        return new LabeledImageView(context);
    }
}
