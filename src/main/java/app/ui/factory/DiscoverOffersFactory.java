/*
 * Binds the navigable-entity base to DiscoverCardView, taken from the arrow widget package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.arrow.DiscoverCardView;

/**
 * createView returns a new DiscoverCardView per call, matching the class given to super.
 */
public class DiscoverOffersFactory extends BaseNavigableEntity<DiscoverCardView> {
    public DiscoverOffersFactory() {
        super(DiscoverCardView.class);
    }

    /**
     * Forwards the Context unchanged and stores no reference to the returned card.
     */
    @Override
    public DiscoverCardView createView(Context context) {
        return new DiscoverCardView(context);
    }
}
