/*
 * Binds a SirenSwitch to a Siren object. The "on" property sets the checked state, on and off
 * colors tint the track and thumb, and applyEntityState writes the state into the binding context.
 * bindSwitch runs in this order: detach the change listener, set the initial state, apply entity
 * state, optionally re-dispatch, then attach a new listener. That listener repeats the entity
 * state, dispatch and coloring on every change. The on and off colors are instance fields
 * rewritten on each bind, so listeners from earlier binds use the colors of the most recent bind
 * on this instance.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.databinding2.BindingContext;
import app.resources.ColorResources;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

import java.util.Map;

public class SirenSwitchBinding extends SirenViewBinder {

    /**
     * Written by applyColors on every bind. Read by applyColorFilter, including from listeners
     * installed by earlier binds.
     */
    private int onColor = 0;
    private int offColor = 0;

    /**
     * When true, the bind re-applies the colors and dispatches the checked state once more after
     * applyEntityState. If no "on" property was present, the value dispatched is false.
     */
    private boolean reapplyState;

    public SirenSwitchBinding(boolean reapplyState) {
        this.reapplyState = reapplyState;
    }

    public SirenSwitchBinding() {
        this(false);
    }

    private void applyColors(final BindingContext context, final SirenSwitch siSwitch, final ISirenObject value) {

        // An onBgColor child is resolved to an int through the field resolver; without it, the
        // switchOnColor resource is used. The off color always comes from the switchOffColor
        // resource.
        final ISirenProperty onColorProperty = value.getChildrenByName("onBgColor", ISirenProperty.class);

        if (onColorProperty != null) {
            onColor = context.getFieldResolver().resolveInt(onColorProperty.getValue());
        } else {
            onColor = ContextCompat.getColor(context.getContext(), ColorResources.switchOnColor);
        }

        offColor = ContextCompat.getColor(context.getContext(), ColorResources.switchOffColor);

    }

    private void applyColorFilter(boolean isChecked, SirenSwitch sirenSwitch) {
        if (isChecked) {
            // SRC_IN paints the given color only where the drawable has pixels, so the track and
            // thumb keep their shapes but both take the same color.
            sirenSwitch.getTrackDrawable().setColorFilter(onColor, PorterDuff.Mode.SRC_IN);
            sirenSwitch.getThumbDrawable().setColorFilter(onColor, PorterDuff.Mode.SRC_IN);
        } else {
            sirenSwitch.getTrackDrawable().setColorFilter(offColor, PorterDuff.Mode.SRC_IN);
            sirenSwitch.getThumbDrawable().setColorFilter(offColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void bindValue(BindingContext context, Object targetObject, View parentView, Object model,
            Map parameters) throws BindingException {
        bindSwitch(context, (SirenSwitch) targetObject, parentView, (ISirenObject) model, parameters);
    }

    public void bindSwitch(BindingContext context, SirenSwitch sirenSwitch, View parentView, ISirenObject value,
            Map parameters) throws BindingException {

        super.bindSirenObject(context, sirenSwitch, parentView, value, parameters);

        applyColors(context, sirenSwitch, value);

        // Without an "on" property, isChecked stays false and setChecked is not called. The switch
        // keeps whatever checked state it had, while applyEntityState and any re-dispatch are
        // given false.
        boolean isChecked = false;

        // detach the listener so that setChecked below does not fire it
        sirenSwitch.setOnCheckedChangeListener(null);

        final ISirenProperty onProperty = value.getChildrenByName("on", ISirenProperty.class);

        if (onProperty != null) {
            // Boolean.parseBoolean returns true only for a case-insensitive "true"; null or any
            // other text gives false.
            isChecked = Boolean.parseBoolean(onProperty.getValue());
            applyColorFilter(isChecked, sirenSwitch);
            sirenSwitch.setChecked(isChecked);
        }


        // This runs at bind time as well as on changes, so the context holds the selection state
        // before any user interaction.
        applyEntityState(context, sirenSwitch, value, isChecked, parameters);

            if (reapplyState) {
                applyColorFilter(isChecked, sirenSwitch);
                sirenSwitch.dispatchCheckedChange(isChecked);
            }

        sirenSwitch.setClickable(true);

        // The listener is attached last, so only changes made after binding trigger it.
        sirenSwitch
                .setOnCheckedChangeListener((buttonView, isChecked1) -> {
                    applyEntityState(context, sirenSwitch, value, isChecked1, parameters);
                    sirenSwitch.dispatchCheckedChange(isChecked1);
                    applyColorFilter(isChecked1, sirenSwitch);
                });
    }

    protected void applyEntityState(BindingContext context, SirenSwitch sirenSwitch, ISirenObject value, boolean isChecked, Map parameters){
        // Properties of a "trash" child are copied into the context on every call, whether or not
        // the switch is checked. Only ISirenEntity values pass their selection flag on to
        // addSelectedIds.
        final ISirenEntity trash = value.getChildrenByName("trash", ISirenEntity.class);

        if (trash != null) {
            SirenFieldUtils.putAllProperties(trash.getPropertiesAsMap(), context);
        }

        if (value instanceof ISirenEntity) {
            SirenFieldUtils.addSelectedIds(context, (ISirenEntity) value, isChecked);
        }
    }

    @Override
    public void bindSirenObject(BindingContext context, View view, View parentView, ISirenObject value,
            Map parameters) throws BindingException {
        bindSwitch(context, (SirenSwitch) view, parentView, value, parameters);
    }
}
