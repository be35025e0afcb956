/*
 * Binds a siren entity's bgColor property onto a view. The base binding runs first, then the
 * colour string is resolved through the binding context and passed to the current view cast to
 * PinnedCardView. When the string is absent, a warning naming the siren node is logged instead.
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

public class ContainerColorBinder extends SirenViewBinder {


    @Override
    public void bindValue(BindingContext bindingContext, Object o, View v, Object view, Map p) throws BindingException {
        // Reinterprets the generic arguments: o must be a View and view an ISirenObject, otherwise
        // a ClassCastException is thrown.
        bindSirenObject(bindingContext, (View) o, v, (ISirenObject) view, p);
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentView, View targetView, ISirenObject sirenObject, Map p) throws BindingException {
        super.bindSirenObject(bindingContext, currentView, targetView, sirenObject, p);
        Map<String, ?> props = ((ISirenEntity) sirenObject).getPropertiesAsMap();
        String color = (String) props.get("bgColor");
        // Null and empty strings both go to the warning branch, leaving the view's colour
        // unchanged.
        if (!StringUtils.isNullOrEmpty(color)) {
            Integer resolved = bindingContext.getColorResolver().resolveColor(color);
            ((PinnedCardView) currentView).setContainerColor(resolved);
        } else {
            Logger.warn("Missing property for siren %s",sirenObject.getNodeName());
        }
    }
}
