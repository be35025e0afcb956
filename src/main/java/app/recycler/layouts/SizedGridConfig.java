/*
 * Configures a RecyclerBinder as a vertical grid whose column count is read from the bound
 * object's "size" property, with gridSpacing as all three spacing arguments of the item
 * decoration.
 */
package app.recycler.layouts;

import app.resources.DimenResources;

import app.siren.recycler.RecyclerBinder;
import app.siren.recycler.SpacingItemDecoration;

import app.databinding2.BindingContext;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.ParseUtils;

public class SizedGridConfig extends RecyclerBinder {
    public SizedGridConfig() {
        super(false);
    }

    private int getGridSize(ISirenObject sirenObject) {
        // Starts at 1, which is kept when the object or its "size" child is missing; otherwise the
        // property value is parsed with 1 as the fallback argument.
        int gridSize = 1;
        if (sirenObject != null) {
            ISirenProperty size = sirenObject.getChildrenByName("size", ISirenProperty.class);
            if (size != null) {
                gridSize = ParseUtils.parseInt(size.getValue(), 1);
            }
        }
        return gridSize;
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
        // The size is read again each time a layout manager is created; it must be at least 1,
        // since GridLayoutManager rejects smaller span counts.
        return new GridLayoutManager(context.getContext(), getGridSize(sirenObject), GridLayoutManager.VERTICAL, false);
    }
}
