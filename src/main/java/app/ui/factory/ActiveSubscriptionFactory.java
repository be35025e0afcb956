/*
 * Supplies SubscriptionCardView both as a class to the base and as new instances from createView.
 * No state lives here, so one factory can serve every call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.SubscriptionCardView;

/**
 * createView returns a new SubscriptionCardView per call, matching the class given to super.
 */
public class ActiveSubscriptionFactory extends BaseNavigableEntity<SubscriptionCardView> {
    public ActiveSubscriptionFactory() {
        super(SubscriptionCardView.class);
    }

    @Override
    public SubscriptionCardView createView(Context context) {
        return new SubscriptionCardView(context);
    }
}
