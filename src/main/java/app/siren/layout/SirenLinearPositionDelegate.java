/*
 * Horizontal linear recycler binding with uniform item spacing that serves as the base for
 * bindings needing a scroll position from outside. It mirrors the linear delegate, except that its
 * spacing constructor leaves reverse off. It also adds a three-argument constructor and the
 * PositionProvider interface. A top fragment implements that interface to report the position
 * DaysFilterSirenDelegate scrolls to.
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

public class SirenLinearPositionDelegate extends RecyclerBinder {
    /**
     * Written only by the constructors and read by createLayoutManager on each call.
     */
    private boolean reverse;
    private boolean stackFromEnd;

    private final BinaryConsumer spacing;

    /**
     * null resolves to the spacing constructor, so reverse, stackFromEnd and selection all stay
     * false.
     */
    public SirenLinearPositionDelegate() {
        this(null);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject entity) {
        return new SpacingItemDecoration(bindingContext.getContext(), DimenResources.itemSpacing, DimenResources.itemSpacing, DimenResources.itemSpacing);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject entity) {
        return new SirenLinearLayoutManager(bindingContext.getContext(), RecyclerView.HORIZONTAL, reverse, stackFromEnd, spacing);
    }

    /**
     * Unlike the linear delegate's spacing constructor, this keeps reverse false.
     */
    public SirenLinearPositionDelegate(BinaryConsumer spacing) {
        this(false, false, false, spacing);
    }

    public SirenLinearPositionDelegate(boolean selectable) {
        this(selectable, false);
    }

    public SirenLinearPositionDelegate(boolean reverse, boolean stackFromEnd) {
        this(false, reverse, stackFromEnd, null);
    }

    /**
     * Selectable goes last here but first in the four-argument form, so boolean triples with the
     * same types mean different things depending on the constructor.
     */
    public SirenLinearPositionDelegate(boolean reverse, boolean stackFromEnd, boolean selectable) {
        this(selectable, reverse, stackFromEnd, null);
    }

    public SirenLinearPositionDelegate(boolean selectable, boolean reverse, boolean stackFromEnd, BinaryConsumer spacing) {
        super(selectable);
        this.reverse = reverse;
        this.stackFromEnd = stackFromEnd;
        this.spacing = spacing;
    }

    /**
     * The value returned is passed straight to RecyclerView.scrollToPosition by
     * DaysFilterSirenDelegate.
     */
    public interface PositionProvider {
        int getPosition();
    }
}
