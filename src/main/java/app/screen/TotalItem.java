package app.screen;

import app.resources.LayoutIds;

/**
 * Layout-backed, collapsible item with an 80 dp minimum height.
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
    public int getMinHeightDp() {
        return 80;
    }
}
