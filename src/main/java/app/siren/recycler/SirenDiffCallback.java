/*
 * Compares an old and a new list of Siren entities for DiffUtil, and decides both item identity
 * and content equality through ISirenEntity.equals.
 */
package app.siren.recycler;

import androidx.recyclerview.widget.DiffUtil;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

import java.util.List;

public class SirenDiffCallback extends DiffUtil.Callback {

    private final List oldItems;
    private final List newItems;

    public SirenDiffCallback(List<ISirenEntity> oldItems, List<ISirenEntity> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil hands the old list's index first and the new list's second. Identity is plain equals.
        return ((ISirenEntity) newItems.get(newItemPosition)).equals((ISirenEntity) oldItems.get(oldItemPosition));
    }

    /**
     * Delegates to areItemsTheSame, so a matched pair never counts as changed and DiffUtil reports
     * only insertions, removals and moves.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
