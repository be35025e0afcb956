/*
 * Wraps a view's click listener so that each click first runs the original listener and then posts
 * a ChildEvent carrying a configured child name on an EventBus. The wrapping happens only when the
 * data object is itself named that child or has a child by that name. Otherwise the original
 * listener is returned untouched, even if it is null.
 */
package app.actions;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.EventBus;

import java.util.Map;

public class ChildEventDecorator implements ClickDecorator {

    /**
     * Immutable payload posted on the bus, carrying only the child name the decorator was built
     * with.
     */
    public static class ChildEvent {

        private final String childName;

        public ChildEvent(String childName) {
            this.childName = childName;
        }

        public String getChildName() {
            return childName;
        }
    }

    private final String childName;
    private final EventBus dispatcher;

    public ChildEventDecorator(String childName, EventBus dispatcher) {
        this.childName = childName;
        this.dispatcher = dispatcher;
    }

    @Override
    public OnClickListener decorate(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map defaultValues, OnClickListener original) {
        if (dataObject == null) {
            return original;
        }

        // Either test alone is enough: with childName "menu", an object named "menu" is wrapped
        // even if it has no "menu" child.
        if (!dataObject.getNodeName().equals(childName) && dataObject.getChildrenByName(childName) == null) {
            return original;
        }

        // With a null original, the returned listener only posts the event.
        return v -> {
            if (original != null) {
                original.onClick(v);
            }

            ChildEvent event = new ChildEvent(childName);
            dispatcher.post(event);
        };
    }
}
