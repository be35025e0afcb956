package app.screen;

import app.resources.LayoutIds;

/**
 * Layout-backed item: never hidden, one grid span, at least 80 dp tall.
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
    public int getMinHeightDp() {
        return 80;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
