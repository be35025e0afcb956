/*
 * Gives BaseNavigableEntity the PinnedCardView type: its class goes up in the constructor, and
 * createView forwards the Context into a new view each time.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.PinnedCardView;

/**
 * createView returns a new PinnedCardView per call, matching the class given to super.
 */
public class PinUnlockContainerFactory extends BaseNavigableEntity<PinnedCardView> {
    public PinUnlockContainerFactory() {
        super(PinnedCardView.class);
    }

    @Override
    public PinnedCardView createView(Context context) {
        return new PinnedCardView(context);
    }
}
