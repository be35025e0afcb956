/*
 * Connects ListWithTitleView to BaseNavigableEntity and builds it from a Context when createView
 * is called.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ListWithTitleView;

/**
 * createView returns a new ListWithTitleView per call, matching the class given to super.
 */
public class ShoppingNotificationListFactory extends BaseNavigableEntity<ListWithTitleView> {
    public ShoppingNotificationListFactory() {
        super(ListWithTitleView.class);
    }

    /**
     * The view is returned without any further setup from this class.
     */
    @Override
    public ListWithTitleView createView(Context context) {
        return new ListWithTitleView(context);
    }
}
