/*
 * Binds the navigable-entity base to AccordionItemView, a different accordion type from
 * ExpandCollapseFactory's AccordionLayout.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.AccordionItemView;

/**
 * createView returns a new AccordionItemView per call, matching the class given to super.
 */
public class ExpandCollapseV2Factory extends BaseNavigableEntity<AccordionItemView> {
    public ExpandCollapseV2Factory() {
        super(AccordionItemView.class);
    }

    /**
     * Builds the item from the Context alone, so each caller receives its own instance and nothing
     * is stored.
     */
    @Override
    public AccordionItemView createView(Context context) {
        return new AccordionItemView(context);
    }
}
