/*
 * Binds the navigable-entity base to AccordionLayout, imported from the accordion widget package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.AccordionLayout;

/**
 * createView returns a new AccordionLayout per call, matching the class given to super.
 */
public class ExpandCollapseFactory extends BaseNavigableEntity<AccordionLayout> {
    /**
     * The class token must name the same type as the generic argument, and both must change
     * together.
     */
    public ExpandCollapseFactory() {
        super(AccordionLayout.class);
    }

    @Override
    public AccordionLayout createView(Context context) {
        return new AccordionLayout(context);
    }
}
