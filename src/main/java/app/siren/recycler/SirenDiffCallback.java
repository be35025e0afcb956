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
    public boolean areItemsTheSame(int newItemPosition, int oldItemPosition) {
        // The first index reads newItems and the second reads oldItems. Identity is plain equals.
        return ((ISirenEntity) newItems.get(newItemPosition)).equals((ISirenEntity) oldItems.get(oldItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int newItemPosition, int oldItemPosition) {
        // Contents count as the same exactly when the items are equal, so an edited entity shows
        // up as a removal plus an insertion.
        return areItemsTheSame(newItemPosition, oldItemPosition);
    }
}
