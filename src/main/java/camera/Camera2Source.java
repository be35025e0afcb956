/*
 * Bridges the app's abstract camera controller to a Camera2-based CameraController. Calls from the
 * app are forwarded to the controller, and most calls that touch the capture request are posted to
 * the controller's handler thread, because setRequestValue, triggerAutofocus and resetRepeating
 * refuse any other thread. Flash and zoom changes go through two adjuster objects that share the
 * same controller. Events come back through the inner ListenerAdapter, which stores the latest
 * capture result and preview size and passes frames with their focus info to the listener. The
 * last applied FocusParameters are kept so that a new request only changes and resubmits what
 * differs.
 */
package camera;

import app.camera.FocusParameters;
import app.camera.FocusParameters.FocusMode;
import app.camera.IntensityRenderer;
import app.camera.Preview;
import app.camera.CameraController.FlashState;
import app.engine.IgnoringFocusMachine;
import frame.FocusInfo;
import frame.FrameImage;
import app.camera2.CameraSizeSelector.Size2;
import barcode.engine.ImageDescription;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.util.Log;
import android.util.Size;
import android.view.TextureView;

import com.scandit.recognition.Native;

/**
 * Adapts CameraController to app.camera.CameraController. Camera callbacks arrive through sessionCallbacks on the
 * controller's thread.
 */
public final class Camera2Source extends app.camera.CameraController {

    private CameraController cameraController;

    private boolean torchOn = false;
    private long zoomLevel2 = 0;

    private float minZoom = 0.4f;
    private float maxZoom = 1.0f;

    private ImageDescription zoomState = null;

    private boolean focusLocked = false;
    private IntensityRenderer focusSettings = null;

    /**
     * Focus state last applied by applyFocus2. New parameters are compared with it, so only a
     * changed mode or region is written to the request. It starts as the engine's ignored result,
     * so the first call is compared against that.
     */
    private FocusParameters currentFocus = IgnoringFocusMachine.createIgnoredResult();
    /**
     * Written on the controller's handler thread for each delivered frame and read by
     * getFocusParameters on the caller's thread.
     */
    private TotalCaptureResult lastResult = null;

    /**
     * Both adjusters are bound to the same controller in the constructor. The first carries the
     * torch flag; the second receives the zoom level and the display rotation.
     */
    private FlashController captureCallbackHolder = new FlashController();
    private ZoomHandler flashHolder = new ZoomHandler();

    /**
     * Created by a field initializer, which runs before the constructor body, so it exists when it
     * is handed to the controller there.
     */
    final ListenerAdapter sessionCallbacks = new ListenerAdapter();

    public Camera2Source() {
        Log.w("ScanditSDK", "-------------------------- Camera is instantiated using Camera2 API.");

        // Creating the controller starts its handler thread. The adjusters below need this
        // controller before any flash or zoom change.
        this.cameraController = new CameraController(this.sessionCallbacks);
        this.captureCallbackHolder.setCamera(this.cameraController);
        this.flashHolder.setCamera(this.cameraController);
    }

    /**
     * Runs on the handler thread through prepare. It reads the display orientation from the
     * context, and the controller only transforms the preview once it has both a view and a
     * session.
     */
    private void applyRotation(Context context) {
        if (this.cameraController == null) {
            return;
        }

        final int displayRotation = getDisplayOrientation(context);
        this.cameraController.setDisplayRotation(displayRotation);
    }

   /**
    * Writes CONTROL_AF_REGIONS into the shared request builder, so it must run on the handler
    * thread. The change only reaches the camera when the caller resubmits the repeating request,
    * as applyFocus2 does. Devices that report no AF regions are left untouched, and parameters
    * without a region clear any earlier one.
    */
   private void applyFocusArea(FocusParameters params) {
        final CameraCharacteristics cameraCharacteristics = cameraController.getCharacteristics();
        if (cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) <= 0) {
            Log.d("ScanditSDK", "Camera does not support focus on area.");
            return;
        }

        if (params.hasRegion() == false) {
            Log.d("ScanditSDK", "Resetting focus area.");
            this.cameraController.setRequestValue(CaptureRequest.CONTROL_AF_REGIONS, null);
            return;
        }

        Log.d("ScanditSDK", "Setting auto focus region: " + params.region.toString());
        // Region fractions are scaled to sensor pixel-array coordinates. A 4000 px wide array with
        // getLeft() = 0.25 gives left = 1000.
        Size sensorSize = cameraController.getCharacteristics().get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        final float left = sensorSize.getWidth() * params.region.getLeft();
        final float top = sensorSize.getHeight() * params.region.getTop();
        final float right = sensorSize.getWidth() * params.region.getWidth();
        final float bottom = sensorSize.getHeight() * params.region.getHeight();

        // MeteringRectangle takes x, y, width, height and weight, so the last two computed values
        // serve as width and height. With a 3000 px tall array and getHeight() = 0.5, the
        // rectangle is 1500 px tall. The single region gets weight 1.
        final MeteringRectangle rectangle = new MeteringRectangle((int)left, (int)top, (int)right, (int)bottom, 1);
        this.cameraController.setRequestValue(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{rectangle});
    }

    /**
     * Turns one AF mode value reported by the camera into a Native focus-mode flag for
     * getMaxZoom's bitmask. Values 0 and 1 map to the fixed and manual flags, 3 and 4 map to the
     * auto flag, and 2 or any other value maps to 0, which adds nothing when OR-ed.
     */
    private static int mapFocusMode(int afMode) {
        switch(afMode) {
            case 0:
                return Native.SC_CAMERA_FOCUS_MODE_FIXED_get();
            case 1:
                return Native.SC_CAMERA_FOCUS_MODE_MANUAL_get();
            case 2:
            default:
                return 0;
            case 3:
            case 4:
                return Native.SC_CAMERA_FOCUS_MODE_AUTO_get();
        }
    }

    /**
     * INFINITY and OFF share the off AF mode and differ only by the lens distance that applyFocus2
     * sets. An unlisted mode throws, so -1 is never returned.
     */
    private int toCameraFocusMode(FocusMode mode) {
        int result = -1;

        switch(mode) {
            case AUTO:
                result = CaptureRequest.CONTROL_AF_MODE_AUTO;
                break;
            case CONTINUOUS:
                result = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                break;
            case MACRO:
                result = CaptureRequest.CONTROL_AF_MODE_MACRO;
                break;
            case INFINITY:
            case OFF:
                result = CaptureRequest.CONTROL_AF_MODE_OFF;
                break;
            default:
                throw new RuntimeException("Invalid focus mode.");
        }

        return result;
    }

    /**
     * Runs on the handler thread and compares the parameters with currentFocus. Mode and region
     * changes are written to the builder, then a single resetRepeating resubmits the repeating
     * request; unchanged parameters cause no resubmission. A locked request fires an autofocus
     * trigger on every call, changed or not, and currentFocus is replaced last so the next call
     * compares against these values.
     */
    private void applyFocus2(FocusParameters params) {
        boolean refresh = false;
        if (params.mode != this.currentFocus.mode) {
            cameraController.setRequestValue(CaptureRequest.CONTROL_AF_MODE, toCameraFocusMode(params.mode));
            // Only INFINITY gets a fixed lens distance, since its AF mode is the same as OFF's.
            if (params.mode == FocusMode.INFINITY) {
                cameraController.setRequestValue(CaptureRequest.LENS_FOCUS_DISTANCE, 0.0001f);
            }
            refresh = true;
        }

        // A region counts as changed when one side has a region and the other does not, or when
        // both have one and they differ. Because of the short-circuit, equals is only reached when
        // both have a region.
        if (params.hasRegion() != this.currentFocus.hasRegion() || (params.hasRegion() && !params.region.equals(this.currentFocus.region))) {
            applyFocusArea(params);
            refresh = true;
        }

        if (refresh) {
            this.cameraController.resetRepeating();
        }

        // The trigger is sent after the resubmission, so the trigger capture is built from the
        // builder with the new mode and region.
        if (params.locked) {
            this.cameraController.triggerAutofocus();
        }

        this.currentFocus = params;
    }

    @Override
    public void prepare(final Context context) {
        // Posted because the rotation reads the controller's view and session, which are set on
        // the handler thread.
        this.cameraController.postToHandler(new Runnable() {
            @Override
            public void run() {
                applyRotation(context);
            }
        });
    }

    @Override
    public boolean setPreview(Preview preview) {
        this.preview = preview;
        // The view must be a TextureView. The controller stores it on its own thread and tries to
        // start the preview, which only succeeds once a camera device is also open.
        this.cameraController.setTextureView((TextureView) preview.getView());
        return true;
    }

    @Override
    public void setZoom(float zoom) {
        this.flashHolder.setZoomLevel(zoom);
    }

    @Override
    public void setFocusParameters(FlashState state) {
        // Any flash state other than ON turns the torch off. The adjuster writes the flash mode
        // into the repeating request.
        this.captureCallbackHolder.setFlashEnabled(state == FlashState.ON);
    }

    @Override
    public void open(Context context) {
        // The size selector must be set before the camera starts, because chooseSize uses it when
        // the device opens and the preview begins.
        this.cameraController.setSizeSelector(this.focusHandler);
        if (this.preview != null) {
            // closeCamera clears the controller's view, so the stored preview view is handed over
            // again on each open.
            this.cameraController.setTextureView((TextureView)this.preview.getView());
        }
        // Opening is posted to the handler thread. It only proceeds while the controller holds no
        // context.
        this.cameraController.startCamera(this.currentCapabilities, context);
    }

    @Override
    public void setPreviewRunning(boolean running) {
        this.cameraController.closeCameraAsync();
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        cameraController.closeCameraAsync();
    }

    @Override
    public int getSensorOrientation() {
        return this.cameraController.getSensorOrientation();
    }

    @Override
    public int getMaxZoom() {
        int[] modes;
        try {
           // getCharacteristics() returns null until a camera has been opened; the chained get
           // then throws, and the method reports 0.
           modes = this.cameraController.getCharacteristics().get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        } catch (NullPointerException ex) {
            return 0;
        }

        int result = 0;
        // Example: available modes {0, 4} give the fixed flag OR-ed with the auto flag. Duplicate
        // modes do not change the result.
        for (int mode: modes) {
            result |= mapFocusMode(mode);
        }
        return result;
    }

    @Override
    public FlashState getFocusParameters() {
        // Copied to a local because the field is replaced from the handler thread for each frame.
        final CaptureResult lastResult = this.lastResult;
        if (lastResult != null) {
            // ON is reported only when the last frame's flash state was FIRED. When no frame has
            // arrived yet, the result is OFF.
            if (lastResult.get(CaptureResult.FLASH_STATE) == Integer.valueOf(CaptureResult.FLASH_STATE_FIRED)) {
                return FlashState.ON;
            }
        }
        return FlashState.OFF;
    }

    @Override
    public void applyFocus(final FocusParameters focus) {
        // Posted because applyFocus2 writes the request builder, which only the handler thread may
        // change.
        cameraController.postToHandler(new Runnable() {
            @Override
            public void run() {
                applyFocus2(focus);
            }
        });
    }

    @Override
    public boolean isRunning() {
        // True only while a capture session exists and the camera lists the macro AF mode among
        // its modes.
        if (this.cameraController != null && this.cameraController.isSessionReady()) {
            int[] modes = this.cameraController.getCharacteristics().get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            for (int mode : modes) {
                if (mode == CameraCharacteristics.CONTROL_AF_MODE_MACRO) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isFlashOn() {
        if (this.cameraController != null && this.cameraController.isSessionReady()) {
            // Returns the camera's flash-available characteristic, but only while a session
            // exists.
            return this.cameraController.getCharacteristics().get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        }
        return  false;
    }

    @Override
    public boolean isFacingFront() {
        return this.cameraController.isFrontFacing();
    }

    @Override
    public boolean isFlashAvailable() {
        return this.cameraController.hasSession();
    }

    @Override
    public void setDisplayRotation(int displayRotation) {
        this.flashHolder.setDisplayRotation(displayRotation);
    }

    /**
     * The controller invokes these callbacks. In this class's flow they run on its handler thread,
     * so they can call the controller's looper-only methods directly.
     */
    final class ListenerAdapter implements CameraListener {

        @Override
        public void onCameraError(int errorCode, String message) {
            Camera2Source.this.notifyListeners(errorCode, message);
        }

        @Override
        public void onCaptureProgressed(CaptureRequest partialResult) {
        }

        @Override
        public void onPreviewSizeChosen(Size2 size) {
            // The chosen size is stored transposed: its width goes to previewHeight and its height
            // to previewWidth.
            Camera2Source.this.previewHeight = size.width;
            Camera2Source.this.previewWidth = size.height;

            zoomState = FocusResultMapper.toFocusParams(size);
            Camera2Source.this.notifyListeners(0, "");
        }

        @Override
        public void onSessionReady() {
            // Called from onConfigured after the session is stored, so the default parameters'
            // changes are resubmitted at once and a lock can trigger autofocus.
            applyFocus2(new FocusParameters());
        }

        @Override
        public void onCameraWarning(int warning, String message) {
            Camera2Source.this.notifyListeners(warning, message);
        }

        @Override
        public void onFrameCaptured(Image image, TotalCaptureResult result) {
            // Kept for getFocusParameters. The image and result arrive already paired by sensor
            // timestamp.
            lastResult = result;
            FocusInfo focusInfo = FocusResultMapper.buildFocusInfo(image, cameraController, result);
            // The image is wrapped and passed on together with its focus info; it is not closed
            // here.
            listener.onFrame(new FrameImage(image), focusInfo);
        }
    }
}
