/*
 * Binds a FilterBarLayout. It first applies the parent's default Siren binding, then binds each
 * view annotation of the layout whose online expression is not "this" against the parent view and
 * the element. Both entry points cast the view and call bindViewElements.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;

import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.elements.ViewAnnotation;
import app.siren.binding3.BindingException;
import app.filters.view.FilterBarLayout;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

/**
 * Binder for filter bar.
 */
public class ViewElementsBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext bindingContext, Object currentValue, View parent, Object element, Map context) throws BindingException {
       // The cast throws ClassCastException unless the view is a FilterBarLayout.
       bindViewElements(bindingContext, (FilterBarLayout) currentValue, parent, (ISirenObject) element, context);
    }

    public void bindViewElements(BindingContext bindingContext, FilterBarLayout currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        // The parent's binding is called explicitly, because the overridden bindSirenObject routes
        // back here.
        super.bindSirenObject(bindingContext, currentValue, parent, element, context);

        // bind UI properties
        for(ViewAnnotation va : currentValue.getViewElements().getAnnotations()) {
            // Each annotation needs a non-null expression. A BindingException from one annotation
            // propagates and leaves the later ones unbound.
            if (!va.getOnlineExpression().equalsIgnoreCase("this"))
                bindingContext.bindAnnotation(va, parent, element);
        }


    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindViewElements(bindingContext, (FilterBarLayout) currentValue, parent, element, context);
    }

}
