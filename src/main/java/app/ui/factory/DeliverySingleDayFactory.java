/*
 * Binds the navigable-entity base to CalendarCard, the same view type DeliveryDayFactory passes.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cardview.CalendarCard;

/**
 * createView returns a new CalendarCard per call, matching the class given to super.
 */
public class DeliverySingleDayFactory extends BaseNavigableEntity<CalendarCard> {
    public DeliverySingleDayFactory() {
        super(CalendarCard.class);
    }

    /**
     * Only the Context reaches the constructor, and no attributes or style are given.
     */
    @Override
    public CalendarCard createView(Context context) {
        return new CalendarCard(context);
    }
}
