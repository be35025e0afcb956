/*
 * Wraps a view's click listener so each click first reports a "click" event to the ecommerce
 * tracker and then forwards to the original listener. decorate builds a new per-view listener that
 * captures the binding context, the binding config and the bound Siren object. On click, actions,
 * links and mode or configuration nodes are reported against their parent, with a quantity
 * resolved through the binding context. A config entry "disableTracking" set to "true" suppresses
 * only the report; the delegate still runs.
 */
package it.galrivex.mobile.ecommerce.databinding.handler.clicklistener;

import tracking.EcommerceTracker;

import android.view.View;
import android.widget.CompoundButton;

import app.actions.ClickDecorator;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Event handler to trigger event tracking
 */

public class TrackingClickListenerWrapper implements ClickDecorator {

    /**
     * Shared by every listener this decorator creates; it is passed into each one at decorate
     * time.
     */
    private EcommerceTracker tracker;

    @Inject
    public TrackingClickListenerWrapper(EcommerceTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public View.OnClickListener decorate(BindingContext bindingContext, View view, ISirenObject bindingObject, ISirenObject rootObject, Map config, View.OnClickListener delegate) {
        // Only the binding object is tracked; the view and root object are not used by the
        // wrapper.
        return new TrackingOnClickListener(bindingContext, tracker, config, bindingObject, delegate);
    }

    private static class TrackingOnClickListener implements View.OnClickListener {

        private EcommerceTracker tracker;
        private final View.OnClickListener delegate;
        private final ISirenObject sirenObject;
        private final BindingContext bindingContext;
        private Map config;

       public TrackingOnClickListener(BindingContext bc, EcommerceTracker tracker, Map<String, String> config,ISirenObject sirenObject, View.OnClickListener delegate) {
            this.tracker = tracker;
            this.sirenObject = sirenObject;
            this.delegate = delegate;
            this.bindingContext = bc;
            this.config=config;
        }

        /**
         * Adds "quantity" only when the bound object has a child of that name that is an action
         * field, using its resolved value. For example, a quantity field resolving to "2" yields
         * {ecommerce-tracker-action-key=click, quantity=2}.
         */
        private  void  addQuantityToTracking(BindingContext bc,Map trackingParamsMap){
            if((sirenObject.getChildByName("quantity")!=null) ) {
                if (sirenObject.getChildByName("quantity") instanceof ISirenActionField)
                {
                    String quantity =bc.resolveFieldValue((ISirenActionField) sirenObject.getChildByName("quantity"), true);
                    trackingParamsMap.put("quantity", quantity);
                }
            }

        }

        @Override
        public void onClick(View v) {
            if (v instanceof CompoundButton) {
                boolean isChecked = ((CompoundButton) v).isChecked();
            }
            // The bound object is the default tracking target; the check below may move it to its
            // parent.
            ISirenObject target = sirenObject;
            Map<String, String> params = new HashMap<>();
            // Every tracked click carries this key, whatever the target.
            params.put("ecommerce-tracker-action-key", "click");

            // Actions, links and mode/configuration nodes are tracked on their parent, with the quantity if present
            if ((sirenObject instanceof ISirenAction) || (sirenObject instanceof ISirenLink) || (("unselectedMode".equalsIgnoreCase(sirenObject.getNodeName()) || "selectedMode".equalsIgnoreCase(sirenObject.getNodeName()) || "selectedConfiguration".equalsIgnoreCase(sirenObject.getNodeName()) || "unselectedConfiguration".equalsIgnoreCase(sirenObject.getNodeName())))) {
                // Parent lookup happens before quantity resolution, but the quantity still comes
                // from the bound object's own child.
                target = sirenObject.getParent();
                addQuantityToTracking(bindingContext,params);
            }

            // Tracking is skipped only for a "disableTracking" value equal to "true" in any letter
            // case; an absent key or any other value keeps it on.
            if (!config.containsKey("disableTracking") || !"true".equalsIgnoreCase((String) config.get("disableTracking")))
            tracker.track(target, params);

            // The delegate runs after tracking and may be null, in which case the click is only
            // tracked.
            if (delegate != null) {
                delegate.onClick(v);
            }
        }
    }

}
