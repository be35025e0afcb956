/*
 * Binds a SimpleCloseableView: its close button gets a dismissing listener with no extra action,
 * then the base Siren binding and the binding of every child element run against the same object.
 */
package app.siren.binding5;

import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.overlay.SimpleCloseableView;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class SimpleCloseableBinder extends SirenViewBinder {
    @Override
    public void bindValue(BindingContext ctx, Object view, View viewParent, Object obj, Map anOptAllBindings) throws BindingException {
        // Both entry points cast to SimpleCloseableView and ISirenObject, so other types fail with
        // ClassCastException.
        bindContent(ctx, (SimpleCloseableView) view, viewParent, (ISirenObject) obj, anOptAllBindings);
    }

    public void bindContent(BindingContext ctx, SimpleCloseableView v, View viewParent, ISirenObject obj, Map<String, Object> anOptAllBindings) throws BindingException {
        v.setCloseButtonClickListener(new DialogBindingModule.DialogDismissingClickListener(null));
        // super is needed because bindSirenObject is overridden to forward to bindContent.
        super.bindSirenObject(ctx, v, viewParent, obj, anOptAllBindings);
        ctx.bindCollection(v.getViewElements().getAll(), viewParent, obj);
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View viewParent, ISirenObject obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (SimpleCloseableView) view, viewParent, obj, anOptAllBindings);
    }
}
