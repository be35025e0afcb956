/*
 * Binds a recycler as a horizontal list and, when the bound entity carries a
 * single_selection_daysFilter property, scrolls it to a position the top fragment reports. Both
 * bindValue and bindSirenObject pass through bindRecycler. bindRecycler stores the binding context
 * and entity in fields before handing off to the parent. scrollToSelected reads those fields, so
 * it needs a bind to have run first, or they are still null.
 */
package app.siren.layout;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.recycler.SirenListAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class DaysFilterSirenDelegate extends SirenLinearPositionDelegate {

    /**
     * Set on each bindRecycler call and read by scrollToSelected to reach the top fragment.
     */
    BindingContext host;
    ISirenEntity entity;

    /**
     * Selectable comes last here but first in the parent's form, and no spacing consumer is
     * passed.
     */
    public DaysFilterSirenDelegate(boolean reverse, boolean stackFromEnd, boolean selectable) {
        super(selectable, reverse, stackFromEnd, null);
    }

    @Override
    protected void scrollToSelected(RecyclerView recyclerView, SirenListAdapter adapter) {
        // Scrolls only when both hold: the key exists in the raw property map (its value is not
        // checked), and the top fragment implements PositionProvider. Otherwise the list keeps its
        // current position.
        if(entity.getPropertiesAsRawMap().containsKey("single_selection_daysFilter")
                && host.getContext().getTopFragment() instanceof PositionProvider){
            recyclerView.scrollToPosition(((PositionProvider)host.getContext().getTopFragment()).getPosition());
        }
    }

    @Override
    public void bindValue(BindingContext bindingContext, Object view, View entityContainer, Object entity, Map context) throws BindingException {
        RecyclerView recyclerView = (RecyclerView) view;
        bindRecycler(bindingContext, recyclerView, entityContainer,(ISirenObject) entity, context);
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View view, View entityContainer, ISirenObject entity, Map context) throws BindingException {
        RecyclerView recyclerView = (RecyclerView) view;
        bindRecycler(bindingContext, recyclerView, entityContainer, entity, context);
    }

    @Override
    public void bindRecycler(BindingContext bindingContext, RecyclerView recyclerView, View entityContainer, ISirenObject entity, Map context) throws BindingException {
        // Assigned before delegating to the parent. The cast to ISirenEntity throws
        // ClassCastException for any other ISirenObject.
        this.host = bindingContext;
        this.entity = (ISirenEntity) entity;
        super.bindRecycler(bindingContext, recyclerView, entityContainer, entity, context);
    }
}
