package app.screen;

import app.siren.binding3.ViewDescriptor;

/**
 * Interface implemented by all items in list
 */
public interface ListItem extends ViewDescriptor {
    /**
     * Item can be clicked
     * @return true if clickable
     */
    boolean isClickable();


    /**
     * Indicates if item can switch selected state or not
     * @return true if selectable
     */
    boolean isSelectable();

    /**
     * Item can collapse or not
     * @return true when item can collapse/expand
     */
    boolean isCollapsible();

    /**
     * @return true is item should be removed from list
     */
    boolean isHidden();

    /**
     * @return window gravity of the dialog that shows this item
     */
    int getGravity();

    /**
     * @return item span in grid
     */
    int getSpanCount();

    /**
     * @return true to stick this item at list top
     */
    boolean isSticky();
}
