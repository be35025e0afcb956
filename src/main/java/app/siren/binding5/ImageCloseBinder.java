/*
 * Binds a ProductHeaderView. The base Siren binding runs first, then the close image gets a
 * dismissing listener, an annotation index for the view is set on the shared context, and every
 * child element is bound against the same object.
 */
package app.siren.binding5;

import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;
import app.elements.ViewAnnotationIndex;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.screen.ProductHeaderView;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class ImageCloseBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext ctx, Object view, View viewParent, Object obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (ProductHeaderView) view, viewParent, (ISirenObject) obj, anOptAllBindings);
    }

    public void bindContent(BindingContext ctx, ProductHeaderView v, View viewParent, ISirenObject obj, Map<String, Object> anOptAllBindings) throws BindingException {
        // super is explicit because bindSirenObject here forwards to bindContent and an
        // unqualified call would recurse.
        super.bindSirenObject(ctx, v, viewParent, obj, anOptAllBindings);
        v.setCloseImgClickListener(new DialogBindingModule.DialogDismissingClickListener(null));
        // Set before bindCollection, so the child binding runs with this view's annotation index
        // already in the context.
        ctx.setAnnotations(new ViewAnnotationIndex(v));
        ctx.bindCollection(v.getViewElements().getAll(), viewParent, obj);
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View viewParent, ISirenObject obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (ProductHeaderView) view, viewParent, obj, anOptAllBindings);
    }
}
