package app.ui.factory;

import android.content.Context;

import app.cardview.CalendarCard;
import app.navigation.BaseNavigableEntity;

/**
 * createView returns a new CalendarCard per call, matching the class given to super.
 */
public class ButtonViewFactory extends BaseNavigableEntity<CalendarCard> {
    public ButtonViewFactory() {
        super(CalendarCard.class);
    }

    @Override
    public CalendarCard createView(Context context) {
        return new CalendarCard(context);
    }
}
