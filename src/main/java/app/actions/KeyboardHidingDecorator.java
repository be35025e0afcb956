/*
 * Wraps any click listener so that each click first hides the soft keyboard, using the clicked
 * view's context, then runs the original listener if there is one.
 */
package app.actions;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.DeviceUtils;

import java.util.Map;

public class KeyboardHidingDecorator implements ClickDecorator {

    @Override
    public OnClickListener decorate(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map defaultValues, OnClickListener original) {
        // Always returns a new listener, even when the original is null.
        return v -> {
            if (v != null) {
                DeviceUtils.hideKeyboard(v.getContext());
            }

            if (original != null) {
                original.onClick(v);
            }
        };
    }

}
