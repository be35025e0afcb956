/*
 * Configures a RecyclerBinder as a vertical list using SirenLinearLayoutManager, with an optional
 * reversed order and layout options passed through to that manager, and listSpacing as all three
 * spacing arguments of the item decoration.
 */
package app.recycler.layouts;

import app.resources.DimenResources;

import app.siren.recycler.RecyclerBinder;
import app.siren.recycler.SpacingItemDecoration;

import app.databinding2.BindingContext;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.databinding.binding.recyclerview.SirenLinearLayoutManager;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.BinaryConsumer;

public class SirenLinearConfig extends RecyclerBinder {
    private boolean reverseLayout;
    private final BinaryConsumer layoutOptions;

    public SirenLinearConfig() {
        // Defaults: nested scrolling and reverse layout off, no layout options.
        this(false, false, null);
    }

    public SirenLinearConfig(boolean nestedScrollingEnabled, boolean reverseLayout) {
        this(nestedScrollingEnabled,reverseLayout,null);
    }

    public SirenLinearConfig(boolean nestedScrollingEnabled, boolean reverseLayout, BinaryConsumer layoutOptions) {
        // nestedScrollingEnabled is handed only to the superclass; this class does not keep it.
        super(nestedScrollingEnabled);
        this.reverseLayout = reverseLayout;
        this.layoutOptions = layoutOptions;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(BindingContext context, RecyclerView recyclerView,
        ISirenObject sirenObject) {
        int spacing = DimenResources.listSpacing;
        return new SpacingItemDecoration(context.getContext(), spacing, spacing, spacing);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(BindingContext context, RecyclerView recyclerView, ISirenObject sirenObject) {
        // layoutOptions is null when one of the shorter constructors was used.
        return new SirenLinearLayoutManager(context.getContext(), RecyclerView.VERTICAL, reverseLayout, layoutOptions);
    }
}
