/*
 * Binds a recycler as a horizontal list through SirenLinearLayoutManager, with edge, inner and end
 * spacing decorations. Every constructor chains into the four-argument form. That form stores the
 * direction flags and an optional spacing consumer, which createLayoutManager hands to a new
 * layout manager on each call.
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

public class SirenLinearDelegate extends RecyclerBinder {
    private final boolean reverse;
    private boolean stackFromEnd;

    /**
     * May be null; the no-argument constructor passes null through.
     */
    private final BinaryConsumer spacing;

    /**
     * null can only match the BinaryConsumer overload, so this lands in the spacing constructor
     * and turns reverse on.
     */
    public SirenLinearDelegate() {
        this(null);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject entity) {
        // Gives its three arguments separate edge, inner and end spacing resources, where the grid
        // uses itemSpacing for all three.
        return new SpacingItemDecoration(bindingContext.getContext(), DimenResources.edgeSpacing, DimenResources.innerSpacing, DimenResources.endSpacing);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject entity) {
        return new SirenLinearLayoutManager(bindingContext.getContext(), RecyclerView.HORIZONTAL, reverse, stackFromEnd, spacing);
    }

    /**
     * Not selectable, reverse set to true and stackFromEnd false.
     */
    public SirenLinearDelegate(BinaryConsumer spacing) {
        this(false, true, false, spacing);
    }

    public SirenLinearDelegate(boolean selectable) {
        this(selectable, false);
    }

    /**
     * Not selectable, and no spacing consumer.
     */
    public SirenLinearDelegate(boolean reverse, boolean stackFromEnd) {
        this(false, reverse, stackFromEnd, null);
    }

    public SirenLinearDelegate(boolean selectable, boolean reverse, boolean stackFromEnd, BinaryConsumer spacing) {
        super(selectable);
        this.reverse = reverse;
        this.stackFromEnd = stackFromEnd;
        this.spacing = spacing;
    }
}
