/*
 * Contract for building a click listener for a view from its bound Siren data and context object,
 * given a map of parameters.
 */
package app.actions;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public interface ClickActionFactory {

    public abstract OnClickListener createOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params);

}
