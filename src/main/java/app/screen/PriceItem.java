/*
 * List item whose createView returns a new OverlayListView, the same class handed to the base
 * constructor. Clickability, collapsing and stickiness are left to BaseViewItem.
 */
package app.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.ui.view.OverlayListView;

public class PriceItem extends BaseViewItem implements ListItem {
    public PriceItem() {
        // Unchecked cast routed through raw Class.
        super((Class<View>) (Class) OverlayListView.class);
    }

    /**
     * Not selectable; never hidden, bottom gravity, one grid span.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public Object createView(Context context) {
        return new OverlayListView(context);
    }
}
