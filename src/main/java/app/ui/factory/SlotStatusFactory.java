/*
 * Binds PrintableCardView, from app.order.ui, to BaseNavigableEntity and constructs it from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.PrintableCardView;

/**
 * createView returns a new PrintableCardView per call, matching the class given to super.
 */
public class SlotStatusFactory extends BaseNavigableEntity<PrintableCardView> {
    public SlotStatusFactory() {
        super(PrintableCardView.class);
    }

    /**
     * No state is set on the view here besides its Context.
     */
    @Override
    public PrintableCardView createView(Context context) {
        return new PrintableCardView(context);
    }
}
