/*
 * Default capability profile: applyParameters sets exposure to the larger of the configured
 * exposure and the given value, then a 30 fps range.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * Default camera capability settings.
 */
public class DefaultCameraSettings extends CameraCapabilities {

    public DefaultCameraSettings(Context context, boolean defaultFocusLocking, boolean useCustomFocus, boolean fixedFPS30Range, float startupZoom) {
        super(context, defaultFocusLocking, useCustomFocus, fixedFPS30Range, startupZoom);
    }

    @Override
    public void applyParameters(Camera.Parameters params, float defaultZoom) {
        applyExposure(params, Math.max(getExposure(), defaultZoom));
        // The FPS range API counts in thousandths, so 30000 means 30 frames per second.
        applyFpsRange(params, 30000, false);
    }
}
