/*
 * Divider entry inflated from the dividerItem layout and marked both clickable and selectable; its
 * other flags come from BaseViewItem.
 */
package app.screen;

import app.resources.LayoutIds;

public class DividerItem extends LayoutItem {
    public DividerItem() {
        super(LayoutIds.dividerItem);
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
