/*
 * Installs a click handler on an ElementCardView that forwards to whatever action the click
 * registry builds for the element. bindClickAction runs the default Siren binding, looks up the
 * FilterStateHolder through the injector for the current context, and asks the delegate for the
 * onClick listener. It then wraps that listener and the current filter state in a
 * ForwardClickListener. Both entry points cast their arguments and funnel into bindClickAction.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;

import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.ui.ElementCardView;
import app.siren.binding3.BindingException;
import filters.FilterState;
import filters.FilterStateHolder;
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collections;
import java.util.Map;

/**
 * Forwarder binder.
 */
public class ClickActionBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext bindingContext, Object currentValue, View parent, Object element, Map context) throws BindingException {
       // The cast throws ClassCastException unless the view is an ElementCardView.
       bindClickAction(bindingContext, (ElementCardView) currentValue, parent, (ISirenObject) element, context);
    }

    public void bindClickAction(BindingContext bindingContext, ElementCardView currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        // The parent's binding is called explicitly; calling the overridden bindSirenObject here
        // would loop back into this method.
        super.bindSirenObject(bindingContext, currentValue, parent, element, context);

        // The holder is resolved from the injector attached to the binding context's context, so
        // every binder on the same context gets the filter state of that holder.
        InjectorLocator injectorLocator = InjectorLocator.fromContext(bindingContext.getContext());
        FilterStateHolder filterStateHolder = injectorLocator.getInstance(FilterStateHolder.class);

        // Extract, if any, the target action bound to the onClick event
        View.OnClickListener clickListener = bindingContext.getDelegate().createOnClickListener(bindingContext, currentValue, element, element.getParent(), Collections.EMPTY_MAP);
        // Setting this listener replaces any click listener the default binding put on the card.
        currentValue.setOnClickListener(new ForwardClickListener(filterStateHolder.getFilterState(), clickListener));
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindClickAction(bindingContext, (ElementCardView) currentValue, parent, element, context);
    }


    /**
     * Click listener for the item.
     */
    private static class ForwardClickListener implements View.OnClickListener{
        /**
         * The filter state returned by the holder at bind time is kept with the listener.
         */
        private final FilterState filterState;
        private final View.OnClickListener listener;


        public ForwardClickListener(FilterState filterState, View.OnClickListener listener) {
            this.filterState = filterState;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The delegate may return no listener when the element has no click action, so the
            // wrapper tolerates null and then does nothing on click.
            if (listener != null) {
                listener.onClick(v);
            }

        }
    }

}
