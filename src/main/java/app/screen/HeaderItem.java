/*
 * Selectable list item inflated from the headerItem layout through LayoutItem.
 */
package app.screen;

import app.resources.LayoutIds;

public class HeaderItem extends LayoutItem {
    public HeaderItem() {
        super(LayoutIds.headerItem);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
