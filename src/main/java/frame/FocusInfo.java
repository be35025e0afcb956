/*
 * A mutable record that callers fill one field at a time through setters; focus distance is the
 * only field with a getter here. Boxed fields can stay null, but primitive fields cannot, so an
 * unset primitive reads as false or 0.
 */
package frame;

/**
 * What the camera reported with a frame: focus state, exposure, flash and zoom, and the rotation
 * the engine applied. Fields a camera does not report stay null.
 */
public class FocusInfo {

    public enum FocusState {
        INACTIVE,
        ACTIVE_SCAN,
        FOCUSED_LOCKED,
        NOT_FOCUSED_LOCKED,
        INFINITY
    }

    /**
     * Null until setState is called.
     */
    private FocusState state;
    private boolean triggerStarted;
    private boolean focusPending;
    private boolean flashOn;
    /**
     * Boxed so that it can stay unknown, unlike flashOn, which is always true or false.
     */
    private Boolean flashFired;
    private Float aperture;
    private Float focusDistance;
    private String calibrationInfo;
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;
    private Integer iso;
    private Double exposureTime;
    private Double rollingShutterSkew;
    /**
     * Primitive, so an unreported zoom reads as 0 rather than null.
     */
    private float zoom;
    /**
     * Primitive as well; it reads 0 until setRotation is called.
     */
    private int rotation;

    public void setState(FocusState state) {
        this.state = state;
    }

    public void setTriggerStarted(boolean triggerStarted) {
        this.triggerStarted = triggerStarted;
    }

    public void setFocusPending(boolean focusPending) {
        this.focusPending = focusPending;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    public void setFlashFired(Boolean flashFired) {
        this.flashFired = flashFired;
    }

    public void setAperture(Float aperture) {
        this.aperture = aperture;
    }

    public Float getFocusDistance() {
        return focusDistance;
    }

    public void setFocusDistance(Float focusDistance) {
        this.focusDistance = focusDistance;
    }

    public void setCalibrationInfo(String calibrationInfo) {
        this.calibrationInfo = calibrationInfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setIso(Integer iso) {
        this.iso = iso;
    }

    public void setExposureTime(Double exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setRollingShutterSkew(Double rollingShutterSkew) {
        this.rollingShutterSkew = rollingShutterSkew;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
