/*
 * bindValue casts the generic value and object and forwards to bindSirenObject. That method first
 * runs the base binder on the card itself. It then hands every annotation from the card's view
 * elements, except the self one, to the binding context. Each annotation is bound against the root
 * view and the same Siren object.
 */
package app.siren.binding7;

import android.view.View;

import app.databinding2.BindingContext;
import app.elements.ViewAnnotation;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.views2.BadgeCardView;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

/**
 * Binds a BadgeCardView: the card itself, then the badge and card elements it annotates.
 */
public class BadgeCardBinding extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext context, Object value, View root, Object object, Map args) throws BindingException {
        // These casts are unchecked. A value that is not a View, or an object that is not an
        // ISirenObject, throws ClassCastException rather than BindingException.
        bindSirenObject(context, (View) value, root, (ISirenObject) object, args);
    }

    @Override
    public void bindSirenObject(BindingContext context, View view, View root, ISirenObject object, Map args) throws BindingException {
        super.bindSirenObject(context, view, root, object, args);
        // The view must be a BadgeCardView; any other type fails this cast after the base binding
        // has already run.
        for (ViewAnnotation annotation : ((BadgeCardView) view).getViewElements().getAnnotations()) {
            // "this" is the view itself, bound above.
            if (!annotation.getOnlineExpression().equalsIgnoreCase("this")) {
                context.bindAnnotation(annotation, root, object);
            }
        }
    }
}
