/*
 * Contract for wrapping an existing click listener into a new one, given the view, its bound Siren
 * data and a map of default values.
 */
package app.actions;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public interface ClickDecorator {

    public abstract OnClickListener decorate(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map<String, Object> defaultValues, OnClickListener original);

}
