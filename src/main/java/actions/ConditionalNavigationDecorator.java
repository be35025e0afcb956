/*
 * Evaluates the condition once per decorate call. When it is true, each click runs the original
 * listener and then copies this binding context's parameters into its parent context through
 * ActionRequests.
 */
package actions;

import android.view.View;

import app.actions.ClickDecorator;
import app.databinding2.BindingContext;
import app.siren.binding3.ActionRequests;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.BinaryFunction;

import java.util.Map;

/**
 * Click decorator that, when the condition holds, hands the binding context over to its parent after the original listener.
 */
public class ConditionalNavigationDecorator implements ClickDecorator {
    private BinaryFunction condition;

    public ConditionalNavigationDecorator(BinaryFunction condition) {
        this.condition = condition;
    }

    @Override
    public View.OnClickListener decorate(final BindingContext context, final View target, final ISirenObject data, final ISirenObject parent, Map viewAttributes, final View.OnClickListener listener) {
        Boolean mustAdd = (Boolean) condition.combine(target, data);
        if (mustAdd != null && mustAdd)
            return v -> {
                if (listener != null)
                    listener.onClick(v);
                // A root context has no parent, so the click then only runs the original listener.
                BindingContext parent1 = context.getParent();
                if (parent1 != null) {
                    ActionRequests.copyParameters(context, parent1);
                }
            };
        // When the condition is false or null, the original listener is returned unchanged, which
        // can be null.
        return listener;
    }

}
