/*
 * Configures a RecyclerBinder to lay items out with a FlexboxLayoutManager and to draw a divider
 * drawable between them. Both bind entry points cast their target to RecyclerView and funnel into
 * bindRecycler, which defers to the superclass. Direction and wrapping default to a wrapping row
 * and can be changed only through the two-argument constructor.
 */
package app.recycler.layouts;

import app.resources.DrawableResources;

import app.siren.binding3.BindingException;
import app.siren.recycler.RecyclerBinder;

import app.databinding2.BindingContext;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class FlexboxConfig extends RecyclerBinder {
    /**
     * Defaults kept by the no-argument constructor: items flow in a row and wrap onto a new line
     * when the row is full.
     */
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;

    public FlexboxConfig() {
        // Passes false where SirenLinearConfig passes its nestedScrollingEnabled argument.
        super(false);
    }

    public FlexboxConfig(int flexDirection, int flexWrap) {
        super(false);
        this.flexDirection = flexDirection;
        this.flexWrap = flexWrap;
    }

    @Override
    public void bindValue(BindingContext context, Object target, View boundElement, Object value, Map sirenState) throws BindingException {
        // The target must be a RecyclerView and the value an ISirenObject, or the casts throw
        // ClassCastException.
        bindRecycler(context, (RecyclerView) target, boundElement, (ISirenObject) value, sirenState);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(BindingContext context, RecyclerView recyclerView,
        ISirenObject sirenObject) {
        final FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(context.getContext());
        // The divider comes from DrawableResources.flexboxDivider, resolved against the binding
        // context's Android context.
        final Drawable drawable = ContextCompat.getDrawable(context.getContext(), DrawableResources.flexboxDivider);
        itemDecoration.setDrawable(drawable);
        return itemDecoration;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(BindingContext context, RecyclerView recyclerView,
        ISirenObject sirenObject) {
        return new FlexboxLayoutManager(context.getContext(), this.flexDirection, this.flexWrap);
    }

    @Override
    public void bindSirenObject(BindingContext context, View target, View boundElement, ISirenObject value, Map sirenState) throws BindingException {
        bindRecycler(context, (RecyclerView) target, boundElement, value, sirenState);
    }

    @Override
    public void bindRecycler(BindingContext context, RecyclerView recyclerView, View boundElement, ISirenObject sirenObject,
        Map sirenState) throws BindingException {
        super.bindRecycler(context, recyclerView, boundElement, sirenObject, sirenState);
    }
}
