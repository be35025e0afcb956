/*
 * Binds the navigable-entity base to CalendarCard, the same view type DeliverySingleDayFactory
 * uses.
 */
package app.ui.factory;

import android.content.Context;

import app.cardview.CalendarCard;
import app.navigation.BaseNavigableEntity;

/**
 * createView returns a new CalendarCard per call, matching the class given to super.
 */
public class DeliveryDayFactory extends BaseNavigableEntity<CalendarCard> {
    /**
     * The class token must match the generic argument, which fixes createView's return type.
     */
    public DeliveryDayFactory() {
        super(CalendarCard.class);
    }

    @Override
    public CalendarCard createView(Context context) {
        return new CalendarCard(context);
    }
}
