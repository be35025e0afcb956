/*
 * Keeps one pending zoom setting and turns it into a crop rectangle each time adjust runs. Each
 * setter stores its own mode, clears the other one and schedules an adjustment. adjust then reads
 * the sensor's active array and maximum digital zoom, computes a centred crop and writes it into
 * the repeating request.
 */
package camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

/**
 * Zooms a camera2 device by cropping the sensor's active array around its centre, through the
 * shared repeating request. The zoom is set either as a fraction of the device's digital zoom
 * range or as an absolute level, counted in steps of 0.1x above 1x.
 */
public class ZoomHandler extends ParameterAdjuster {
    private float fraction = 0f;
    private int level = 0;

    public void setZoomLevel(float fraction) {
        this.fraction = fraction;
        this.level = 0;
        this.scheduleAdjustment();
    }

    public void setDisplayRotation(int level) {
        this.level = level;
        this.fraction = 0f;
        this.scheduleAdjustment();
    }

    @Override
    protected void adjust(CameraController cameraController) {
        CameraCharacteristics characteristics = cameraController.getCharacteristics();
        final Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Float maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // If the camera reports neither value, the request stays as it is.
        if (active == null || maxDigitalZoom == null) {
            return;
        }
        // A positive level takes precedence over the fraction. For example, level 5 gives 1.5x,
        // and with a 4x maximum, fraction 0.5 gives 1 + 0.5 * 3 = 2.5x.
        float zoom = level > 0 ? 1f + level * 0.1f : 1f + fraction * (maxDigitalZoom - 1f);
        // The zoom is clamped to [1, max], so level 40 with a 4x maximum still gives 4x, and a
        // negative fraction gives 1x.
        zoom = Math.max(1f, Math.min(maxDigitalZoom, zoom));
        // For example, a 4000x3000 array at 2.5x gives a 1600x1200 crop, offset 1200 from the
        // array's left and 900 from its top, which keeps it centred.
        int width = (int) (active.width() / zoom);
        int height = (int) (active.height() / zoom);
        int left = active.left + (active.width() - width) / 2;
        int top = active.top + (active.height() - height) / 2;
        final Rect crop = new Rect(left, top, left + width, top + height);
        cameraController.updateRequest(new CameraController.RequestConfigurer() {
            @Override
            public void configure(CaptureRequest.Builder builder) {
                builder.set(CaptureRequest.SCALER_CROP_REGION, crop);
            }
        });
    }
}
