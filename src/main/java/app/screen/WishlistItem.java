/*
 * Non-selectable list item that builds a new WishlistView on each createView call; the remaining
 * ListItem flags come from BaseViewItem.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.cart.WishlistView;

public class WishlistItem extends BaseViewItem implements ListItem{
    public WishlistItem() {
        super((Class<View>) (Class) WishlistView.class);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Object createView(Context context) {
        return new WishlistView(context);
    }
}
