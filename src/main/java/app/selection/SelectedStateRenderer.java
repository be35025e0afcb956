/*
 * Sets a title view's selected state from its entity's "selected" property, then binds the view as
 * the superclass does. Only the exact string "true" selects; a missing property or any other
 * value, "TRUE" included, deselects. Non-entity objects leave the view's selected state untouched.
 */
package app.selection;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.widget.SelectableTitleView;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class SelectedStateRenderer extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext b, Object targetViewHolder, View tag, Object targetObject, Map data) throws BindingException {
        // The holder must be a SelectableTitleView and the target an ISirenObject; other types
        // fail with ClassCastException.
        applySelectedProperty(b, (SelectableTitleView) targetViewHolder, tag, (ISirenObject) targetObject, data);
    }

    public void applySelectedProperty(BindingContext b, SelectableTitleView titleView, View tag, ISirenObject targetObject, Map data) throws BindingException {
        if (targetObject instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) targetObject;
            boolean selected = entity.getPropertiesAsMap().get("selected") != null ? "true".equals(entity.getPropertiesAsMap().get("selected")) : false;
            titleView.setSelected(selected);
        }
        // Runs after the selected state is set, whatever the object type.
        super.bindSirenObject(b, titleView, tag, targetObject, data);
    }

    @Override
    public void bindSirenObject(BindingContext b, View targetViewHolder, View tag, ISirenObject targetObject, Map data) throws BindingException {
        applySelectedProperty(b, (SelectableTitleView) targetViewHolder, tag, targetObject, data);
    }


}
