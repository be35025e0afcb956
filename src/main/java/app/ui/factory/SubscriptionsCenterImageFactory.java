/*
 * Gives the navigable-entity base TripleImageItemView as its view type and builds that view from
 * the supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TripleImageItemView;

/**
 * createView returns a new TripleImageItemView per call, matching the class given to super.
 */
public class SubscriptionsCenterImageFactory extends BaseNavigableEntity<TripleImageItemView> {
    public SubscriptionsCenterImageFactory() {
        super(TripleImageItemView.class);
    }

    @Override
    public TripleImageItemView createView(Context context) {
        // The view is built with a one-argument constructor and nothing else.
        return new TripleImageItemView(context);
    }
}
