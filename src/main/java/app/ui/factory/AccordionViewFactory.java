/*
 * The base gets ItemAccordionView's class, while createView's return type follows the type
 * argument. Changing the view therefore means changing both the generic and the literal together.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.ItemAccordionView;

/**
 * createView returns a new ItemAccordionView per call, matching the class given to super.
 */
public class AccordionViewFactory extends BaseNavigableEntity<ItemAccordionView> {
    public AccordionViewFactory() {
        super(ItemAccordionView.class);
    }

    @Override
    public ItemAccordionView createView(Context context) {
        return new ItemAccordionView(context);
    }
}
