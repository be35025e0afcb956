/*
 * Binds a SignInPromptView. A dismissing close listener is installed first, then the base Siren
 * binding and the binding of every child element run against the same object. Finally the close
 * icon gets the localized close description for screen readers.
 */
package app.siren.binding5;

import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;
import app.resources.StringIds;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.view.SignInPromptView;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class CloseIconBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext ctx, Object view, View viewParent, Object obj, Map anOptAllBindings) throws BindingException {
        // A view or model of another type fails here with ClassCastException.
        bindContent(ctx, (SignInPromptView) view, viewParent, (ISirenObject) obj, anOptAllBindings);
    }

    public void bindContent(BindingContext ctx, SignInPromptView v, View viewParent, ISirenObject obj, Map<String, Object> anOptAllBindings) throws BindingException {
        v.setCloseButtonClickListener(new DialogBindingModule.DialogDismissingClickListener(null));
        // Explicit super call; the overriding bindSirenObject below forwards to bindContent, so
        // calling it here would recurse.
        super.bindSirenObject(ctx, v, viewParent, obj, anOptAllBindings);

        ctx.bindCollection(v.getViewElements().getAll(), viewParent, obj);

        v.getCloseIcon().setContentDescription(ctx.getContext().getString(StringIds.closeDescription));
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View viewParent, ISirenObject obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (SignInPromptView) view, viewParent, obj, anOptAllBindings);
    }
}
