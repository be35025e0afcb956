/*
 * Capabilities with autofocus on and exposure -1. applyParameters keeps the exposure at -1 or
 * higher and then chooses a preview fps range in three tiers: an exact 7 to 30 fps range, then the
 * 30 fps maximum range with the lowest minimum, then the general highest-maximum search.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

public class FallbackCapabilities extends CameraCapabilities {
    FallbackCapabilities(Context context) {
        super(context, false, true, false, -1.0f);
    }

    @Override
    public void applyParameters(Camera.Parameters parameter, float exposure) {
        exposure = Math.max(getExposure(), exposure);
        applyExposure(parameter, exposure);

        // use the 7-30 fps range if available
        List<int[]> ranges = parameter.getSupportedPreviewFpsRange();
        for (int[] range : ranges) {
            if (range[0] == 7000 && range[1] == 30000) {
                parameter.setPreviewFpsRange(7000, 30000);
                return;
            }
        }

        int[] bestRange = null;
        // Starting the score at 30000 excludes a fixed [30000,30000] range. Example: from
        // [15000,30000], [24000,30000] and [30000,30000] it picks [15000,30000].
        int bestRangeScore = 30000;

        for (int[] range : parameter.getSupportedPreviewFpsRange()) {
            // Prefer a range with max fps==30, but min as low as possible
            if (range[0] < bestRangeScore && range[1] == 30000) {
                bestRange = range;
                bestRangeScore = range[0];
            }
        }

        if (bestRange != null) {
            parameter.setPreviewFpsRange(bestRange[0], bestRange[1]);
        } else {
            // Reached when no range tops out at exactly 30 fps with a lower minimum; a device
            // offering only [30000,30000] gets that range here.
            applyFpsRange(parameter, 30000, false);
        }

    }

}
