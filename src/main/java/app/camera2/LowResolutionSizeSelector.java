/*
 * Picks the camera size index whose long-to-short ratio best matches the display. It works like
 * the aspect-ratio selector, but only among sizes within 1280x720 and without the 1920 preference.
 * On the S1000 model the first 640x480 entry is returned at once. Index 0 is the fallback.
 */
package app.camera2;

import android.os.Build;

import java.util.List;

public class LowResolutionSizeSelector extends CameraSizeSelector {

    @Override
    public int findBestMatchIndex(List<Size2> sizes, int displayWidth, int displayHeight) {
        float displayAspect = displayWidth > displayHeight
                ? ((float) displayWidth) / displayHeight
                : ((float) displayHeight) / displayWidth;

        int bestMatchIndex = -1;

        float bestMatchAspectDiff = 1;
        int bestMatchArea = 0;

        for (int size = 0; size < sizes.size(); size++) {
            int width = Math.max(sizes.get(size).width, sizes.get(size).height);
            int height = Math.min(sizes.get(size).width, sizes.get(size).height);

            // Sul modello S1000 si sceglie direttamente la risoluzione 640x480
            if (Build.MODEL.equals("S1000")) {
                if (width == 640 && height == 480) {
                    return size;
                }
            }

            float sizeAspect = ((float) width / height);
            float aspectDiff = Math.abs(displayAspect - sizeAspect);

            int sizeArea = sizes.get(size).width * sizes.get(size).height;

            // Sizes are normalised to landscape first, so 720x1280 passes this cap while 1920x1080
            // is never a candidate.
            if (width <= 1280 && height <= 720) {

                // Starting from a ratio difference of 1 and an area of 0, the first capped size
                // within 0.7 in ratio is taken unless excluded below. Later sizes replace it when
                // they are closer by more than 0.3, or nearly as close and larger.
                if ((aspectDiff + 0.3 < bestMatchAspectDiff) || (aspectDiff < bestMatchAspectDiff + 0.1 && sizeArea > bestMatchArea)) {

                    final String deviceModel = Build.MODEL;
                    if (!(deviceModel.equals("XT890") && width == 1024)
                            && !(deviceModel.equals("HTC Desire") && width == 1280)) {

                        bestMatchIndex = size;
                        bestMatchAspectDiff = aspectDiff;

                        bestMatchArea = sizeArea;
                    }
                }
            }
        }

        if (bestMatchIndex < 0) {
            bestMatchIndex = 0;
        }

        return bestMatchIndex;
    }
}
