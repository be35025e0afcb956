/*
 * Binds a tinted button inside a dialog. After the base Siren binding, each of the button's view
 * annotations is bound through the context, except those whose expression is "this". A click
 * listener is then installed. On click, findDialog climbs from the clicked view to the dialog
 * stored in a view tag, the switcher view is looked up in that dialog, and flip is called on the
 * switcher's parent, which is cast to FlipListView.
 */
package app.siren.binding7;

import app.siren.binding4.SirenViewBinder;

import app.elements.ViewAnnotation;
import app.ui.components.TintedButtonView;
import app.ui.view.FlipListView;
import app.databinding2.BindingContext;
import app.resources.ResourceIds;
import app.resources.TagIds;
import app.siren.binding3.BindingException;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.List;
import java.util.Map;

public class DialogElementsBinding extends SirenViewBinder {
    @Override
    public void bindValue(BindingContext cx, Object value, View view, Object object, Map<String, Object> param) throws BindingException {
        bindDialogElements(cx, (TintedButtonView)value, view, (ISirenObject)object, param);
    }

    public void bindDialogElements(BindingContext cx, TintedButtonView component, View view, ISirenObject object, Map<String, Object> param) throws BindingException {
        // The call must go to super, because the bindSirenObject override below routes back into
        // this method.
        super.bindSirenObject(cx, component, view, object, param);
        if (component.getViewElements() != null) {
            for (ViewAnnotation valueElement : (List<ViewAnnotation>) component.getViewElements().getElements()) {
                // The comparison ignores letter case, so "This" and "THIS" are skipped as well.
                if(!valueElement.getOnlineExpression().equalsIgnoreCase("this")) {
                    cx.bindAnnotation(valueElement, view, object);
                }
            }
        }
        // A new listener replaces the previous one on each bind, and the dialog is resolved at
        // click time from the clicked view, not at bind time.
        component.setOnClickListener(v -> {
            Dialog dialog = findDialog(v);
            View switcher = dialog.findViewById(ResourceIds.switcher);
            ((FlipListView)switcher.getParent()).flip();
        });
    }

    /**
     * Walks up from the view to the first ancestor tagged with its dialog.
     */
    protected Dialog findDialog(View target) {
        Object tag = target.getTag(TagIds.dialog);
        // Any tag implementing DialogInterface counts, and the view itself is checked before any
        // ancestor.
        if(tag instanceof DialogInterface) {
            return (Dialog) tag;
        }

        // The climb stops at the first ancestor whose dialog tag implements DialogInterface, or
        // when a parent is no longer a View, as at the top of the hierarchy; in that case the
        // method returns null.
        while(target.getParent() instanceof View) {
            target = (View) target.getParent();
            tag = target.getTag(TagIds.dialog);
            if(tag instanceof DialogInterface) {
                return (Dialog) tag;
            }
        }
        return null;
    }

    @Override
    public void bindSirenObject(BindingContext cx, View component, View view, ISirenObject object, Map<String, Object> param) throws BindingException {
        bindDialogElements(cx, (TintedButtonView)component, view, object, param);
    }
}
