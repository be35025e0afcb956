/*
 * Binds a checkbox row standing for one filter option, whose parent entity carries the "key" and
 * "value" of a filter pair. On bind, applySelectionState asks the shared FilterState whether the
 * pair is active. It records the result on the parent, in the selection utilities and on the row,
 * and rebinds the row's annotations against the parent's selected or unselected configuration
 * child. The installed SelectionClickListener toggles the same pair in the same FilterState and
 * asks FilterBindingListener fragments to refresh. It then runs the delegate's original click
 * listener.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.actions.ClickActionRegistry;
import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.elements.ViewAnnotation;
import app.siren.binding3.BindingException;
import filters.FilterState;
import filters.FilterStateHolder;
import app.filter.siren.FilterBindingListener;
import app.ui.views2.CheckboxRowLayout;
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.util.SingleSelectionUtils;
import logging.Logger;

import java.util.Collections;
import java.util.Map;

/**
 * Binder for the parent element of a selectable item.
 */
public class SelectableItemBinder extends SirenViewBinder {

    /**
     * Updates selection state from the FilterState and applies the correct binding
     * for the selected/unselected states.
     */
    private void applySelectionState(CheckboxRowLayout row, View parentView, ISirenObject element, BindingContext bindingContext, FilterState filterState) {
        // The key/value pair lives on the element's parent, so an element without a parent leaves
        // the row as it is.
        SirenEntity property = (SirenEntity) element.getParent();
        if (property == null) return;
        // Both "key" and "value" must be present, or nothing about the selection is changed.
        if (property.getPropertiesAsMap().containsKey("key") && property.getPropertiesAsMap().containsKey("value")) {
            boolean selected = filterState.hasFilter(property.getPropertiesAsMap().get("key"), property.getPropertiesAsMap().get("value"));
            // The result is put as "true" or "false" under "selected" in the parent's property
            // map.
            property.getPropertiesAsMap().put("selected", String.valueOf(selected));
            SingleSelectionUtils.setSelected(bindingContext, element, selected);
            row.setSelected(selected);
            try {
                // If the state holds the pair ("color", "red"), the row is marked selected and its
                // annotations are bound against the parent's "selectedConfiguration" child.
                // Otherwise they are bound against "unselectedConfiguration".
                String childName = selected ? "selectedConfiguration" : "unselectedConfiguration";
                for (ViewAnnotation va : row.getViewElements().getAnnotations()) {
                    // Annotations whose expression is "this" are skipped, and each annotation
                    // needs a non-null expression.
                    if (!va.getOnlineExpression().equalsIgnoreCase("this"))
                        bindingContext.bindAnnotation(va, parentView, property.getChildByName(childName));
                }
            } catch (BindingException e) {
                // A binding error is logged and swallowed, so the selection flags set above stay
                // in place and the click listener is still installed.
                Logger.error(e, "Error while reconfiguring user selection");
            }
        }
    }

    @Override
    public void bindValue(BindingContext bindingContext, Object currentValue, View parent, Object element, Map context) throws BindingException {
        // The cast throws ClassCastException unless the view is a CheckboxRowLayout.
        bindSelectableItem(bindingContext, (CheckboxRowLayout) currentValue, parent, (ISirenObject) element, context);
    }

    public void bindSelectableItem(BindingContext bindingContext, CheckboxRowLayout currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        // The parent's binding is called explicitly, since the overridden bindSirenObject would
        // recurse into this method.
        super.bindSirenObject(bindingContext, currentValue, parent, element, context);

        // The bound element must be an ISirenEntity. Its parent is read again at click time to
        // find the pair.
        ISirenEntity parentEntity = (ISirenEntity) element;

        InjectorLocator injectorLocator = InjectorLocator.fromContext(bindingContext.getContext());
        FilterStateHolder filterStateHolder = injectorLocator.getInstance(FilterStateHolder.class);

        // Selection state is applied before the click listener is built, so the row reflects the
        // filter state even if it is never clicked.
        applySelectionState(currentValue, parent, element, bindingContext, filterStateHolder.getFilterState());

        final ClickActionRegistry delegate = bindingContext.getDelegate();
        // Extract, if any, the target action bound to the onClick event
        View.OnClickListener originalClickListener = delegate.createOnClickListener(bindingContext, currentValue, element, element.getParent(), Collections.EMPTY_MAP);

        // The same FilterState instance used for the initial state is the one the listener
        // toggles.
        setClickListener(currentValue, new SelectionClickListener(bindingContext, parentEntity, filterStateHolder.getFilterState(), originalClickListener));

    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindSelectableItem(bindingContext, (CheckboxRowLayout) currentValue, parent, element, context);
    }

    /**
     * Click listener for the selectable item.
     */
    private static class SelectionClickListener implements View.OnClickListener {

        /**
         * The binding context is used to reach the fragment manager for notifications.
         */
        private BindingContext bindingContext;

        /**
         * The row's entity; its parent supplies the key and value on each click.
         */
        private ISirenEntity entity;
        private FilterState filterState;

        /**
         * The delegate-built listener run after each toggle.
         */
        private View.OnClickListener listener;


        public SelectionClickListener(BindingContext bindingContext, ISirenEntity entity, FilterState filterState, View.OnClickListener listener) {
            this.bindingContext = bindingContext;
            this.entity = entity;
            this.filterState = filterState;
            this.listener = listener;
        }

        /**
         * Toggle selection for the (key,value) pair of this entity's parent.
         */
        private void toggleSelection(ISirenEntity entity, View view) {
            // Key and value are read fresh on each click. If ("size", "M") is not in the state,
            // updateFilter(true, "size", "M") is called, and a second click calls
            // updateFilter(false, "size", "M").
            SirenEntity property = (SirenEntity) entity.getParent();
            if (property == null) return;
            String key = property.getPropertiesAsMap().get("key");
            String value = property.getPropertiesAsMap().get("value");
            boolean alreadySelected = filterState.hasFilter(key, value);
            filterState.updateFilter(!alreadySelected, key, value);
            // Fragments are notified after the state change and before the delegate's listener
            // runs. That listener is called without a null check, so it must be non-null or the
            // click throws after the filter has already been toggled.
            notifyFilterListeners();
            // Trigger original click action
            listener.onClick(view);
        }

        private void notifyFilterListeners() {
            // Only fragments currently held by the support fragment manager that implement
            // FilterBindingListener receive onFiltersRefresh.
            for (Fragment f : this.bindingContext.getContext().getSupportFragmentManager().getFragments()) {
                if (f instanceof FilterBindingListener) {
                    ((FilterBindingListener) f).onFiltersRefresh();
                }
            }
        }

        @Override
        public void onClick(View v) {
            toggleSelection(entity, v);
        }
    }

}
