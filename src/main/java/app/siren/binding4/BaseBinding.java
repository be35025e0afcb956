/*
 * Base for view renderers. It always reports ready, renderView calls the onBind hook, and
 * renderWithObject calls bindValue. A ClassCastException from either call, such as a subclass
 * casting a view or value of the wrong type, becomes a BindingException that names the view class
 * and the binding class.
 */
package app.siren.binding4;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public abstract class BaseBinding implements ViewRenderer {
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void renderView(BindingContext ctx, Object view, View elements) throws BindingException {
        try {
            onBind(ctx, view, elements);
        } catch (ClassCastException e) {
            throw new BindingException(
                    "Cannot configure " + view.getClass().getName() + " with binding " + this.getClass().getName());
        }
    }

    @Override
    public void renderWithObject(BindingContext ctx, Object view, View elements, ISirenObject obj, Map<String, Object> definition) {
        try {
            try {
                bindValue(ctx, view, elements, obj, definition);
            } catch (ClassCastException e) {
                throw new BindingException(
                        "Cannot configure " + view.getClass().getName() + " with binding " + this.getClass().getName());
            }
        } catch (Throwable t) {
            // the interface method declares no checked exceptions, so they are rethrown unchecked
            throw sneakyThrow(t);
        }
    }

    protected void onBind(BindingContext ctx, Object view, View elements) throws BindingException {
        // default : nothing
    }

    protected abstract void bindValue(BindingContext ctx, Object view, View elements, Object value, Map<String, Object> definition)
            throws BindingException;

    /**
     * By default the key is the context name. ButtonBinding passes it as the key of its icon image
     * request.
     */
    protected String getBindingKey(BindingContext ctx) {
        return ctx.getName();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
