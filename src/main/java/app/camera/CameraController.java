/*
 * Base class for the camera backends, holding the state they share: flash mode, size selector,
 * capabilities, frame listener, camera facing, preview, pending focus, zoom and weakly held
 * callbacks. Static factories choose the backend and the preview view from the same scan setting,
 * so both follow one API choice. configure stores the capabilities and listener and replaces the
 * size selector. start stops the preview, releases and reopens the camera, and applyFocusSettings
 * holds focus requests until a preview exists. Subclasses raise events through notifyListeners,
 * which passes them to the registered CameraCallback objects.
 */
package app.camera;

import android.content.Context;
import android.view.WindowManager;

import app.camera2.AspectRatioSizeSelector;
import app.camera2.CameraSizeSelector;
import app.camera2.LowResolutionSizeSelector;
import app.scan.ScanSettings;
import camera.Camera2Source;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public abstract class CameraController {
    protected static float NO_ZOOM = -1.0F;

    protected String flashMode = "off";
    /**
     * Holds a FlashState; it starts as OFF and is changed in this class only through
     * setFocusParameters.
     */
    protected FlashState focusParameters;
    protected CameraSizeSelector focusHandler;
    protected CameraCapabilities capabilities;
    protected FrameListener listener;
    protected CameraFacing currentCapabilities;
    /**
     * currentCapabilities is what getCapabilities returns, while selectedCapabilities is the
     * facing passed to onFrameUpdate; both start as BACK.
     */
    protected CameraFacing selectedCapabilities;
    protected Preview preview;
    protected FocusParameters pendingFocus;
    protected Float zoomLevel;
    /**
     * Holds WeakReference objects to CameraCallback instances; every access synchronizes on the
     * set itself.
     */
    protected HashSet callbacks;
    protected int previewHeight;
    protected int previewWidth;

    public CameraController() {
        this.focusParameters = FlashState.OFF;
        this.focusHandler = null;
        this.selectedCapabilities = CameraFacing.BACK;
        this.currentCapabilities = CameraFacing.BACK;
        this.preview = null;
        this.pendingFocus = null;
        this.zoomLevel = null;
        this.callbacks = new HashSet();
    }

    /**
     * The backend follows getCameraApi, so it matches the preview chosen by createPreview for the
     * same settings.
     */
    public static CameraController create(Context context, ScanSettings scanSettings) {
        switch(getCameraApi(scanSettings)) {
            case CAMERA2:
                return new Camera2Source();
            case CAMERA1:
                return new Camera1Controller();
            default:
                throw new RuntimeException("Unsupported camera api version");
        }
    }

    public static Preview createPreview(Context context, Preview.PreviewListener listener, CameraCapabilities capabilities, ScanSettings scanSettings) {
        switch(getCameraApi(scanSettings)) {
            case CAMERA2:
                return new TextureViewPreview(context, listener);
            case CAMERA1:
                // On the Camera1 path a texture-view preview is used whenever the capabilities
                // need the torch fallback; otherwise a surface-view preview is used.
                return capabilities.needsTorchFallback()?new TextureViewPreview(context, listener):new SurfaceViewPreview(context, listener);
            default:
                throw new RuntimeException("Unknown camera API version.");
        }
    }

    /**
     * Maps the display's rotation constant 0 to 3 to degrees 0, 90, 180 or 270; a null context
     * yields 0.
     */
    public static int getDisplayRotation(Context context) {
        if(context != null) {
            WindowManager windowManager = (WindowManager)context.getSystemService("window");
            int rotation = windowManager.getDefaultDisplay().getRotation();
            switch(rotation) {
                case 0:
                default:
                    break;
                case 1:
                    return 90;
                case 2:
                    return 180;
                case 3:
                    return 270;
            }
        }

        return 0;
    }

    public static CameraApi getCameraApi(ScanSettings settings) {
        // Only an option value of exactly 1 selects CAMERA2; every other value selects CAMERA1.
        return settings.getIntOption("enable_camera2_api") == 1 ? CameraApi.CAMERA2 : CameraApi.CAMERA1;
    }

    /**
     * Brings any angle into 0 to 359, including negatives: -90 gives (-90 + 360) % 360 = 270, and
     * 450 gives 90.
     */
    public static int normalizeAngle(int angle) {
        return (angle % 360 + 360) % 360;
    }

    public void setZoomLevel(Float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /**
     * A new selector is created only when the current one is null or of the other type, so
     * repeated calls with the same flag keep the existing instance.
     */
    public void setCamera2Enabled(boolean enabled, Context context) {
        CameraSizeSelector handler = this.focusHandler;

        // switches between the aspect ratio and the low resolution size selector
        if(enabled) {
            if(handler == null || !(handler instanceof AspectRatioSizeSelector)) {
                this.focusHandler = new AspectRatioSizeSelector();
            }
        } else if(handler == null || !(handler instanceof LowResolutionSizeSelector)) {
            this.focusHandler = new LowResolutionSizeSelector();
        }
    }

    public void setFocusParameters(FlashState state) {
        this.focusParameters = state;
    }

    public void resume() {
        this.setPreviewRunning(true);
    }

    /**
     * Skips references whose target has been collected, without removing them, and returns early
     * if the same callback object is already registered. The set holds only a weak reference, so a
     * caller must keep its own strong reference or the callback is dropped silently.
     */
    public void addCallback(CameraCallback callback) {
        synchronized(this.callbacks) {
            Iterator iterator = this.callbacks.iterator();

            while(true) {
                WeakReference reference;
                do {
                    if(!iterator.hasNext()) {
                        this.callbacks.add(new WeakReference(callback));
                        return;
                    }

                    reference = (WeakReference)iterator.next();
                } while(reference.get() == null);

                if(reference.get() == callback) {
                    return;
                }
            }
        }
    }

    /**
     * Front cameras use 360 - (sensor + rotation) and back cameras use sensor - rotation, then
     * normalize. Example: a back sensor at 90 on a display rotated 90 gives 0; a front sensor at
     * 270 with no rotation gives 90.
     */
    public int getDisplayOrientation(Context context) {
        int sensorOrientation = this.getSensorOrientation();
        int rotation = getDisplayRotation(context);
        int angle;
        if(this.isFacingFront()) {
            angle = 360 - (sensorOrientation + rotation);
        } else {
            angle = sensorOrientation - rotation;
        }

        return normalizeAngle(angle);
    }

    public CameraFacing getCapabilities() {
        return this.currentCapabilities;
    }

    public int getPreviewHeight() {
        return this.previewWidth;
    }

    public int getPreviewWidth() {
        return this.previewHeight;
    }

    public FlashState getFocusParameters() {
        return this.focusParameters;
    }

    /**
     * Until a preview exists, the request is kept in pendingFocus and a later call replaces it.
     */
    public final void applyFocusSettings(FocusParameters focus) {

        if (preview == null) {
            // Preview has not been created yet. Saved for later use.
            this.pendingFocus = focus;
            return;
        }
        // pendingFocus is cleared before the IGNORE check, so an IGNORE request also discards any
        // saved one.
        this.pendingFocus = null;

        if (focus.mode == FocusParameters.FocusMode.IGNORE) {
            return;
        }

        applyFocus(focus);

    }

    public abstract boolean isFlashAvailable();

    public abstract void release();

    public abstract int getSensorOrientation();

    public abstract int getMaxZoom();

    public abstract void prepare(Context context);

    public abstract void setDisplayRotation(int rotation);

    public abstract void stop();

    public abstract boolean isFacingFront();

    public abstract boolean isRunning();

    /**
     * Replaces any size selector chosen earlier, including one set by setCamera2Enabled, with the
     * one the capabilities create.
     */
    public void configure(CameraCapabilities cameraCapabilities, FrameListener frameListener) {
        this.capabilities = cameraCapabilities;
        this.focusHandler = cameraCapabilities.createFocusHandler();
        this.listener = frameListener;
    }

    /**
     * Any flash mode other than "off", such as "torch" or "on", counts as on.
     */
    public boolean isFlashOn() {
        return !this.flashMode.equals("off");
    }


    public abstract boolean setPreview(Preview preview);

    /**
     * Event 0 sends a frame update with selectedCapabilities and the preview size, 1 sends ready
     * and 2 sends the error message; any other value does nothing. Callbacks run while the set's
     * lock is held, and a callback that registers a new callback changes the set mid-iteration,
     * which the HashSet iterator reports with ConcurrentModificationException.
     */
    protected void notifyListeners(int event, String message) {
        synchronized(this.callbacks) {
            Iterator iterator;
            WeakReference reference;
            switch(event) {
                case 0:
                    iterator = this.callbacks.iterator();

                    while(iterator.hasNext()) {
                        reference = (WeakReference)iterator.next();
                        if(reference != null && reference.get() != null) {
                            ((CameraCallback)reference.get()).onFrameUpdate(this, this.selectedCapabilities, this.previewHeight, this.previewWidth);
                        }
                    }
                    break;
                case 1:
                    iterator = this.callbacks.iterator();

                    while(iterator.hasNext()) {
                        reference = (WeakReference)iterator.next();
                        if(reference != null && reference.get() != null) {
                            ((CameraCallback)reference.get()).onReady();
                        }
                    }
                    break;
                case 2:
                    iterator = this.callbacks.iterator();

                    while(iterator.hasNext()) {
                        reference = (WeakReference)iterator.next();
                        if(reference != null && reference.get() != null) {
                            ((CameraCallback)reference.get()).onError(message);
                        }
                    }
            }
        }
    }

    public abstract void open(Context context) throws Exception;

    protected abstract void setPreviewRunning(boolean running);

    public abstract void setZoom(float zoom);

    protected abstract void applyFocus(FocusParameters focus);

    public enum FlashState {
        ON,
        OFF,
        SWITCHING_ON,
        SWITCHING_OFF;

        private FlashState() {
        }
    }

    public static enum CameraApi {
        CAMERA1,
        CAMERA2;

        private CameraApi() {
        }
    }

    /**
     * Stopping the preview and releasing come first, so the camera is closed before it is
     * reopened.
     */
    public void start(Context context) {
        this.setPreviewRunning(false);
        this.release();

        try {
            this.open(context);
        } catch (Exception e) {
            // A failure in open is only printed, so start returns normally even when no camera was
            // opened.
            e.printStackTrace();
        }
    }

    public void setCapabilities(CameraFacing facing) {
        this.currentCapabilities = facing;
    }

    public enum CameraFacing {
        BACK,
        FRONT;

        private CameraFacing() {
        }
    }
}
