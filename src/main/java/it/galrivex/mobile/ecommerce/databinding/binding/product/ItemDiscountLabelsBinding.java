/*
 * Binds an ItemDiscountLabels widget. Both binder entry points cast the value to
 * ItemDiscountLabels and go through bindLabels. bindLabels runs the parent object binding and then
 * binds every annotation in the widget's view elements against the same view and expression.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import android.view.View;

import androidx.annotation.NonNull;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.ui.widget.productSet.ItemDiscountLabels;

import java.util.Map;

public class ItemDiscountLabelsBinding extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext b, Object value, View view, Object expression, Map defaultValues)
        throws BindingException {
        // A value that is not an ItemDiscountLabels makes this cast throw ClassCastException
        // before any binding happens.
        bindLabels(b,(ItemDiscountLabels) value,view, (ISirenObject) expression, defaultValues);
    }

    @Override
    public void bindSirenObject(BindingContext b, View value, View view, ISirenObject expression, Map defaultValues)
        throws BindingException {
        bindLabels(b,(ItemDiscountLabels) value,view, expression, defaultValues);
    }

    public void bindLabels(@NonNull BindingContext b, @NonNull ItemDiscountLabels value,
                           @NonNull View view, @NonNull ISirenObject expression,
                           @NonNull Map defaultValues)
            throws BindingException {

        super.bindSirenObject(b, value, view, expression, defaultValues);

        // This runs only after the parent binding, so the labels' own annotations are bound last.
        b.bindCollection(value.getViewElements().getAnnotations(), view, expression);
    }

}
