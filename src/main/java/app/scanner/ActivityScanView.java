/*
 * Activity-bound scan view: each constructor builds or takes scanner settings and hands the base
 * view a fullscreen flag computed by lockLandscapeIfNeeded.
 */
package app.scanner;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import barcode.RangeMode;

public class ActivityScanView extends ScanView {
    public ActivityScanView(final Activity ctx, final String license, final int recognizeMask) {
        this(ctx, license, createSettings(RangeMode.STANDARD_RANGE, recognizeMask));
    }

    /**
     * Evaluated as an argument to super, so the orientation request is made before the base
     * constructor runs; returns true exactly when landscape was requested.
     */
    private static boolean lockLandscapeIfNeeded(final Activity ctx) {
        boolean unsupported = ScanView.isUnsupportedDevice();
        if (!unsupported) {
            ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return !unsupported;
    }

    public ActivityScanView(final Activity ctx, final String licence, final int recognizeMask, final RangeMode mode) {
        super(ctx, licence, createSettings(mode, recognizeMask), lockLandscapeIfNeeded(ctx));
    }

    public ActivityScanView(final Activity ctx, final String licence, final ScannerWrapper param) {
        super(ctx, licence, param, lockLandscapeIfNeeded(ctx));
    }

}
