/*
 * Binds a Siren object onto a view whose holder is an OverlayListView: the inherited Siren binding
 * runs first, then the binding context binds the same object across every element the holder
 * exposes. Both overrides funnel into bindElement and cast the holder (bindValue also casts the
 * value), so other types fail with ClassCastException.
 */
package app.siren.binding5;

import app.siren.binding4.SirenViewBinder;

import app.ui.view.OverlayListView;

import app.databinding2.BindingContext;

import app.siren.binding3.BindingException;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class SirenElementBinder extends SirenViewBinder {

    public SirenElementBinder() {
        super();
    }

    @Override
    public void bindValue(BindingContext context, Object viewHolder, View view, Object value, Map attrs) throws BindingException {
        bindElement(context, (OverlayListView) viewHolder, view, (ISirenObject) value, attrs);
    }

    public void bindElement(BindingContext bindingContext, OverlayListView overlayListView, View view, ISirenObject sirenObject, Map attrs) throws BindingException{
        // Calls super explicitly, because the override of bindSirenObject below loops back into
        // bindElement and would otherwise recurse.
        super.bindSirenObject(bindingContext, overlayListView, view, sirenObject, attrs);
        bindingContext.bindCollection(overlayListView.getViewElements().getAll(), view, sirenObject);
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View viewHolder, View view, ISirenObject sirenObject, Map map) throws BindingException {
        bindElement(bindingContext, (OverlayListView) viewHolder, view, sirenObject, map);
    }
}
