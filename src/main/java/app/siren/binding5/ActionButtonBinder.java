/*
 * Binds a CreateItemView to a Siren object. The base binder fills the view first, then an
 * annotation index for the view is set on the shared context and the view's child elements are
 * bound against the same object. Last, the action button is disabled and the close control is
 * wired to dismiss, with a localized description.
 */
package app.siren.binding5;

import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;
import app.elements.ViewAnnotationIndex;
import app.resources.StringIds;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.view.CreateItemView;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class ActionButtonBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext ctx, Object view, View viewParent, Object obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (CreateItemView) view, viewParent, (ISirenObject) obj, anOptAllBindings);
    }

    public void bindContent(BindingContext ctx, CreateItemView v, View viewParent, ISirenObject obj, Map<String, Object> anOptAllBindings) throws BindingException {
        // Calls the base implementation explicitly, because this class's bindSirenObject forwards
        // to bindContent and an unqualified call would recurse without end.
        super.bindSirenObject(ctx, v, viewParent, obj, anOptAllBindings);
        ctx.setAnnotations(new ViewAnnotationIndex(v));
        ctx.bindCollection(v.getViewElements().getAll(), viewParent, obj);
        v.setEnableActionButton(false);
        v.setCloseButtonClickListener(new DialogBindingModule.DialogDismissingClickListener(null));
        v.getCloseIcon().setContentDescription(ctx.getContext().getString(StringIds.closeDescription));
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View viewParent, ISirenObject obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (CreateItemView) view, viewParent, obj, anOptAllBindings);
    }
}
