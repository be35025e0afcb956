/*
 * Specializes BaseNavigableEntity for BookingSplitView. The class token and createView's product
 * must name one type, and the Context passed in is the only input each view receives.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.BookingSplitView;

/**
 * Passes BookingSplitView.class to the base, and createView returns a new instance every call.
 */
public class MenuSwitchContextFactory extends BaseNavigableEntity<BookingSplitView> {
    public MenuSwitchContextFactory() {
        super(BookingSplitView.class);
    }

    @Override
    public BookingSplitView createView(Context context) {
        return new BookingSplitView(context);
    }
}
