/*
 * Sets the check state of a CompoundButton. An action field gives its value as the state and its
 * title as the text. An entity gives the state from its "on" property. Any other item leaves the
 * button unchanged.
 */
package app.siren.binding4;

import android.view.View;
import android.widget.CompoundButton;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class CheckBoxBinding extends DefaultBinding {

    @Override
    public void bindValue(BindingContext ctx, Object view, View elements, Object value, Map definition) {
        CompoundButton compoundButton = (CompoundButton) view;
        ISirenObject item = (ISirenObject) value;

        bindCheckState(ctx, compoundButton, elements, item, definition);
    }

    public void bindCheckState(BindingContext ctx, CompoundButton compoundButton, View elements, ISirenObject item, Map definition) {
        if (item instanceof ISirenActionField) {
            ISirenActionField checkBoxField = (ISirenActionField) item;
            // Boolean.valueOf is true only for "true" in any case; null or any other value
            // unchecks the box.
            compoundButton.setChecked(Boolean.valueOf(checkBoxField.getValue()));
            compoundButton.setText(checkBoxField.getTitle());
        } else if (item instanceof ISirenEntity) {
            ISirenEntity itemSirenEntity = (ISirenEntity) item;

            if(itemSirenEntity.getPropertiesAsMap() != null) {
                // When "on" is missing, parseBoolean gets null and the box is unchecked. An entity
                // with a null property map keeps the current state.
                compoundButton.setChecked(Boolean.parseBoolean(itemSirenEntity.getPropertiesAsMap().get("on")));
            }
        }
    }
}
