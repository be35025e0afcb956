/*
 * Capabilities for Glass devices with default flags. applyParameters fixes 30 fps on the "glass1"
 * model, otherwise picks the best range up to 30 fps, and then applies the exposure. It also
 * selects preview sizes by aspect ratio.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import app.camera2.AspectRatioSizeSelector;
import app.camera2.CameraSizeSelector;

public class GlassCapabilities extends CameraCapabilities {

    public GlassCapabilities(Context context){
        super(context);
    }

    @Override
    public void applyParameters(Camera.Parameters parameter, float exposure) {
        if(Build.MODEL.equals("glass1")) {
            parameter.setPreviewFpsRange(30000, 30000);
        }
        else {
            applyFpsRange(parameter, 30000, false);
        }

        exposure = Math.max(getExposure(), exposure);
        applyExposure(parameter, exposure);
    }

    @Override
    public CameraSizeSelector createFocusHandler() {
        return new AspectRatioSizeSelector();
    }
}
