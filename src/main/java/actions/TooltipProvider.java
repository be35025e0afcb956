/*
 * The listener is created only when the data is an entity with a non-empty "tooltip" property. It
 * navigates to a freshly built tooltip entity via the binding context's activity. In every other
 * case null is returned and no click handling is added.
 */
package actions;

import android.view.View;

import app.actions.ClickActionFactory;
import app.databinding2.BindingContext;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

/**
 * Creates a click listener for the 'tooltip' property, passing an entity that carries it as 'text'.
 */
public class TooltipProvider implements ClickActionFactory {

    @Override
    public View.OnClickListener createOnClickListener(BindingContext context, View target, ISirenObject data, ISirenObject parent, Map viewAttributes) {

        if (data instanceof ISirenEntity) {
            Map props = ((ISirenEntity) data).getPropertiesAsMap();
            // A value under this key that is not a String throws ClassCastException here.
            String val = (String) props.get("tooltip");
            if (!StringUtils.isNullOrEmpty(val)) {
                ISirenEntity e = ISirenEntity.Builder.builder()
                        .addClassType("tooltip")
                        .putPropertiesAsRawMap("text", val)
                        .build();
                return new SirenViewBinder.NavigateOnClickListener(context.getContext(), e);

            }
        }

        return null;
    }
}
