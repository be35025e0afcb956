/*
 * List item whose createView builds a new PayNowListView on each call, matching the class given to
 * the base constructor. isCollapsible is not overridden, so it comes from BaseViewItem.
 */
package app.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.ui.view.PayNowListView;

public class CouponItem extends BaseViewItem implements ListItem{
    public CouponItem() {
        // Routing the class literal through raw Class makes this unchecked cast compile, since
        // Class<PayNowListView> does not convert to Class<View>.
        super((Class<View>) (Class) PayNowListView.class);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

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

    /**
     * Clickable, not selectable, never hidden or sticky; bottom gravity, one span.
     */
    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public Object createView(Context context) {
        return new PayNowListView(context);
    }
}
