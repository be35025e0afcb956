/*
 * Raises an activity window's brightness to full when an entity asks for it, and later puts the
 * earlier level back. maximizeBrightness saves the window's current level only on its first call
 * since the last restore. restoreBrightness writes that saved level back and clears the saved
 * state.
 */
package it.galrivex.mobile.ecommerce.util;

import android.view.WindowManager;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import javax.inject.Inject;

public class ScreenBrightnessConfigurator {

    private CommonBaseActivity activity;

    private float originalBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    private boolean brightnessMaximized = false;

    @Inject
    public ScreenBrightnessConfigurator(CommonBaseActivity activity) {
        this.activity = activity;
    }

    private void applyMaxBrightnessSetting(ISirenEntity entity) {
        if (null != entity && null != entity.getPropertiesAsMap()) {

            String maxBrightnessAction = entity.getPropertiesAsMap().get("maxBrightness");
            // Only the exact string "true" under the key "maxBrightness" triggers it; "TRUE" or a
            // missing key leave brightness untouched.
            if (null != maxBrightnessAction && maxBrightnessAction.equals("true")) {
                maximizeBrightness();
            }
        }
    }

    private void setWindowBrightness(float brightness) {
        // Values above 1.0 are ignored; BRIGHTNESS_OVERRIDE_NONE is negative, so it passes and
        // hands brightness back to the user's setting.
        if (null != activity && brightness <= 1.0f) {
            WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
            layout.screenBrightness = brightness;
            activity.getWindow().setAttributes(layout);
        }
    }

    public void applyEntity(ISirenEntity entity) {
        applyMaxBrightnessSetting(entity);
    }

    public float getCurrentBrightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    public void restoreBrightness() {
        setWindowBrightness(originalBrightness);
        originalBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        brightnessMaximized = false;
    }

    public void maximizeBrightness() {
        // For example, at 0.4 two calls in a row save 0.4 once and set 1.0, and a later restore
        // writes 0.4 back.
        if (!brightnessMaximized) {
            originalBrightness = getCurrentBrightness();
            brightnessMaximized = true;
        }
        setWindowBrightness(1.0f);
    }

}
