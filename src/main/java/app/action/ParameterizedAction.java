/*
 * Attaches a click listener to an entity's view at bind time, built by the binding context's
 * listener factory and given the string map supplied at construction.
 */
package app.action;

import app.siren.binding4.SirenViewBinder;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class ParameterizedAction extends SirenViewBinder {

    /**
     * Kept as a raw Map and passed to every createClickListener call this binder makes.
     */
    private final Map params;

    public ParameterizedAction(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected boolean bindEntityClickListener(final BindingContext context, View view, View container, final ISirenEntity entity, final ISirenObject object) {
        setClickListener(view, context.getListenerFactory().createClickListener(context, view, entity, object, params));
        return true;
    }
}
