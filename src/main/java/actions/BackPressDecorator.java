/*
 * The condition is evaluated once, at decorate time, with the target view and data. Later changes
 * to the data therefore do not switch a decorated listener between passing through and pressing
 * back.
 */
package actions;

import android.app.Activity;
import android.view.View;

import app.actions.ClickDecorator;
import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.BinaryFunction;

import java.util.Map;

/**
 * Click decorator that goes back after the original listener in case the condition is true.
 */
public class BackPressDecorator implements ClickDecorator {

    private BinaryFunction condition;

    public BackPressDecorator(BinaryFunction condition) {
        this.condition = condition;
    }

    @Override
    public View.OnClickListener decorate(final BindingContext context, final View target, final ISirenObject data, final ISirenObject parent, Map viewAttributes, final View.OnClickListener listener) {
        // A null result counts as false; a result that is not a Boolean fails this cast with
        // ClassCastException.
        Boolean mustAdd = (Boolean) condition.combine(target, data);
        if (mustAdd != null && mustAdd)
            return v -> {
                if (listener != null)
                    listener.onClick(v);
                Activity activity = context.getContext();
                activity.onBackPressed();
            };
        // This may be null when no listener was given and the condition is false or null.
        return listener;
    }
}
