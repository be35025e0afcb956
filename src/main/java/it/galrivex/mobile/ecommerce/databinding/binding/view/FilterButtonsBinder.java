/*
 * Wires the reset and apply buttons of a SettingsFormView used as a filter form. bindFilterButtons
 * runs the default binding and binds the form's non-"this" annotations. It builds the delegate's
 * click listeners for both buttons. It then resolves "cancelButton.reset" as a link and
 * "applyButton.doFilter" as an action through the spath executor, and installs ResetClickListener
 * or ApplyClickListener only on the buttons whose lookup returned a result. Both listeners share
 * the FilterState from the injected FilterStateHolder. Reset clears that state and reloads through
 * the link. Apply snapshots the state and navigates with its filter pairs. Both then call
 * onFiltersReset on each FilterBindingListener fragment.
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
import app.ui.form.SettingsFormView;
import app.filter.siren.FilterBindingListener;
import lookup.EntityLookupException;
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;

import java.util.Collections;
import java.util.Map;

/**
 * Binder for filter button bar.
 */
public class FilterButtonsBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext bindingContext, Object currentValue, View parent, Object element, Map context) throws BindingException {
       // The cast throws ClassCastException unless the view is a SettingsFormView.
       bindFilterButtons(bindingContext, (SettingsFormView) currentValue, parent, (ISirenObject) element, context);
    }

    public void bindFilterButtons(BindingContext bindingContext, SettingsFormView currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        // The parent's binding is called explicitly, because the overridden bindSirenObject would
        // route back here and recurse.
        super.bindSirenObject(bindingContext, currentValue, parent, element, context);

        // bind UI properties
        for(ViewAnnotation va : currentValue.getViewElements().getAnnotations()) {
            // Annotations whose online expression is "this", in any case, are skipped. Each
            // annotation needs a non-null expression or equalsIgnoreCase throws. A
            // BindingException from any annotation stops the loop and leaves the buttons unwired.
            if (!va.getOnlineExpression().equalsIgnoreCase("this"))
                bindingContext.bindAnnotation(va, parent, element);
        }

        // The delegate listeners are built from the element and its parent with an empty extra map
        // and handed to the custom listeners below.
        final ClickActionRegistry delegate = bindingContext.getDelegate();
        // Extract, if any, the target action bound to the onClick event
        View.OnClickListener resetOnClickListener = delegate.createOnClickListener(bindingContext, currentValue.getResetButton(), element, element.getParent(), Collections.EMPTY_MAP);
        View.OnClickListener confirmOnClickListener = bindingContext.getDelegate().createOnClickListener(bindingContext, currentValue.getApplyButton(), element, element.getParent(), Collections.EMPTY_MAP);

        InjectorLocator injectorLocator = InjectorLocator.fromContext(bindingContext.getContext());
        FilterStateHolder filterStateHolder = injectorLocator.getInstance(FilterStateHolder.class);

        try {
            // Both lookups use dotted paths relative to the element. A result that is not an
            // ISirenLink, or for the action not an ISirenAction, throws ClassCastException. A null
            // result leaves that button with the listener from the default binding.
            ISirenLink resetLink = (ISirenLink) bindingContext.getContext().getSpathExecutor().resolve(element, "cancelButton.reset");
            if (resetLink != null) {
                currentValue.getResetButton().setOnClickListener(new ResetClickListener(resetLink, bindingContext, filterStateHolder.getFilterState(), resetOnClickListener));
            }
            // Apply the filters
            ISirenAction filterAction = (ISirenAction) bindingContext.getContext().getSpathExecutor().resolve(element, "applyButton.doFilter");
            if (filterAction != null) {
                currentValue.getApplyButton().setOnClickListener(new ApplyClickListener(filterAction, filterStateHolder.getFilterState(), bindingContext, confirmOnClickListener));
            }


        } catch (EntityLookupException e) {
            // A failed lookup is rethrown unchecked rather than as BindingException. If the apply
            // lookup fails, the reset listener set just before stays installed.
            throw new RuntimeException(e);
        }

    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindFilterButtons(bindingContext, (SettingsFormView) currentValue, parent, element, context);
    }


    /**
     * Click listener for the reset button.
     * If there is no a reset link, just resets the form without reloading the page.
     */
    private static class ResetClickListener implements View.OnClickListener{
        /**
         * The link navigated to after a reset. Null skips the reload.
         */
        private ISirenLink link;
        private BindingContext context;
        private FilterState filterState;
        /**
         * The delegate-built listener for the reset button, kept alongside the custom behaviour.
         */
        private View.OnClickListener originalClickListener;

        /**
         *
         * @param link the link to the filtered collection. If null the page isn't reloaded
         * @param context the binding context
         */
        public ResetClickListener(ISirenLink link, BindingContext context, FilterState filterState, View.OnClickListener originalClickListener) {
            this.link = link;
            this.context = context;
            this.filterState = filterState;
            this.originalClickListener = originalClickListener;
        }

        /**
         * The order is: clear the filter state, then reload through the link if present, then
         * notify listener fragments. The reload request is built after the clear and carries no
         * filter parameters.
         */
        private void performReset() {
            // Reset the filters
            filterState.reset();
            // The request bypasses the cache, uses the foreground tag as its kind and keeps the
            // session cache.
            if (link != null) {
                // Reload the filtered page.
                SimpleNavigationRequest navigationRequest = SimpleNavigationRequest.Builder.create()
                        .navigableComponent(link)
                        .strategy(INavigableEntity.Strategy.BYPASS_CACHE) // Avoid to store the filtered page in cache!!!
                        .kind(context.getContext().getForegroundTag())
                        .invalidateSessionCache(false)
                        .build();
                context.getContext().getSirenNavigator().navigate(navigationRequest);
            }

            // Only fragments currently held by the support fragment manager are notified, and only
            // those implementing FilterBindingListener.
            for (Fragment f: this.context.getContext().getSupportFragmentManager().getFragments()) {
                if (f instanceof FilterBindingListener) {
                    ((FilterBindingListener) f).onFiltersReset();
                }
            }
        }

        @Override
        public void onClick(View v) {
            performReset();
        }
    }

    /**
     * Click listener for the apply filter button
     */
    private static class ApplyClickListener implements View.OnClickListener {

        /**
         * The filter action whose form parameters and target define the navigation on apply.
         */
        private ISirenAction action;
        private FilterState filterState;
        private BindingContext context;
        private View.OnClickListener originalClickListener;

        public ApplyClickListener(ISirenAction action, FilterState filterState, BindingContext context, View.OnClickListener originalClickListener) {
            this.action = action;
            this.filterState = filterState;
            this.context = context;
            this.originalClickListener = originalClickListener;
        }

        /**
         * A snapshot of the filter state is saved before the navigation request is built and sent.
         */
        private void performApply() {
            filterState.saveSnapshot();
            // Go to the landing page of filtered results, by the use of form parameters.
            Map parameters = context.getParams(action);
            SimpleNavigationRequest navigationRequest = SimpleNavigationRequest.Builder.create()
                    .navigableComponent(action)
                    .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                    .kind(context.getContext().getForegroundTag())
                    .parameters(parameters)
                    .additionalParameters(filterState.getFilterPairs(false))
                    .invalidateSessionCache(false)
                    .build();
            context.getContext().getSirenNavigator().navigate(navigationRequest);
            // After navigating, listener fragments get the same onFiltersReset callback that the
            // reset button sends.
            for (Fragment f: this.context.getContext().getSupportFragmentManager().getFragments()) {
                if (f instanceof FilterBindingListener) {
                    ((FilterBindingListener) f).onFiltersReset();
                }
            }
        }

        @Override
        public void onClick(View v) {
            performApply();
        }
    }

}
