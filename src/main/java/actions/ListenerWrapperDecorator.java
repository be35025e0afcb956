/*
 * Wraps any given click listener in the dialog module's dismissing listener and ignores every
 * other argument. With no listener it returns null, so nothing gets attached.
 */
package actions;

import android.view.View;

import app.actions.ClickDecorator;
import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class ListenerWrapperDecorator implements ClickDecorator {

    // wraps the original listener, if any
    @Override
    public View.OnClickListener decorate(BindingContext context, View target, ISirenObject data, ISirenObject context1, Map viewAttributes, View.OnClickListener listener) {
        if (listener != null)
            return new DialogBindingModule.DialogDismissingClickListener(listener);
        return null;
    }
}
