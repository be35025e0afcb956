/*
 * Binds a button that, when clicked, navigates using its entity's first Siren action and carries
 * the current filter state along. bindWithProperties runs the base binding, then installs a
 * NavigationClickListener. That listener holds the binding context, the entity, the FilterState
 * and an optional ActionCallback. On click it builds a SimpleNavigationRequest that bypasses the
 * cache, is tagged with the foreground tag, and carries the action parameters plus the filter
 * pairs. It hands the request to the Siren navigator, then notifies the callback.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import filters.FilterState;
import filters.FilterStateHolder;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;

import java.util.Collections;
import java.util.Map;

public class NavigationButtonBinding extends ButtonBinding {

    /**
     * Called after the navigation request has been handed to the navigator, with the clicked view
     * and the action that was used.
     */
    public interface ActionCallback {
        void onActionClick(View view, ISirenAction action);
    }

    /**
     * May be null; the click listener checks for null before calling it.
     */
    private final ActionCallback actionCallback;

    public NavigationButtonBinding(ActionCallback callback) {
        actionCallback = callback;
    }

    @Override
    public void bindValue(BindingContext context, Object targetObject, View parentView, Object value,
                          Map parameters)
            throws BindingException {
        bindWithProperties(context, (Button) targetObject,parentView, (ISirenObject) value,parameters);
    }

    @Override
    public void bindTextView(BindingContext context, TextView targetObject, View parentView, ISirenObject value,
                                 Map parameters)
            throws BindingException {
        bindWithProperties(context, (Button) targetObject, parentView, value, parameters) ;
    }

    @Override
    public void bindSirenObject(BindingContext context, View targetObject, View parentView,
                                    ISirenObject entity, Map parameters)
            throws BindingException {
        bindWithProperties(context, (Button) targetObject,parentView, entity,parameters);
    }

    @Override
    public void bindWithProperties(final BindingContext context, final Button targetObject, final View parentView, final ISirenObject entity, final Map parameters) throws BindingException {

        super.bindWithProperties(context, targetObject, parentView, entity, parameters);

        final InjectorLocator component = InjectorLocator.fromContext(context.getContext());
        // The FilterStateHolder is fetched from the injector on every bind, not cached by the
        // binder.
        final FilterStateHolder stateTracker = component.getInstance(FilterStateHolder.class);

        View.OnClickListener clickListener = context.getDelegate().createOnClickListener(context, targetObject, entity,
                entity.getParent(), Collections.emptyMap());

        // The entity is cast to SirenEntity here, so binding any other ISirenObject implementation
        // throws ClassCastException. This listener replaces the one set by the base binding.
        targetObject.setOnClickListener(
                    new NavigationClickListener(context, (SirenEntity) entity, stateTracker, clickListener, actionCallback));

    }


    private static class NavigationClickListener implements View.OnClickListener {

        private BindingContext context;
        private ISirenEntity entity;
        private View.OnClickListener delegate;
        ActionCallback callback;
        private FilterState tracker;


        public NavigationClickListener(BindingContext context, ISirenEntity entity, FilterStateHolder stateTracker, View.OnClickListener delegate, ActionCallback callback) {
            this.context = context;
            this.entity = entity;
            this.delegate = delegate;
            this.callback = callback;
            // The FilterState object is read from the holder once, when the listener is built.
            // Later clicks read their filter pairs from that same object.
            this.tracker = stateTracker.getFilterState();
        }

        private void navigate(View view, ISirenAction navAction) {
            // Parameters come from the binding context for this particular action.
            Map<String, String> params = context.getParams(navAction);

            SimpleNavigationRequest.Builder builder = SimpleNavigationRequest.Builder.create()
                    .navigableComponent(navAction)
                    .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                    .kind(context.getContext().getForegroundTag())
                    .parameters(params);

            // The filter pairs are read at click time, so filter changes made on the captured
            // state after binding are included in the request.
            SimpleNavigationRequest request = builder
                    .additionalParameters(tracker.getFilterPairs(false))
                    .build();

            // Navigation is requested before the callback runs. The callback therefore reacts to a
            // request that has already been handed off.
            context.getContext().getSirenNavigator().navigate(request);

            if (callback != null) {
                callback.onActionClick(view, navAction);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the first action is used. An entity with an empty action list makes the click
            // do nothing.
            if (!entity.getActions().isEmpty()) {
                ISirenAction navAction = entity.getActions().get(0);
                navigate(v, navAction);
            }
        }
    }

}
