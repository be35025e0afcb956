/*
 * Binds the base entity to SubscriptionCardView2, not SubscriptionCardView. The type argument, the
 * class literal and the constructed type must all name the same view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.SubscriptionCardView2;

/**
 * createView returns a new SubscriptionCardView2 per call, matching the class given to super.
 */
public class ActualSubscriptionsFactory extends BaseNavigableEntity<SubscriptionCardView2> {
    public ActualSubscriptionsFactory() {
        super(SubscriptionCardView2.class);
    }

    @Override
    public SubscriptionCardView2 createView(Context context) {
        return new SubscriptionCardView2(context);
    }
}
