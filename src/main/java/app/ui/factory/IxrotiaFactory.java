/*
 * Supplies IxrotiaCardView views to BaseNavigableEntity, keeping the generic argument and class
 * token aligned.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ixrotia.view.IxrotiaCardView;

/**
 * Passes IxrotiaCardView.class to the base, and createView returns a new instance every call.
 */
public class IxrotiaFactory extends BaseNavigableEntity<IxrotiaCardView> {
    public IxrotiaFactory() {
        super(IxrotiaCardView.class);
    }

    /**
     * Each call allocates a separate card, so no instance is shared between calls.
     */
    @Override
    public IxrotiaCardView createView(Context context) {
        return new IxrotiaCardView(context);
    }
}
