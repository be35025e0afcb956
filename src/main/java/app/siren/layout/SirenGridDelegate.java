/*
 * Binds a recycler as a horizontal grid with uniform item spacing on all sides. Its span count
 * comes from the entity's "size" child property, which createLayoutManager reads through
 * getGridSize. The parent is built with false.
 */
package app.siren.layout;

import app.databinding2.BindingContext;
import app.resources.DimenResources;
import app.siren.recycler.RecyclerBinder;
import app.siren.recycler.SpacingItemDecoration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.ParseUtils;

public class SirenGridDelegate extends RecyclerBinder {

    public SirenGridDelegate() {
        super(false);
    }

    /**
     * Returns 1 when the entity is null or has no size child. 1 is also the fallback ParseUtils is
     * given for the property value.
     */
    private int getGridSize(ISirenObject entity) {
        if (entity != null) {
            ISirenProperty sizeProperty = entity.getChildrenByName("size", ISirenProperty.class);
            if (sizeProperty != null) {
                return ParseUtils.parseInt(sizeProperty.getValue(), 1);
            }
        }
        return 1;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject entity) {
        return new SpacingItemDecoration(bindingContext.getContext(), DimenResources.itemSpacing, DimenResources.itemSpacing, DimenResources.itemSpacing);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject entity) {
        // In a horizontal grid the span count is the number of rows, so a size of "3" fills three
        // rows before moving on to the next column.
        return new GridLayoutManager(bindingContext.getContext(), getGridSize(entity), RecyclerView.HORIZONTAL, false);
    }
}
