/*
 * Builds a phone-call click listener when the bound entity has a "dialNumber" child with a
 * non-empty "phone" property. The number goes to a UrlClickListener. That listener is wrapped in a
 * PermissionClickListener for the CALL_PHONE permission, using the binding context's activity. Any
 * other input yields null.
 */
package app.actions;

import android.Manifest;
import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import app.siren.binding4.UrlClickListener;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.PermissionClickListener;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

public class DialNumberActionFactory implements ClickActionFactory {

    @Override
    public OnClickListener createOnClickListener(BindingContext bindingContext, View view, ISirenObject payload, ISirenObject ignored, Map params) {
        if (!(payload instanceof ISirenEntity)) {
            return null;
        }
        String phoneNumber = extractPhoneNumber((ISirenEntity) payload);

        if (!StringUtils.isNullOrEmpty(phoneNumber)) {
            UrlClickListener phoneCallListener = new UrlClickListener(phoneNumber);
            return new PermissionClickListener(bindingContext.getContext(), phoneCallListener, Manifest.permission.CALL_PHONE);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the dialNumber child is missing, and the map lookup also gives null when
     * the phone property is absent.
     */
    private String extractPhoneNumber(ISirenEntity entity) {
        ISirenEntity dialNumber = entity.getChildrenByName("dialNumber", ISirenEntity.class);
        if (dialNumber != null) {
            return dialNumber.getPropertiesAsMap().get("phone");
        } else {
            return null;
        }
    }

}
