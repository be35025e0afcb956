/*
 * List item that builds a new ManageDetailView per createView call and pins every ListItem flag
 * except isCollapsible: clickable, selectable, sticky so it stays at the list top, never hidden,
 * bottom gravity and one grid span.
 */
package app.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.ui.view.ManageDetailView;

public class OfferItem extends BaseViewItem implements ListItem{
    public OfferItem() {
        // Unchecked cast routed through raw Class.
        super((Class<View>) (Class) ManageDetailView.class);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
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
    public boolean isSticky() {
        return true;
    }

    @Override
    public Object createView(Context context) {
        return new ManageDetailView(context);
    }
}
