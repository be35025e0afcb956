/*
 * Registers QuestionAccordionView, a different class from the one
 * SubscriptionsAccordionQuestionFactory uses, as this entity's view type and creates it from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.QuestionAccordionView;

/**
 * createView returns a new QuestionAccordionView per call, matching the class given to super.
 */
public class SubscriptionsAccordionQuestionSmallFactory extends BaseNavigableEntity<QuestionAccordionView> {
    public SubscriptionsAccordionQuestionSmallFactory() {
        super(QuestionAccordionView.class);
    }

    @Override
    public QuestionAccordionView createView(Context context) {
        // Construction passes only the Context, with no attributes or style.
        return new QuestionAccordionView(context);
    }
}
