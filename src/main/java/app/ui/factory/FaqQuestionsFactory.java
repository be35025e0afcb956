/*
 * Binds the navigable-entity base to AccordionSimpleItemView, the third accordion type used among
 * these factories.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.AccordionSimpleItemView;

/**
 * createView returns a new AccordionSimpleItemView per call, matching the class given to super.
 */
public class FaqQuestionsFactory extends BaseNavigableEntity<AccordionSimpleItemView> {
    /**
     * Keep this token and the generic argument naming the same class, because createView's return
     * type follows the argument.
     */
    public FaqQuestionsFactory() {
        super(AccordionSimpleItemView.class);
    }

    /**
     * Only the Context is forwarded, with no attribute set or style.
     */
    @Override
    public AccordionSimpleItemView createView(Context context) {
        return new AccordionSimpleItemView(context);
    }
}
