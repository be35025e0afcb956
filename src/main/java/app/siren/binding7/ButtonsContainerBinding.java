/*
 * Binds a Siren object to an editable card, then shows the card's buttons container only when the
 * object's "container" child has an "editButton" or a "deleteButton" child. In every other case
 * the container is set to GONE. Both entry points cast their arguments and lead to
 * bindButtonsContainer, which first runs the base binder's bindSirenObject.
 */
package app.siren.binding7;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.views2.EditableCardView;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class ButtonsContainerBinding extends SirenViewBinder {
    @Override
    public void bindValue(BindingContext cx, Object value, View view, Object object, Map<String, Object> param) throws BindingException {
        bindButtonsContainer(cx, (EditableCardView)value, view, (ISirenObject)object, param);
    }

    public void bindButtonsContainer(BindingContext cx, EditableCardView component, View view, ISirenObject object,
            Map<String, Object> param) throws BindingException {
        // Visibility is set on every bind, so a reused view reflects the current object.
        super.bindSirenObject(cx, component, view, object, param);
        ISirenEntity container = (ISirenEntity)object.getChildByName("container");
        // A missing "container" child, or one with neither button, falls through to the GONE
        // branch below.
        if(container != null) {
            if(container.getChildByName("editButton") != null ||
                container.getChildByName("deleteButton") != null) {
                component.getButtonsContainer().setVisibility(View.VISIBLE);
                // Returning here keeps the GONE line below from undoing the VISIBLE just set.
                return;
            }
        }
        component.getButtonsContainer().setVisibility(View.GONE);
    }

    @Override
    public void bindSirenObject(BindingContext cx, View component, View view, ISirenObject object,
                                Map<String, Object> param) throws BindingException {
        bindButtonsContainer(cx, (EditableCardView)component, view, object, param);
    }
}
