/*
 * Horizontal linear recycler binding through SirenLinearLayoutManager. Its decoration uses edge
 * spacing for the first argument and item spacing for the other two. The constructors chain into
 * the four-argument form, which stores the direction flags and an optional spacing consumer for
 * createLayoutManager.
 */
package app.siren.layout;

import app.databinding2.BindingContext;
import app.resources.DimenResources;
import app.siren.recycler.RecyclerBinder;
import app.siren.recycler.SpacingItemDecoration;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.databinding.binding.recyclerview.SirenLinearLayoutManager;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.BinaryConsumer;

public class SirenPagedLinearDelegate extends RecyclerBinder {
    private boolean reverse;
    private boolean stackFromEnd;

    private final BinaryConsumer spacing;

    /**
     * null resolves to the spacing constructor, so every flag ends up false.
     */
    public SirenPagedLinearDelegate() {
        this(null);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject entity) {
        // Mixes spacings: edgeSpacing first and itemSpacing for the remaining two. The linear
        // delegate uses three distinct values and the grid one uniform value.
        return new SpacingItemDecoration(bindingContext.getContext(), DimenResources.edgeSpacing, DimenResources.itemSpacing, DimenResources.itemSpacing);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject entity) {
        return new SirenLinearLayoutManager(bindingContext.getContext(), RecyclerView.HORIZONTAL, reverse, stackFromEnd, spacing);
    }

    public SirenPagedLinearDelegate(BinaryConsumer spacing) {
        // Keeps reverse false, like the position delegate and unlike the linear delegate.
        this(false, false, false, spacing);
    }

    public SirenPagedLinearDelegate(boolean selectable) {
        this(selectable, false);
    }

    /**
     * Not selectable, and no spacing consumer.
     */
    public SirenPagedLinearDelegate(boolean reverse, boolean stackFromEnd) {
        this(false, reverse, stackFromEnd, null);
    }

    public SirenPagedLinearDelegate(boolean selectable, boolean reverse, boolean stackFromEnd, BinaryConsumer spacing) {
        super(selectable);
        this.reverse = reverse;
        this.stackFromEnd = stackFromEnd;
        this.spacing = spacing;
    }
}
