/*
 * Clickable, never-hidden list item that creates a new FlipListView per createView call;
 * selection, collapsing, gravity, span and stickiness are inherited from BaseViewItem.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.view.FlipListView;

public class PromoCardItem extends BaseViewItem implements ListItem{
    public PromoCardItem() {
        super((Class<View>) (Class) FlipListView.class);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public Object createView(Context context) {
        return new FlipListView(context);
    }
}
