package app.siren.recycler;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

/**
 * Provider of the data needed to show sticky headers in a list.
 */
public interface StickyHeaderProvider {
    /**
     * Returns true if the item at the given position is a sticky header.
     *
     * @param position the position of the item.
     * @return true if the given position is a sticky header or false otherwise.
     */
    boolean isStickyHeader(int position);

    /**
     * Binds a view with the data of the sticky header at the given position.
     *
     * @param headerView view to be bound.
     * @param position   the position of the header item.
     */
    void bindStickyHeader(View headerView, int position);

    /**
     * Return the entity for the given position.
     * @param position The position of a given entity.
     * @return The entity for the given position.
     */
    ISirenEntity getEntity(int position);

    /**
     * Returns the position of the nearest sticky header at or before the given position.
     */
    int findStickyHeaderPosition(int startPos);
}
