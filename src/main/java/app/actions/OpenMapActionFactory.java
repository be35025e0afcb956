/*
 * Builds a listener that launches a map intent when the bound entity has an "openMap" child with
 * parseable "lat" and "lon" properties. "markerLabel" is passed along as the label and may be
 * absent. A missing or unparseable coordinate yields null.
 */
package app.actions;

import app.siren.ui.IntentLauncherClickListener;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Map;

public class OpenMapActionFactory implements ClickActionFactory {

    @Override
    public OnClickListener createOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params) {
        if (!(dataObject instanceof ISirenEntity)) {
            return null;
        }

        ISirenEntity sirenEntity = (ISirenEntity) dataObject;
        ISirenEntity dialNumber = sirenEntity.getChildrenByName("openMap", ISirenEntity.class);
        if (dialNumber != null) {
            Map<String, String> props = dialNumber.getPropertiesAsMap();
            String label = props.get("markerLabel");
            String strLatitude = props.get("lat");
            String strLongitude = props.get("lon");
            // Both coordinates go through parseCommaFloat. A null from either one means no
            // listener.
            Float latitude = ParseUtils.parseCommaFloat(strLatitude);
            Float longitude = ParseUtils.parseCommaFloat(strLongitude);
            if (latitude != null && longitude != null) {
                // The listener gets the binding context's activity, not the clicked view's
                // context.
                return new IntentLauncherClickListener(bindingContext.getContext(), label, latitude, longitude);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

}
