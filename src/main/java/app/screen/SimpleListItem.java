/*
 * Inflates the simpleListItem layout through LayoutItem, so its title is that layout id's decimal
 * string; clickability, selection, collapsing and stickiness stay with BaseViewItem.
 */
package app.screen;

import android.view.Gravity;

import app.resources.LayoutIds;

/**
 * Layout-backed item: never hidden, one grid span, bottom gravity.
 */
public class SimpleListItem extends LayoutItem {
    public SimpleListItem() {
        super(LayoutIds.simpleListItem);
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
}
