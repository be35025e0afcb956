/*
 * Hooks SubscriptionAccordionView from the ecommerce accordion widget package into the
 * navigable-entity base and builds it from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.SubscriptionAccordionView;

/**
 * createView returns a new SubscriptionAccordionView per call, matching the class given to super.
 */
public class SubscriptionsAccordionQuestionFactory extends BaseNavigableEntity<SubscriptionAccordionView> {
    public SubscriptionsAccordionQuestionFactory() {
        super(SubscriptionAccordionView.class);
    }

    @Override
    public SubscriptionAccordionView createView(Context context) {
        // The accordion gets only the Context; its contents are not set here.
        return new SubscriptionAccordionView(context);
    }
}
