/*
 * Capabilities with no flash restriction, no autofocus, no fixable fps and exposure 0.
 * applyParameters raises the requested exposure to at least 0 and then picks a preview fps range
 * whose minimum stays below 16 fps.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;

import java.util.Iterator;
import java.util.List;

public class DefaultCapabilities extends CameraCapabilities {

    public DefaultCapabilities(Context context) {
        super(context);
    }

    /**
     * Like applyFpsRange, but it also rejects ranges whose minimum is 16000 or more, and it always
     * sets the chosen range as is. Example with maxRange 30000: from [15000,30000] and
     * [30000,30000] it picks [15000,30000].
     */
    protected static void applyLowFpsRange(Camera.Parameters parameter, int maxRange, boolean adjustFps) {
        List fpsRanges = parameter.getSupportedPreviewFpsRange();
        if (fpsRanges.size() == 0) {
            return;
        }
        int[] fpsRangeFound = null;
        Iterator fpsRangeIt = fpsRanges.iterator();

        while (fpsRangeIt.hasNext()) {
            int[] next = (int[])fpsRangeIt.next();
            int maxfps = next[1];
            int minfps = next[0];

            if(maxfps <= maxRange && minfps < 16000 && (fpsRangeFound == null || maxfps > fpsRangeFound[1] || maxfps == fpsRangeFound[1] && minfps > fpsRangeFound[0])) {
                fpsRangeFound = next;
            }
        }

        if(fpsRangeFound != null) {
            parameter.setPreviewFpsRange(fpsRangeFound[0], fpsRangeFound[1]);
        }
    }

    @Override
    public void applyParameters(Camera.Parameters parameters, float exposure) {
        // Because the stored exposure is 0, a negative request such as -1 is raised to 0.
        exposure = Math.max(getExposure(), exposure);
        applyExposure(parameters, exposure);
        applyLowFpsRange(parameters, 30000, false);
    }
}
