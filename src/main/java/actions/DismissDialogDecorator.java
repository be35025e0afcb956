/*
 * Closes the dialog hosting a clicked view after the original listener runs. Whether to dismiss is
 * fixed per decorate call: by the condition if one was given, otherwise by the data's class types
 * containing "dismiss". The dialog itself is found at click time by walking up from the clicked
 * view.
 */
package actions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.actions.ClickDecorator;
import app.databinding2.BindingContext;
import app.resources.StringIds;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.util.BinaryFunction;

import java.util.Map;

/**
 * Decorator providing dismissing the dialog (closing it).
 */
public class DismissDialogDecorator implements ClickDecorator {
    /**
     * Null when the no-argument constructor is used, which leaves the class-type check in charge.
     */
    private BinaryFunction dismissCondition = null;

    public DismissDialogDecorator(BinaryFunction condition) {
        dismissCondition = condition;
    }


    /**
     * Checks the view's own dialog tag, then each ancestor's in turn, and stops at the first
     * match. For example, a button two levels below the tagged root is found on the second step
     * up. Returns null once a parent is not a View.
     */
    public static Dialog findDialog(View target) {
        Object tag = target.getTag(StringIds.dialogTag);
        if (tag instanceof DialogInterface) {
            return (Dialog) tag;
        }
        while (target.getParent() instanceof View) {
            target = (View)target.getParent();
            tag = target.getTag(StringIds.dialogTag);
            if (tag instanceof DialogInterface) {
                return (Dialog) tag;
            }
        }
        return null;
    }

    @Override
    public View.OnClickListener decorate(final BindingContext context, final View target, final ISirenObject data, final ISirenObject parent, Map viewAttributes, final View.OnClickListener listener) {
        // dismiss is default mode
        boolean mustDismiss = ((SirenEntity) data).getClassType().contains("dismiss");
        // if a condition is set, it decides instead of the class type
        if (dismissCondition != null)
            mustDismiss = (boolean) dismissCondition.combine(target, data);
        // False means the original listener, possibly null, is handed back untouched.
        if (mustDismiss)
            return v -> {
                if (listener != null)
                    listener.onClick(v);
                Dialog dlg = findDialog(v);
                if (dlg != null)
                    dlg.dismiss();
            };
        return listener;
    }

    public DismissDialogDecorator() {
        // empty
    }
}
