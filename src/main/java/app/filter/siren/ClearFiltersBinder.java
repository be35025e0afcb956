/*
 * Makes a label card act as a button that clears every active filter. Both binder entry points
 * cast their arguments and lead into bindClearButton. That method runs the base binding and then
 * attaches a click listener. On click, the listener resolves the shared FilterStateHolder through
 * the injector, clears its FilterState and calls onFiltersCleared on each attached fragment that
 * implements FilterBindingListener.
 */
package app.filter.siren;

import app.siren.binding4.SirenViewBinder;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.databinding2.BindingContext;

import app.cards2.LabelCardView;
import app.siren.binding3.BindingException;
import filters.FilterState;
import filters.FilterStateHolder;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

/**
 * View binder that clears all active filters when the clear button is clicked.
 * <p>
 * Clears the FilterState held by the holder and notifies all
 * attached fragments via the FilterBindingListener interface.
 */
public class ClearFiltersBinder extends SirenViewBinder {

    /**
     * Iterates all fragments in the FragmentManager and invokes
     * onFiltersCleared() on those implementing FilterBindingListener.
     */
    private void notifyFragmentsCleared(BindingContext context) {
        // Only fragments held directly by the activity's support FragmentManager are visited;
        // fragments nested in child managers are not reached by this loop.
        for (Fragment fragment : context.getContext().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilterBindingListener) {
                ((FilterBindingListener) fragment).onFiltersCleared();
            }
        }
    }

    @Override
    public void bindValue(BindingContext context, Object toVisit, View originElement, Object data, Map uiHints) throws BindingException {
        // The casts throw ClassCastException when the target is not a LabelCardView or the data is
        // not an ISirenObject.
        bindClearButton(context, (LabelCardView) toVisit, originElement, (ISirenObject)data, uiHints);
    }

    public void bindClearButton(BindingContext context, LabelCardView destination, View originElement, ISirenObject data, Map uiHints) throws BindingException {
        // The base binding runs first, so the card's regular content is bound before the click
        // behaviour is added.
        super.bindSirenObject(context, destination, originElement, data, uiHints);
        destination.setOnClickListener(view -> {
            // The holder is resolved at click time rather than at bind time, so the click acts on
            // whatever FilterState the holder has at that moment.
            FilterStateHolder filterStateHolder = InjectorLocator.fromContext(context.getContext()).getInstance(FilterStateHolder.class);
            FilterState filterState = filterStateHolder.getFilterState();
            // With no FilterState there is nothing to clear, and no fragment is notified.
            if (filterState != null) {
                filterState.clear();
                notifyFragmentsCleared(context);
            }
        });
    }

    @Override
    public void bindSirenObject(BindingContext context, View toVisit, View originElement, ISirenObject data, Map uiHints) throws BindingException {
        bindClearButton(context, (LabelCardView)toVisit, originElement, data, uiHints);
    }

}
