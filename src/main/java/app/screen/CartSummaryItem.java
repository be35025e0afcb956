/*
 * Non-selectable cart summary item that builds a new CartSummaryView per createView call. Its
 * visibility comes from SessionBoundItem, whose last-session ID is static, so only the first check
 * after a session change returns true.
 */
package app.screen;

import android.content.Context;

import app.widget.guide.CartSummaryView;

public class CartSummaryItem extends SessionBoundItem implements ListItem{
    public CartSummaryItem(Context context) {
        super(context, CartSummaryView.class);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Object createView(Context context) {
        return new CartSummaryView(context);
    }
}
