/*
 * Applies the bgColor property of a siren entity to a PinnedNumberedItemView. The base binding
 * runs first, then a non-empty colour string is resolved through the binding context's colour
 * resolver and set on the view's container. Otherwise a warning naming the siren node is logged.
 */
package app.ui.views2;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

import app.databinding2.BindingContext;
import logging.Logger;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import it.galrivex.mobile.commonassets.util.StringUtils;

public class NumberedItemColorBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext bindingContext, Object o, View v, Object view, Map p) throws BindingException {
        // Casts o to View and view to ISirenObject before delegating.
        bindSirenObject(bindingContext, (View) o, v, (ISirenObject) view, p);
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentView, View targetView, ISirenObject sirenObject, Map p) throws BindingException {
        super.bindSirenObject(bindingContext, currentView, targetView, sirenObject, p);
        Map<String, ?> props = ((ISirenEntity) sirenObject).getPropertiesAsMap();
        // A bgColor value that is not a String fails this cast with ClassCastException.
        String color = (String) props.get("bgColor");
        if (!StringUtils.isNullOrEmpty(color)) {
            Integer resolved = bindingContext.getColorResolver().resolveColor(color);
            ((PinnedNumberedItemView) currentView).setContainerColor(resolved);
        } else {
            Logger.warn("Missing property for siren %s",sirenObject.getNodeName());
        }
    }
}
