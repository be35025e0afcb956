/*
 * Supplies the fixed answers the list asks of each ListItem, while subclasses add createView; the
 * view class given to the constructor is handed on to BaseNavigableEntity. A subclass overrides
 * just the answers that differ for its row.
 */
package app.screen;

import android.view.Gravity;
import android.view.View;

import app.navigation.BaseNavigableEntity;

/**
 * Base of the list items: the item creates its view and answers the list's layout questions. By default an item
 * is a plain row: not clickable, selectable, collapsible, hidden or sticky, one span wide, with no gravity.
 */
public abstract class BaseViewItem extends BaseNavigableEntity implements ListItem {

    @SuppressWarnings("unchecked")
    public BaseViewItem(Class<View> viewClass) {
        // The raw Class cast hands the view class to the superclass constructor's type, and
        // @SuppressWarnings hides the resulting unchecked warning.
        super((Class) viewClass);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public int getGravity() {
        // Gravity.NO_GRAVITY is 0.
        return Gravity.NO_GRAVITY;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public boolean isSticky() {
        return false;
    }
}
