/*
 * Binds a DontShowAgainOverlayView and wires its confirm view to the action of the confirmButton
 * entity found under overlayView.container. Before that action runs, the click stores the
 * overlay's don't-show-again choice in SharedPreferences. The binder keeps the last bound view in
 * a field that the inner listener reads at click time. One binder instance reused for several
 * views therefore reports the checkbox of the most recently bound one.
 */
package app.siren.binding5;

import app.actions.ClickActionRegistry;
import app.actions.ClickDecorator;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.view.DontShowAgainOverlayView;

import android.content.SharedPreferences;
import android.view.View;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collections;
import java.util.Map;

public class ConfirmButtonBinder extends SirenViewBinder {

    /**
     * Written on every bindContent call and read by the non-static ConfirmClickListenerFactory's
     * listener when it is clicked; it holds the view from the latest bind.
     */
    private DontShowAgainOverlayView boundView;


    @Override
    public void bindValue(BindingContext ctx, Object view, View viewParent, Object obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (DontShowAgainOverlayView) view, viewParent, (ISirenObject) obj, anOptAllBindings);
    }

    public void bindContent(BindingContext ctx, DontShowAgainOverlayView v, View viewParent, ISirenObject obj, Map<String, Object> anOptAllBindings) throws BindingException {
        super.bindSirenObject(ctx, v, viewParent, obj, anOptAllBindings);
        ctx.bindCollection(v.getViewElements().getAll(), viewParent, obj);

        //kept for the confirm click listener
        boundView = v;


        // The overlayView and container children are dereferenced without checks, so both must
        // exist; only confirmButton may be absent.
        ISirenObject overlayView = obj.getChildByName("overlayView");
        ISirenObject containerView = overlayView.getChildByName("container");
        ISirenEntity confirmButton = (ISirenEntity) containerView.getChildByName("confirmButton");
        View.OnClickListener listener = null;
        if(confirmButton!=null && v.getConfirmView()!=null) {

            ClickActionRegistry actionRegistry = ctx.getDelegate();
            View.OnClickListener onClick = actionRegistry.createOnClickListener(ctx, v.getConfirmView(), confirmButton, obj, Collections.<String, Object> emptyMap());

            listener = new ConfirmClickListenerFactory().decorate(ctx, v.getConfirmView(), confirmButton,
                    obj,
                    Collections.<String,Object>emptyMap(),
                    onClick);

        }

        // getConfirmView must be non-null here. When no confirm entity exists the listener is
        // null, and setting it clears any listener set earlier.
        v.getConfirmView().setOnClickListener(listener);
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View viewParent, ISirenObject obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (DontShowAgainOverlayView) view, viewParent, obj, anOptAllBindings);
    }


    private class ConfirmClickListenerFactory implements ClickDecorator {
        @Override
        public View.OnClickListener decorate(
                final BindingContext aCtx,
                final View aOriginatingView,
                final ISirenObject anActionTarget,
                final ISirenObject aSourceObject,
                final Map aContext,
                final View.OnClickListener aViewReference) {

            //store the overlay's choice, then run the wrapped action
            return view -> {
                ServiceInjector.InjectorLocator locator = ServiceInjector.InjectorLocator.fromContext(aCtx.getContext());
                SharedPreferences pref = locator.getInstance(SharedPreferences.class);
                // Stores the flag as the string "true" or "false". commit writes synchronously, so
                // the value is saved before the wrapped action runs.
                pref.edit()
                    .putString("addingProductAlertId", String.valueOf(boundView.isDontShowAgain()))
                    .commit();

                // Runs the registry-built action only after the preference has been written.
                aViewReference.onClick(view);
            };

        }
    }


}
