/*
 * Binds a switch card that turns a whole group of filters on or off at once. On bind it first
 * binds the card's view annotations against the entity, except two expressions it skips, and then
 * syncs the switch to the shared FilterState's active flag. It then installs a listener that sets
 * that flag and adds or removes every key/value pair listed under the entity's "selectableFilters"
 * child. Afterwards the listener calls onFiltersChanged on each attached fragment implementing
 * FilterBindingListener. Both bindValue and bindSirenObject lead into bindFilterSwitch.
 */
package app.filter.siren;

import app.siren.binding4.SirenViewBinder;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.databinding2.BindingContext;

import app.widget.SirenSwitchView;
import app.siren.binding3.BindingException;
import app.elements.ViewAnnotation;
import filters.FilterState;
import filters.FilterStateHolder;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * View binder that handles the toggle switch for activating/deactivating filters.
 * <p>
 * Binds the switch state to the active filter state and notifies
 * all attached fragments when the state changes.
 */
public class FilterSwitchBinder extends SirenViewBinder {

    /**
     * Iterates all fragments in the FragmentManager and invokes
     * onFiltersChanged() on those implementing FilterBindingListener.
     */
    private void notifyFragmentsChanged(BindingContext context) {
        // Only fragments held directly by the activity's support FragmentManager are visited, not
        // fragments nested in child managers.
        for (Fragment fragment : context.getContext().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilterBindingListener) {
                ((FilterBindingListener) fragment).onFiltersChanged();
            }
        }
    }

    @Override
    public void bindValue(BindingContext context, Object toVisit, View originElement, Object data, Map uiHints) throws BindingException {
        bindFilterSwitch(context, (SirenSwitchView) toVisit, originElement, (ISirenObject)data, uiHints);
    }

    public void bindFilterSwitch(BindingContext context, SirenSwitchView destination, View originElement, ISirenObject data, Map uiHints) throws BindingException {
        super.bindSirenObject(context, destination, originElement, data, uiHints);
        // Requires the data to be a SirenEntity. The listener below captures this entity, so a
        // click toggles the pairs of the entity from the most recent bind.
        SirenEntity child = (SirenEntity) data;

        List<? extends ViewAnnotation> viewAnnotations = destination.getViewElements().getAll();
        for (ViewAnnotation annotation : viewAnnotations) {

            // The comparison ignores case. Annotations with the expression "this" or
            // "this.container.actionSwitch" are skipped, and every other annotation is bound
            // against the entity.
            if(!annotation.getOnlineExpression().equalsIgnoreCase("this") && !annotation.getOnlineExpression().equalsIgnoreCase("this.container.actionSwitch")){
                context.bindAnnotation(annotation, originElement, child);
            }

        }

        // The FilterState is fetched once at bind time and captured by the listener. Later clicks
        // therefore change this same instance.
        FilterStateHolder filterStateHolder = InjectorLocator.fromContext(context.getContext()).getInstance(FilterStateHolder.class);
        final FilterState filterState=filterStateHolder.getFilterState();

        List<Map.Entry<String,String>> filterPairs=filterState.getFilterPairs(true);
        // With no pairs, the state is forced inactive. The old listener is detached first in every
        // case. This keeps the setChecked call below from triggering it.
        if(filterPairs.isEmpty()){
            filterState.setActive(false);
        }
        destination.getSirenSwitch().setOnCheckedChangeListener(null);
        // Example: when the state was active but holds no pairs, the block above resets it, and
        // the switch shows unchecked.
        destination.getSirenSwitch().setChecked(filterState.isActive());


        destination.getSirenSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The active flag is updated before any pairs change, so it follows the switch even
            // when the entity lists no selectable filters.
            filterState.setActive(isChecked);

            // A missing or empty "selectableFilters" child skips the pair loop, but fragments are
            // still notified below.
            if (!child.getEmbeddedEntities().isEmpty()) {
                ISirenObject selectableFiltersObject=child.getChildByName("selectableFilters");
                if(selectableFiltersObject!=null) {
                    SirenEntity selectableFilters = (SirenEntity) selectableFiltersObject;
                    if (!selectableFilters.getEmbeddedEntities().isEmpty()) {
                        List<ISirenEntity> embeddedEntities = selectableFilters.getEmbeddedEntities();



                        for (ISirenEntity embeddedEntity : embeddedEntities) {

                            AbstractSirenObjectWithProperties entity=(AbstractSirenObjectWithProperties) embeddedEntity;

                            String key = entity.getPropertiesAsMap().get("key");
                            String value = entity.getPropertiesAsMap().get("value");
                            String type= entity.getPropertiesAsMap().get("type");

                            // Hidden filters get a prefixed key. For example, type "hidden" with
                            // key "size" is stored as "hidden_size", so it stays apart from a
                            // visible "size" filter.
                            if(type!=null && type.equals("hidden")){
                                key=type+"_"+key;
                            }

                            // Entries with an empty key or value are skipped, so no partial pair
                            // is added or removed.
                            if (!StringUtils.isNullOrEmpty(key) && !StringUtils.isNullOrEmpty(value)) {
                                // Checking adds every listed pair and unchecking removes the same
                                // pairs, so switching off undoes switching on for the same entity.
                                if (isChecked) {
                                    filterState.addFilter(key, value);
                                } else {
                                    filterState.removeFilter(key, value);
                                }
                            }

                        }
                    }
                }
            }

            // Runs after all pairs are updated, so listeners see the final state; it runs even
            // when no pair changed.
            notifyFragmentsChanged(context);

        });

    }

    @Override
    public void bindSirenObject(BindingContext context, View toVisit, View originElement, ISirenObject data, Map uiHints) throws BindingException {
        bindFilterSwitch(context, (SirenSwitchView)toVisit, originElement, data, uiHints);
    }

}
