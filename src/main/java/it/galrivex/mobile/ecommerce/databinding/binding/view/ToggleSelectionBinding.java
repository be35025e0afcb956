/*
 * Binds a view that toggles a selected state, kept in the binding context as the text "true" or
 * "false" under the ID computed for the model object. Binding reads that state, taking it from the
 * model the first time, then binds the "selectedMode" or "unselectedMode" child and attaches a
 * click listener. A click flips the state and stores it, updates the view and asks the nearest
 * RecyclerView's adapter to refresh every item. It then calls onSelectionChanged.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;
import app.elements.ViewElementsSource;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;

import java.util.Collection;
import java.util.Map;

public class ToggleSelectionBinding extends SirenViewBinder {
    private void bindClickListener(final BindingContext context, final View view, final ISirenObject obj) {
        // A click toggles the current selection.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored state at click time rather than capturing it at bind time, so a
                // state changed elsewhere since binding is still flipped correctly.
                boolean isSelected = !Boolean.parseBoolean(context.formatText(context.computeId(obj), false));

                storeSelection(context, obj, isSelected);

                // Immediately updates the view.
                view.setSelected(isSelected);

                // Updates the recycle view, if found.
                RecyclerView recyclerView = findParentRecyclerView(view);
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // notifyDataSetChanged makes the adapter refresh all its items, not only
                        // the clicked one.
                        adapter.notifyDataSetChanged();
                    }
                }

                onSelectionChanged(context, view, obj, isSelected);
            }
        });
    }

    /*
     * Binds the layout of the current state: the "selectedMode" or the "unselectedMode" child.
     */
    private void bindSelectedMode(ISirenObject obj, BindingContext context, View view, View parentView, boolean isSelected, Map extras) throws BindingException {
        // A missing mode child binds nothing and leaves the view's selected flag unchanged.
        ISirenObject mode = obj.getChildrenByName(isSelected ? "selectedMode" : "unselectedMode", ISirenEntity.class);

        if (mode != null) {
            super.bindSirenObject(context, view, parentView, mode, extras);

            // Binds the inner content.
            Collection contentViews = ((ViewElementsSource) view).getViewElements().getAll();
            context.bindCollection(contentViews, parentView, mode);

            // Binds the selected state.
            view.setSelected(isSelected);
        }
    }

    private RecyclerView findParentRecyclerView(View view) {
        ViewParent parent = view.getParent();
        // The walk ends at the first parent that is not a View, such as the window root, and gives
        // null when no RecyclerView ancestor exists.
        while (parent instanceof View) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            
            parent = parent.getParent();
        }

        return null;
    }

    private void storeSelection(BindingContext context, ISirenObject obj, boolean isSelected) {
        // Stores the new selection state under the computed ID.
        context.setProperty(context.computeId(obj), String.valueOf(isSelected), false);
    }

    @Override
    public void bindValue(BindingContext context, Object value, View containerView, Object obj, Map extras) throws BindingException {
        bindSirenObject(context, (View) value, containerView, (ISirenObject) obj, extras);
    }

    @Override
    public void bindSirenObject(BindingContext context, View targetView, View containerView, ISirenObject obj, Map extras) throws BindingException {
        boolean isSelected = false;
        String selectedValue = context.formatText(context.computeId(obj), false);

        // Storing the model default on the first bind means later binds of the same object, such
        // as a recycled row, read the stored choice instead of the model default.
        if (selectedValue == null) {
            // No stored selection yet: takes the model's default and stores it.
            isSelected = SirenModelUtil.isSelected(obj);
            storeSelection(context, obj, isSelected);
        } else {
            isSelected = ParseUtils.parseBoolean(selectedValue, false);
        }

        // Only a selected state is reported during binding; an unselected one is not, so binding
        // never removes anything from the selected IDs.
        if (isSelected) {
            onSelectionChanged(context, targetView, obj, isSelected);
        }

        bindSelectedMode(obj, context, targetView, containerView, isSelected, extras);
        bindClickListener(context, targetView, obj);
    }

    /**
     * Called when the selection state is applied; subclasses can decorate the state changes.
     */
    protected void onSelectionChanged(BindingContext context, View targetView, ISirenObject obj, boolean isSelected) {
        // Objects that are not entities are ignored; for entities the context's selected IDs are
        // updated with the new state.
        if (obj instanceof ISirenEntity) {
            SirenFieldUtils.addSelectedIds(context, (ISirenEntity)obj, isSelected);
        }
    }
}
