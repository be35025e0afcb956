/*
 * Binds BaseNavigableEntity to PinnedNumberedItemView. The constructor's class literal and the
 * type createView returns must name the same view, and the Context is that view's only input.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.PinnedNumberedItemView;

/**
 * createView returns a new PinnedNumberedItemView per call, matching the class given to super.
 */
public class PinUnlockModalFactory extends BaseNavigableEntity<PinnedNumberedItemView> {
    public PinUnlockModalFactory() {
        super(PinnedNumberedItemView.class);
    }

    @Override
    public PinnedNumberedItemView createView(Context context) {
        return new PinnedNumberedItemView(context);
    }
}
