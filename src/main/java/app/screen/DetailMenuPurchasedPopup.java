/*
 * List item for OrderSummaryView; the constructor passes its class to BaseViewItem, and createView
 * builds it from the Context.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.widget.OrderSummaryView;

/**
 * Popup item: the items, price and total of a purchased menu (OrderSummaryView).
 */
public class DetailMenuPurchasedPopup extends BaseViewItem implements ListItem {
    public DetailMenuPurchasedPopup() {
        // The raw-Class cast is needed because Class<OrderSummaryView> is not convertible to
        // Class<View>.
        super((Class<View>) (Class) OrderSummaryView.class);
    }

    @Override
    public Object createView(Context context) {
        return new OrderSummaryView(context);
    }
}
