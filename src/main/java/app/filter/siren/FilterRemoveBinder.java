/*
 * Wires the remove button of a removable card so that a click drops one key/value filter from the
 * shared FilterState. At bind time, bindRemoveButton reads "key" and "value" from the entity's
 * properties and hands them to a RemoveFilterClickListener. At click time, that listener resolves
 * the FilterStateHolder, removes the pair and calls onFiltersCleared on each attached fragment
 * implementing FilterBindingListener. The bindValue and bindSirenObject entry points both route
 * into bindRemoveButton.
 */
package app.filter.siren;

import app.siren.binding4.SirenViewBinder;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.databinding2.BindingContext;

import app.cards2.RemovableCardView;
import app.siren.binding3.BindingException;
import filters.FilterState;
import filters.FilterStateHolder;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

/**
 * View binder that handles removing a single active filter.
 * <p>
 * Extracts the key/value pair from the Siren entity and removes
 * it from the FilterState when the remove button is clicked.
 * Notifies all attached fragments via FilterBindingListener.
 */
public class FilterRemoveBinder extends SirenViewBinder {

    /**
     * OnClickListener that removes a specific filter from the
     * FilterState and notifies attached fragments.
     */
    private static class RemoveFilterClickListener implements View.OnClickListener{

        /**
         * Kept so the listener can reach the activity's injector and FragmentManager when the
         * click happens, long after binding.
         */
        BindingContext host;
        /**
         * Copied from the entity's properties at bind time and may be null when that entry is
         * absent; it is passed to removeFilter unchanged.
         */
        String key;
        String value;

        RemoveFilterClickListener(BindingContext host, String key,String value){
            this.host=host;
            this.key=key;
            this.value=value;
        }

        /**
         * Single removals reuse the onFiltersCleared callback, so listeners handle a removal and a
         * full clear through the same method.
         */
        private void notifyFragmentsRemoved() {
            for (Fragment fragment : host.getContext().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FilterBindingListener) {
                    ((FilterBindingListener) fragment).onFiltersCleared();
                }
            }
        }

        @Override
        public void onClick(View v) {
            FilterStateHolder filterStateHolder = InjectorLocator.fromContext(host.getContext()).getInstance(FilterStateHolder.class);
            FilterState filterState=filterStateHolder.getFilterState();
            // With no FilterState there is nothing to remove, and no fragment is notified.
            if(filterState!=null){
                filterState.removeFilter(key,value);
                notifyFragmentsRemoved();
            }
        }
    }

    @Override
    public void bindValue(BindingContext context, Object toVisit, View originElement, Object data, Map uiHints) throws BindingException {
        bindRemoveButton(context, (RemovableCardView) toVisit, originElement, (ISirenObject)data, uiHints);
    }

    public void bindRemoveButton(BindingContext context, RemovableCardView destination, View originElement, ISirenObject data, Map uiHints) throws BindingException {
        // The base binding runs before the button is wired, so the card's regular content is bound
        // first.
        super.bindSirenObject(context, destination, originElement, data, uiHints);
        AbstractSirenObjectWithProperties entity=(AbstractSirenObjectWithProperties) data;
        // When the entity has no properties, no new listener is set on the remove button.
        if(entity.getProperties()!=null && !entity.getProperties().isEmpty()) {
            Map<String, String> properties = entity.getPropertiesAsMap();
            // Example: properties {key=brand, value=acme} give a listener that removes exactly the
            // pair (brand, acme) on click.
            String key=properties.get("key");
            String value =properties.get("value");
            destination.getRemoveButton().setOnClickListener(new RemoveFilterClickListener(context,key,value));
        }
    }

    @Override
    public void bindSirenObject(BindingContext context, View toVisit, View originElement, ISirenObject data, Map uiHints) throws BindingException {
        // Casts the target to RemovableCardView; any other view type throws ClassCastException.
        bindRemoveButton(context, (RemovableCardView)toVisit, originElement, data, uiHints);
    }

}
