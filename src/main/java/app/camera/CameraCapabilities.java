/*
 * Holds per-device camera quirks and applies them to Camera.Parameters. The static create method
 * tests the model string against device families in a fixed order and returns a subclass instance
 * with flash, autofocus, fps-fixability and exposure settings. The constructor also records
 * whether the screen counts as large, and field initializers look up the front and back camera
 * ids. The shown subclasses implement applyParameters through the shared applyExposure and
 * fps-range helpers. The static legacyMode and noTorch flags are shared by every instance and feed
 * needsTorchFallback.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;

import app.camera2.CameraSizeSelector;
import app.camera2.LowResolutionSizeSelector;

import java.util.Iterator;
import java.util.List;

public abstract class CameraCapabilities {

    /**
     * Both flags are global across all instances; a true legacyMode makes needsTorchFallback
     * return true whatever noTorch says.
     */
    public static boolean legacyMode = false;
    public static boolean noTorch = false;

    public static boolean isNexus6P(String model) {
        return model.equalsIgnoreCase("Nexus 6P");
    }

    /**
     * True only when the screen layout size is at least large and the density is exactly high,
     * medium, TV or xhigh, so a large xxhigh screen returns false. Once the layout test passes,
     * the context is cast to Activity, so any other Context type throws ClassCastException there.
     */
    private static boolean hasLargeScreen(Context context) {
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            if (densityDpi == DisplayMetrics.DENSITY_HIGH || densityDpi == DisplayMetrics.DENSITY_MEDIUM || densityDpi == DisplayMetrics.DENSITY_TV || densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns an exposure in EV into a compensation index by dividing by the step and rounding, then
     * clamps it to the supported range. Example: exposure -1 with step 0.5 gives -2; if the
     * minimum is -1 the value set is -1.
     */
    protected static void applyExposure(Camera.Parameters parameter, float exposure) {
        int min = parameter.getMinExposureCompensation();
        parameter.setExposureCompensation(Math.min(parameter.getMaxExposureCompensation(), Math.max(min, Math.round(exposure / parameter.getExposureCompensationStep()))));
    }

    /**
     * Picks the supported range with the highest maximum not above maxRange; an empty list or no
     * qualifying range leaves the parameters unchanged. Example with maxRange 30000: from
     * [15000,30000], [30000,30000] and [7000,60000] it picks [30000,30000].
     */
    protected static void applyFpsRange(Camera.Parameters parameter, int maxRange, boolean adjustFps) {
        List fpsRanges = parameter.getSupportedPreviewFpsRange();
        if (fpsRanges.size() == 0) {
            return;
        }
        int[] fpsRangeFound = null;
        Iterator fpsRangeIt = fpsRanges.iterator();

        while (fpsRangeIt.hasNext()) {
            int[] next = (int[])fpsRangeIt.next();
            int maxfps = next[1];
            if (maxfps > maxRange) {
                continue;
            }
            // On equal maxima the range with the higher minimum wins, which is why [30000,30000]
            // beats [15000,30000].
            if (fpsRangeFound == null || maxfps > fpsRangeFound[1] || maxfps == fpsRangeFound[1] && next[0] > fpsRangeFound[0]) {
                fpsRangeFound = next;
            }
        }

        if (fpsRangeFound != null) {
            // adjustFps pins both ends to the chosen maximum, giving a fixed frame rate instead of
            // the chosen range.
            if(adjustFps) {
                parameter.setPreviewFpsRange(fpsRangeFound[1], fpsRangeFound[1]);
            }
            else {
                parameter.setPreviewFpsRange(fpsRangeFound[0], fpsRangeFound[1]);
            }
        }
    }

    /**
     * The first matching branch wins, so order matters: an SM-G900 model matches isSamsungG870
     * through isSamsungG900 and gets exposure -1 with fps not fixable. Glass detection ignores the
     * argument and reads Build.MODEL.
     */
    public static CameraCapabilities create(Context context, String model) {
        if(model.startsWith("SM-G388")) {
            return new DefaultCameraSettings(context, false, true, false, -2f);
        }
        else if(model.startsWith("i9000")) {
            return new DefaultCameraSettings(context, false, true, false, -1f);
        }
        else if (isSamsungG870(model)) {
            return new DefaultCameraSettings(context, false, true, false, -1.0f);
        } else if (isSamsungG350(model)) {
            return new DefaultCapabilities(context);
        } else if (isGlassDevice(model)) {
            return new GlassCapabilities(context);
        } else if (isNexus5(model) || isNexus6P(model)) {
            return new FallbackCapabilities(context);
        } else {
            // Check if the flash is disabled, e.g. for Samsung GT-P1000
            boolean disableFlash =
                    model.equals("GT-P1000") || model.equals("HTC One X");
            // Check if auto focus is supported.
            boolean supportsAutoFocus = !model.equals("HTC One X");
            // Check if fps is fixable
            boolean fixableFPS = model.equals("M100")
                    || model.equals("HTC One X")
                    || Build.BRAND.equalsIgnoreCase("kyocera")
                    || model.equals("LG-P880")
                    || isSamsungG925(model)
                    || isSamsungN920(model)
                    || isSamsungJ7(model)
                    || isSamsungG928(model);
            // Use a slightly lower exposure for these models.
            float exposure =
                    (isSgh999Family(model) || isSgh9500Family(model) || isSamsungG870(model) || isSamsungG925(model))
                            ? -1.0f : 0.0f;


            // Models reaching this branch combine the per-model flags. For example, "HTC One X"
            // gets flash disabled, no autofocus and fixable fps, while an SM-G925 model gets
            // fixable fps and exposure -1.
            return new DefaultCameraSettings(context, disableFlash, supportsAutoFocus, fixableFPS, exposure);
        }
    }
    /**
     * Returns the index of the first camera reporting back facing, or -1 when there is none. A
     * camera whose info lookup throws is logged and skipped rather than ending the search.
     */
    private static int findBackCameraId() {
        int numCameras = Camera.getNumberOfCameras();
        for (int cam = 0; cam < numCameras; cam++) {
            try {
                Camera.CameraInfo camInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cam, camInfo);
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return cam;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
    private static int findFrontCameraId() {
        int numCameras = Camera.getNumberOfCameras();
        for (int cam = 0; cam < numCameras; cam++) {
            try {
                Camera.CameraInfo camInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cam, camInfo);
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return cam;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static boolean isSamsungG350(String model) {
        return model.startsWith("SM-G350");
    }

    public static boolean isSamsungJ7(String model) {
        return model.startsWith("SM-J700") || model.startsWith("SM-G3508") || model.startsWith("SM-J710");
    }

    public static boolean isSamsungN920(String model) {
        return model.startsWith("SM-N920");
    }

    /**
     * The endsWith tests also match prefixed model names, such as a carrier-prefixed "SGH-I717".
     */
    public static boolean isSamsungN7000(String model) {
        return model.startsWith("GT-N7000")
                || model.startsWith("GT-N7005")
                || model.startsWith("SHV-E160")
                || model.endsWith("SGH-I717")
                || model.equals("SC-05D")
                || model.endsWith("SGH-T879")
                || model.equals("GT-I9220")
                || model.equals("GT-I9228")
                || model.equals("SCH-I889");
    }

    /**
     * Each entry is an exact, case-insensitive match, so an unlisted suffix variant of a listed
     * model does not match.
     */
    public static boolean isSgh999Family(String model) {
        return model.equalsIgnoreCase("SGH-T999")
                || model.equalsIgnoreCase("SCH-I535")
                || model.equalsIgnoreCase("SPH-L710T")
                || model.equalsIgnoreCase("SGH-I748")
                || model.equalsIgnoreCase("Gravity")
                || model.equalsIgnoreCase("SCH-L710")
                || model.equalsIgnoreCase("SPH-L710")
                || model.equalsIgnoreCase("SC-06D")
                || model.equalsIgnoreCase("GravityQuad")
                || model.equalsIgnoreCase("SHV-E210S")
                || model.equalsIgnoreCase("SCH-R530M")
                || model.equalsIgnoreCase("GT-I9300T")
                || model.equalsIgnoreCase("SHV-E210K")
                || model.equalsIgnoreCase("GT-I9300")
                || model.equalsIgnoreCase("SCH-S968C")
                || model.equalsIgnoreCase("GT-I9305")
                || model.equalsIgnoreCase("SGH-T999N")
                || model.equalsIgnoreCase("SHV-E210L")
                || model.equalsIgnoreCase("SCH-I939")
                || model.equalsIgnoreCase("SGH-T999V")
                || model.equalsIgnoreCase("SCH-R530C")
                || model.equalsIgnoreCase("SC-03E")
                || model.equalsIgnoreCase("SCH-S960L")
                || model.equalsIgnoreCase("SGH-T999L")
                || model.equalsIgnoreCase("SCH-R530U")
                || model.equalsIgnoreCase("SGH-I747M")
                || model.equalsIgnoreCase("GT-I9308")
                || model.equalsIgnoreCase("GT-I9305T")
                || model.equalsIgnoreCase("SCH-I939D")
                || model.equalsIgnoreCase("SCH-R530X")
                || model.equalsIgnoreCase("SAMSUNG-SGH-I747")
                || model.equalsIgnoreCase("SHW-M440S")
                || model.equalsIgnoreCase("SCH-I535PP")
                || model.equalsIgnoreCase("GT-I9305N");
    }

    public static boolean isSgh9500Family(String model) {
        return model.equalsIgnoreCase("GT-I9500")
                || model.equalsIgnoreCase("GT-I9502")
                || model.equalsIgnoreCase("GT-I9505")
                || model.equalsIgnoreCase("SC-04E")
                || model.equalsIgnoreCase("SCH-I545")
                || model.equalsIgnoreCase("SCH-I959")
                || model.equalsIgnoreCase("SCH-R970")
                || model.equalsIgnoreCase("SGH-I337")
                || model.equalsIgnoreCase("SGH-M919")
                || model.equalsIgnoreCase("SHV-E300K")
                || model.equalsIgnoreCase("SHV-E300S")
                || model.equalsIgnoreCase("SPH-L720");
    }

    public static boolean isSamsungG900(String model) {
        return model.startsWith("SM-G900") || model.startsWith("GT-I9600");
    }

    public static boolean isSamsungG870(String model) {
        return isSamsungG900(model)
                || model.equalsIgnoreCase("SAMSUNG-SM-G870A")
                || model.startsWith("SM-G870")
                || model.startsWith("SM-G800")
                || model.equalsIgnoreCase("SAMSUNG-SM-G800A");
    }

    public static boolean isSamsungG925(String model) {
        return model.startsWith("SM-G925")
                ||  model.startsWith("SM-G920")
                ||  model.equalsIgnoreCase("SCV31")
                ||  model.equalsIgnoreCase("SAMSUNG-SM-G925A")
                ||  model.equalsIgnoreCase("404SC")
                ||  model.equalsIgnoreCase("SAMSUNG-SM-G920AZ")
                ||  model.equalsIgnoreCase("SAMSUNG-SM-G920A")
                ||  model.equalsIgnoreCase("SAMSUNG-SM-G890A");
    }

    /**
     * Overlaps isSamsungG925 for the SM-G925 prefix and 404SC, so those models satisfy both
     * checks.
     */
    public static boolean isSamsungG928(String model) {
        return model.startsWith("SM-G925")
                ||  model.equalsIgnoreCase("404SC")
                ||  model.startsWith("SM-G928")
                ||  model.startsWith("SM-G987")
                ||  model.startsWith("SAMSUNG-SM-G928");
    }

    public static boolean isGlassDevice(String model) {
        // Checks the device's own model name, not the given one.
        return Build.MODEL.startsWith("Glass");
    }

    public static boolean isNexus5(String model) {
        return model.equalsIgnoreCase("Nexus 5");
    }


    private boolean largeScreen = false;
    private boolean flashDisabled = false;
    private boolean autoFocusSupported = false;
    private boolean fpsFixable = false;
    private float exposure = 0.0f;

    protected boolean cameraEnabled = true;

    private boolean torchFallback = false;
    /**
     * Field initializers run before the constructor body, so every instance queries the camera
     * list again when it is built.
     */
    private int frontCameraId = findFrontCameraId();
    private int backCameraId = findBackCameraId();

    CameraCapabilities(Context context, boolean autoFocusSupported) {
        this(context, false, autoFocusSupported, false, 0f);
    }

    CameraCapabilities(Context context) {
        this(context, false, false, false, 0f);
    }

    /**
     * Stores the per-model settings and computes largeScreen once, so later screen changes are not
     * reflected.
     */
    CameraCapabilities(Context context, boolean flashDisabled, boolean autoFocusSupported, boolean fpsFixable, float exposure) {
        this.largeScreen = hasLargeScreen(context);

        this.flashDisabled = flashDisabled;
        this.autoFocusSupported = autoFocusSupported;
        this.fpsFixable = fpsFixable;
        this.exposure = exposure;

    }

    public abstract void applyParameters(Camera.Parameters parameter, float exposure);

    public boolean isLargeScreen() {
        return this.largeScreen;
	}

    /**
     * Evaluated as (torchFallback && !noTorch) || legacyMode, so noTorch only suppresses the
     * instance flag, not legacyMode.
     */
    final boolean needsTorchFallback() {
        return this.torchFallback && !noTorch || legacyMode;
    }

	/**
	 * Default size selector; GlassCapabilities overrides this to use aspect-ratio selection.
	 */
	public CameraSizeSelector createFocusHandler() {
		return new LowResolutionSizeSelector();
	}

	public int getBackCameraId() {
		return this.backCameraId;
	}

	/**
	 * A disabled flash always yields "off". Otherwise "torch" is preferred over "on", and a null
	 * or empty mode list yields "off".
	 */
	public String getFlashMode(Camera.Parameters parameters) {
        if(this.flashDisabled) {
            return Camera.Parameters.FLASH_MODE_OFF;
        }
        else {
            List flashModes = parameters.getSupportedFlashModes();
            return flashModes != null && (flashModes.contains("torch") || flashModes.contains("on"))?(flashModes.contains("torch")?"torch":"on"):"off";
        }
	}

	public int getFrontCameraId() {
		return this.frontCameraId;
	}

	public float getExposure() {
		return this.exposure;
	}

	public boolean hasFrontCamera() {
		return this.frontCameraId >= 0;
	}

	/**
	 * A facing of 0 checks the front camera id; any other value checks the back camera id.
	 */
	public boolean hasCameraFacing(int facing) {
		return facing == 0?this.hasFrontCamera():this.hasBackCamera();
	}

	public boolean hasBackCamera() {
		return this.backCameraId >= 0;
	}

	public boolean supportsAutoFocus() {
		return this.autoFocusSupported;
	}

	public boolean isPreviewEnabled() {
		return this.cameraEnabled;
	}

	public boolean isFpsFixable() {
		return this.fpsFixable;
	}

}
