/*
 * Turns Camera2 data into the scanner's own records. toFocusParams describes a width-by-height
 * image as one 8-bit luma plane followed by an interleaved chroma plane. buildFocusInfo copies
 * autofocus, lens, exposure, flash and zoom values from a capture result into a FocusInfo. It
 * needs the Image whose timestamp is recorded, the controller for static camera characteristics,
 * and the result that belongs to that image. mapFocusState folds the Camera2 autofocus state into
 * the FocusInfo states.
 */
package camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;

import app.camera2.CameraSizeSelector;
import barcode.engine.ImageDescription;
import frame.FocusInfo;

public class FocusResultMapper {
    /**
     * Full-resolution first plane followed directly by the second plane, e.g. 640x480 gives second
     * offset 307200 and memory size 460800.
     */
    static ImageDescription toFocusParams(CameraSizeSelector.Size2 size) {
        ImageDescription imageDescription = new ImageDescription();
        imageDescription.setWidth(size.width);
        imageDescription.setHeight(size.height);
        imageDescription.setLayout(ImageDescription.LAYOUT_YPCRCB_8U);
        imageDescription.setFirstPlaneRowBytes(size.width);
        imageDescription.setFirstPlaneOffset(0);
        // Chroma rows take as many bytes as luma rows because each holds interleaved pairs of
        // 8-bit samples for half the image height.
        imageDescription.setSecondPlaneRowBytes(size.width);
        imageDescription.setSecondPlaneOffset(size.width * size.height);
        imageDescription.setMemorySize(size.width * size.height * 3 / 2);
        return imageDescription;
    }

    static FocusInfo buildFocusInfo(Image image, CameraController cameraController, TotalCaptureResult totalCaptureResult) {
        FocusInfo focusInfo = new FocusInfo();
        focusInfo.setState(mapFocusState(totalCaptureResult));

        // 1 is CONTROL_AF_TRIGGER_START, so this flags results of requests that started an
        // autofocus scan; the request must carry the trigger key.
        boolean triggerStarted = totalCaptureResult.getRequest().get(CaptureRequest.CONTROL_AF_TRIGGER).intValue() == 1;
        focusInfo.setTriggerStarted(triggerStarted);
        focusInfo.setAperture(totalCaptureResult.get(CaptureResult.LENS_APERTURE));
        focusInfo.setFocusDistance(totalCaptureResult.get(CaptureResult.LENS_FOCUS_DISTANCE));

        // Calibration is described only when the lens reports a focus distance. 2 and 1 are the
        // CALIBRATED and APPROXIMATE levels, and any other value is treated as uncalibrated, with
        // the text giving the range from 0.0 to the minimum focus distance.
        if (focusInfo.getFocusDistance() != null) {
            Integer focusDistanceCalibration = cameraController.getCharacteristics().get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION);
            if (focusDistanceCalibration.intValue() == 2) {
                focusInfo.setCalibrationInfo("CALIBRATED: diopters (1/meter)");
            } else if (focusDistanceCalibration.intValue() == 1) {
                focusInfo.setCalibrationInfo("APPROXIMATE: diopters (1/meter)");
            } else {
                focusInfo.setCalibrationInfo("UNCALIBRATED: 0.0 (farthest) - " + cameraController.getCharacteristics().get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE).floatValue() + " (nearest)");
            }
        }

        focusInfo.setTimestamp(image.getTimestamp());

        focusInfo.setIso(totalCaptureResult.get(CaptureResult.SENSOR_SENSITIVITY));

        Long exposureTime = totalCaptureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // Sensor times arrive in nanoseconds and are stored as seconds, e.g. 33333333 ns becomes
        // about 0.0333; a missing value stays null.
        focusInfo.setExposureTime(exposureTime == null ? null : Double.valueOf(exposureTime.longValue() * 1.0E-9d));

        Long rollingShutterSkew = totalCaptureResult.get(CaptureResult.SENSOR_ROLLING_SHUTTER_SKEW);
        focusInfo.setRollingShutterSkew(rollingShutterSkew == null ? null : Double.valueOf(rollingShutterSkew.longValue() * 1.0E-9d));

        Integer flashState = totalCaptureResult.get(CaptureResult.FLASH_STATE);
        Boolean flashFired = null;
        // Null means the result carries no flash state; 3 is FLASH_STATE_FIRED.
        if (flashState != null) {
            flashFired = Boolean.valueOf(flashState.intValue() == 3);
        }
        focusInfo.setFlashFired(flashFired);
        // Zoom is the active array width over the crop width, computed in float, e.g. 4000 / 2000
        // gives 2.0; a crop covering the whole array gives 1.0.
        focusInfo.setZoom((float) cameraController.getCharacteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE).width() / totalCaptureResult.get(TotalCaptureResult.SCALER_CROP_REGION).width());
        return focusInfo;
    }

    /**
     * States 3, 4 and 5 (ACTIVE_SCAN, FOCUSED_LOCKED, NOT_FOCUSED_LOCKED) map directly, while the
     * passive states and any other value other than 0 become INACTIVE.
     */
    private static FocusInfo.FocusState mapFocusState(TotalCaptureResult totalCaptureResult) {
        int afState = totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE).intValue();
        // In the INACTIVE state a manual request, with AF mode OFF and a requested focus distance
        // of exactly 1.0E-4, reports INFINITY once the result distance is under 0.01 diopters and
        // ACTIVE_SCAN while it is not; other inactive results stay INACTIVE.
        if (afState == 0) {
            return totalCaptureResult.getRequest().get(CaptureRequest.CONTROL_AF_MODE).intValue() == 0 && totalCaptureResult.getRequest().get(CaptureRequest.LENS_FOCUS_DISTANCE).floatValue() == 1.0E-4f ? totalCaptureResult.get(CaptureResult.LENS_FOCUS_DISTANCE).floatValue() < 0.01d ? FocusInfo.FocusState.INFINITY : FocusInfo.FocusState.ACTIVE_SCAN : FocusInfo.FocusState.INACTIVE;
        } else if (afState == 3) {
            return FocusInfo.FocusState.ACTIVE_SCAN;
        } else {
            if (afState == 4) {
                return FocusInfo.FocusState.FOCUSED_LOCKED;
            }
            if (afState != 5) {
                return FocusInfo.FocusState.INACTIVE;
            }
            return FocusInfo.FocusState.NOT_FOCUSED_LOCKED;
        }
    }
}
