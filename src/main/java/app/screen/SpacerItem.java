/*
 * Clickable, selectable item inflated from the spacerItem layout and titled with that layout id as
 * text.
 */
package app.screen;

import app.resources.LayoutIds;

public class SpacerItem extends LayoutItem {
    public SpacerItem() {
        super(LayoutIds.spacerItem);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
