/*
 * Inflates the totalItem layout and is titled by that id's decimal string; clickability,
 * selection, visibility, span and stickiness come from BaseViewItem.
 */
package app.screen;

import android.view.Gravity;

import app.resources.LayoutIds;

/**
 * Layout-backed, collapsible item with bottom gravity.
 */
public class TotalItem extends LayoutItem {
    public TotalItem() {
        super(LayoutIds.totalItem);
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
