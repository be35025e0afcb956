/*
 * Configures a RecyclerBinder as a vertical, non-reversed grid of spanCount columns, with
 * gridSpacing passed as all three spacing arguments of the item decoration.
 */
package app.recycler.layouts;

import app.resources.DimenResources;

import app.siren.recycler.RecyclerBinder;
import app.siren.recycler.SpacingItemDecoration;

import app.databinding2.BindingContext;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.ISirenObject;

public class GridConfig extends RecyclerBinder {
    /**
     * Public and mutable; a new value takes effect only in layout managers created afterwards.
     */
    public int spanCount;
    public boolean autoMeasureEnabled;

    public GridConfig(int spanCount) {
        super(false);
        this.spanCount = spanCount;
        this.autoMeasureEnabled = false;
    }

    public GridConfig(int spanCount, boolean autoMeasureEnabled) {
        super(false);
        this.spanCount = spanCount;
        this.autoMeasureEnabled = autoMeasureEnabled;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(BindingContext context, RecyclerView recyclerView,
        ISirenObject sirenObject) {
        int spacing = DimenResources.gridSpacing;
        return new SpacingItemDecoration(context.getContext(), spacing, spacing, spacing);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(BindingContext context, RecyclerView recyclerView,
        ISirenObject sirenObject) {
        // GridLayoutManager rejects a span count below 1 with IllegalArgumentException, so
        // spanCount must be at least 1.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context.getContext(), spanCount, RecyclerView.VERTICAL, false);
        // autoMeasureEnabled is false unless the two-argument constructor set it.
        layoutManager.setAutoMeasureEnabled(autoMeasureEnabled);
        return layoutManager;
    }
}
