/*
 * Binds an AddressFormView and, when the Siren object has a container holding a checkButton
 * entity, wires the view's check button to that entity's action. The context's registry builds the
 * click action, and DefaultActionListenerFactory wraps it so that it runs only while the entity's
 * "default" action is enabled at click time. The close icon gets a dismissing listener and a
 * localized description only in that same case. With no container or no checkButton, only the base
 * binding and the child binding run.
 */
package app.siren.binding5;

import app.actions.ClickActionRegistry;
import app.actions.ClickDecorator;
import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;
import app.elements.ViewAnnotationIndex;
import app.resources.StringIds;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.view.AddressFormView;

import android.view.View;
import android.widget.Button;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;

import java.util.Collections;
import java.util.Map;

public class CheckButtonBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext aCtx, Object view, View aViewParent, Object aState, Map anOptAllBindings) throws BindingException {
        bindContent(aCtx, (AddressFormView) view, aViewParent, (ISirenObject) aState, anOptAllBindings);
    }

    public void bindContent(
            BindingContext aCtx, AddressFormView view, View aViewParent, ISirenObject aState,
            Map<String, Object> anOptAllBindings) throws BindingException {
        super.bindSirenObject(aCtx, view, aViewParent, aState, anOptAllBindings);
        aCtx.bindCollection(view.getViewElements().getAll(), aViewParent, aState);
        aCtx.setAnnotations(new ViewAnnotationIndex(view));

        // anOptAllBindings must be non-null here; if it has no "parentObject" entry, null is
        // passed on as the action's parent object.
        ISirenObject parentObject = (ISirenObject) anOptAllBindings.get("parentObject");
        ISirenEntity container = (ISirenEntity) aState.getChildByName("container");


        if(container!=null) {
            ISirenEntity checkBtn = (ISirenEntity) container.getChildByName("checkButton");
            if(checkBtn!=null) {

                final Button checkButton = view.getCheckBtn();

                ClickActionRegistry actionRegistry = aCtx.getDelegate();
                // The action is built with the parent object from the bindings, while the
                // decorator below receives the bound state, which its listener never reads.
                View.OnClickListener onClick = actionRegistry.createOnClickListener(aCtx, view.getCheckBtn(), checkBtn, parentObject, Collections.<String, Object> emptyMap());

                View.OnClickListener listener = new DefaultActionListenerFactory()
                        .decorate(aCtx, view.getCheckBtn(), checkBtn,
                                aState,
                                Collections.<String,Object>emptyMap(),
                                onClick);


                checkButton.setOnClickListener(listener);


                view.getCloseIcon().setOnClickListener(new DialogBindingModule.DialogDismissingClickListener(null));
                view.getCloseIcon().setContentDescription(aCtx.getContext().getString(StringIds.closeDescription));
            }
        }
    }

    @Override
    public void bindSirenObject(BindingContext aCtx, View view, View aViewParent, ISirenObject aState, Map anOptAllBindings) throws BindingException {
        bindContent(aCtx, (AddressFormView) view, aViewParent, aState, anOptAllBindings);
    }



    /**
     * Reusable ClickDecorator whose listener checks enablement on every click rather than once at
     * bind time, so the check reflects the action's state at the moment of the tap.
     */
    public static class DefaultActionListenerFactory implements ClickDecorator {
        @Override
        public View.OnClickListener decorate(
                final BindingContext aCtx,
                final View aOriginatingView,
                final ISirenObject anActionTarget,
                final ISirenObject aSourceObject,
                final Map aContext,
                final View.OnClickListener aViewReference) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ISirenEntity container = (ISirenEntity) anActionTarget;

                    boolean isEnabled = aCtx.isEnabled(SirenModelUtil.getActionByName(container, "default"));

                    // If the wrapped listener is null or the "default" action is not enabled, the
                    // click does nothing.
                    if(aViewReference!=null && isEnabled) {
                        aViewReference.onClick(view);
                    }
                }
            };

        }
    }
}
