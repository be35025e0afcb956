/*
 * Binds a Siren object to a ProgressBar. The base binder binds the object first. Then the value of
 * its "progress" child property is parsed as an integer, falling back to 0, and set as the bar's
 * progress. Both entry points cast their arguments and route through bindProgress.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.widget.ProgressBar;

import app.siren.binding4.SirenViewBinder;
import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Map;

public class ProgressBarBinding extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext context, Object value, View root, Object valueArgs, Map args) throws BindingException {
        ProgressBar progress = (ProgressBar) value;
        ISirenObject dataObject = (ISirenObject) valueArgs;
        bindProgress(context, progress, root, dataObject, args);

    }

    public void bindProgress(BindingContext context, ProgressBar target, View root, ISirenObject dataObject, Map args) throws BindingException {
        super.bindSirenObject(context, target, root, dataObject, args);
        ISirenProperty progressProperty = dataObject.getChildrenByName("progress",
                ISirenProperty.class);
        if (progressProperty != null) {
            // A non-numeric value gives 0 instead of throwing. When there is no "progress"
            // property, the bar keeps whatever progress it already had.
            int progressValue = ParseUtils.parseInt(progressProperty.getValue(), 0);
            target.setProgress(progressValue);
        }
    }

    @Override
    public void bindSirenObject(BindingContext context, View target, View root, ISirenObject dataObject, Map args) throws BindingException {
        ProgressBar progress = (ProgressBar) target;
        bindProgress(context, progress, root, dataObject, args);
    }
}
