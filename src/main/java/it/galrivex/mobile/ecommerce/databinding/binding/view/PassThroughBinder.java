/*
 * Applies only the parent's default Siren binding to a ListWithTitleView. Both entry points cast
 * the view and call bindPassThrough, which hands straight to the parent's bindSirenObject.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;

import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.ui.views.ListWithTitleView;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

/**
 * Binder that applies only the default binding.
 */
public class PassThroughBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext bindingContext, Object currentValue, View parent, Object element, Map context) throws BindingException {
        // The cast throws ClassCastException before any binding unless the view is a
        // ListWithTitleView.
        bindPassThrough(bindingContext, (ListWithTitleView) currentValue, parent, (ISirenObject) element, context);
    }

    public void bindPassThrough(BindingContext bindingContext, ListWithTitleView currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        // Going to the parent is required, because the overridden bindSirenObject calls back into
        // this method.
        super.bindSirenObject(bindingContext, currentValue, parent, element, context);
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindPassThrough(bindingContext, (ListWithTitleView) currentValue, parent, element, context);
    }
}
