/*
 * Picks the index of the camera size whose long-to-short side ratio best matches the display's.
 * Among near ties it prefers the larger area, and it caps the long side at 1920. A few sizes are
 * skipped on named device models. If no size qualifies, it falls back to index 0.
 */
package app.camera2;

import android.os.Build;

import java.util.List;

public class AspectRatioSizeSelector extends CameraSizeSelector {

    @Override
    public int findBestMatchIndex(final List<Size2> sizes, final int displayWidth, final int displayHeight) {
        // Both ratios are long side over short side, so portrait and landscape sizes compare
        // alike.
        float displayAspect = displayWidth > displayHeight ? ((float) displayWidth) / displayHeight : ((float) displayHeight) / displayWidth;

        int bestMatchIndex = -1;

        float bestMatchAspectDiff = 1;
        int bestMatchArea = 0;

        for (int size = 0; size < sizes.size(); size++) {
            int width = Math.max(sizes.get(size).width, sizes.get(size).height);
            int height = Math.min(sizes.get(size).width, sizes.get(size).height);

            float sizeAspect = ((float) width / height);
            float aspectDiff = Math.abs(displayAspect - sizeAspect);

            int sizeArea = sizes.get(size).width * sizes.get(size).height;

            // For example, with a 1080x1920 display (ratio 1.78), 1280x720 wins first because
            // 0+0.3 < 1. Then 1920x1080 replaces it through the third test: the ratio is equal and
            // the area is larger.
            if ((width == 1920 && aspectDiff < bestMatchAspectDiff) || (aspectDiff + 0.3 < bestMatchAspectDiff) || (aspectDiff < bestMatchAspectDiff + 0.1 && sizeArea > bestMatchArea)) {
                final String deviceModel = Build.MODEL;
                if (width <= 1920 && !(deviceModel.equals("XT890") && width == 1024)
                        && !(deviceModel.equals("HTC Desire") && width == 1280)
                        && !(deviceModel.equals("M100") && height == 1088)) {

                    bestMatchIndex = size;
                    bestMatchAspectDiff = aspectDiff;

                    bestMatchArea = sizeArea;
                }
            }
        }

        if (bestMatchIndex < 0) {
            bestMatchIndex = 0;
        }

        return bestMatchIndex;
    }
}
