/*
 * Drives a legacy android.hardware.Camera device and feeds its NV21 preview frames to a listener.
 * open chooses a front, back or default camera, then configureAndStartPreview applies capability
 * settings, preview and picture sizes, focus modes, flash and zoom, attaches the preview view,
 * queues preallocated buffers and starts preview. Each frame reaches previewCallback, which stamps
 * one shared FocusInfo with the focus, flash and zoom state and hands a FrameWithBuffer to the
 * listener. Focus requests go through applyFocus, and completion of a one-shot autofocus is posted
 * to CameraHandler, which marks focus idle again.
 */
package app.camera;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import frame.FocusInfo;
import frame.FrameWithBuffer;
import app.camera2.CameraSizeSelector;
import barcode.engine.ImageDescription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Camera 1 based camera implementation.
 */
public class Camera1Controller extends CameraController {
    private static final String TAG = "BarcodeKit";
    private Camera camera = null;
    private int cameraId = -1; // -1 while no camera is open.
    /**
     * Set by readFocusModes; isRunning returns it.
     */
    protected boolean macroSupported = false;
    /**
     * Holds bufferCount byte arrays of one NV21 frame each, which stop hands to the camera; they
     * are kept across restarts while their count and length still match.
     */
    private ArrayList callbackBuffers = new ArrayList();
    /**
     * Flags from FocusModes.getFocusModeFlags; getMaxZoom returns this value.
     */
    private int focusModeIndex = 0;

    /**
     * Mode string from capabilities.getFlashMode; isFlashOn compares it with FLASH_MODE_OFF.
     */
    private String flashMode2 = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Requested flash state set by setFocusParameters, reconciled with the device in
     * applyFlashMode.
     */
    private FlashState flashState = FlashState.OFF;

    /**
     * Last valid index into getZoomRatios, or 0 before applyInitialZoom has run on a zoom-capable
     * camera.
     */
    private int maxZoomIndex = 0;
    /**
     * Absolute index from setDisplayRotation; setZoom clears it and setDisplayRotation clears
     * zoomFraction, so applyInitialZoom restores whichever was set last after a reopen.
     */
    private int zoomIndex = 0;
    private float zoomFraction = 0;
    /**
     * False while an autofocus call is outstanding; reset by handler message 0, or by the 10 s
     * timeout in autoFocusOnArea.
     */
    private boolean focusIdle = true;
    /**
     * True from a triggered autofocus until the next frame has reported it.
     */
    private boolean focusPending = false;
    /**
     * Time in milliseconds when infinity focus was requested, or -1 when none is timed.
     */
    private long infinityFocusTime = -1;
    private FocusInfo.FocusState focusState = FocusInfo.FocusState.INACTIVE;
    private long lastFocusTime = 0;
    private ImageDescription frameFormat;
    /**
     * One FocusInfo reused for every frame, so the listener receives the same object each time.
     */
    private FocusInfo frameResult;

    private int bufferCount;

    /**
     * The no-argument Handler binds to the looper of the thread constructing this controller, so
     * focusIdle is reset on that thread.
     */
    private CameraHandler handler = new CameraHandler();
    /**
     * 1.0 means no zoom; otherwise a getZoomRatios percentage divided by 100.
     */
    private float zoomRatio = 1.0f;

    private static class CameraHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // The controller travels in message.obj because the static nested class holds no
            // reference to it.
            Camera1Controller controller = (Camera1Controller)message.obj;
            switch(message.what) {
                case 0:
                    controller.focusIdle = true;
                    break;
            }
        }

    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        private void fillFrameResult() {
            // Copies the controller's current state into the shared result just before each frame
            // is delivered.
            frameResult.setTimestamp(System.nanoTime());
            frameResult.setState(focusState);
            frameResult.setFocusPending(focusPending);
            frameResult.setFlashOn(flashState == FlashState.ON);
            frameResult.setZoom(zoomRatio);
        }

        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            fillFrameResult();
            // Cleared after reporting, so only the first frame after a triggered autofocus carries
            // the pending flag.
            focusPending = false;
            // If infinity was requested at time t, frames before t+1000 keep the ACTIVE_SCAN set
            // by applyFocus; the first frame at or after t+1000 reports INFINITY and stops the
            // timer.
            if(infinityFocusTime >= 0 && System.currentTimeMillis() - infinityFocusTime >= 1000) {
                infinityFocusTime = -1;
                focusState = FocusInfo.FocusState.INFINITY;
            }
            FrameWithBuffer frame = new FrameWithBuffer(bytes, frameFormat, Camera1Controller.this);
            listener.onFrame(frame, frameResult);
        }
    };

    /**
     * Sets focus mode and a focus/metering area but does not start autofocus itself; applyFocus
     * calls triggerAutoFocus separately. It does nothing while an earlier autofocus is
     * outstanding, unless that one started over 10 s ago, in which case it is cancelled first.
     */
    private void autoFocusOnArea(FocusParameters.FocusMode focusMode, FocusParameters.MeteringRegion region) {
        if(camera == null) {
            return;
        }
        if(System.currentTimeMillis() - lastFocusTime > 10000) {
            if(!focusIdle) {
                camera.cancelAutoFocus();
                focusIdle = true;
            }
        }
        if(!focusIdle) {
            return;
        }

        // Map the normalized region to the camera's -1000..1000 coordinate space.
        Rect rect = new Rect(
            (int)(region.getTop() * 2000.0f) - 1000,
            (int)(region.getLeft() * 2000.0f) - 1000,
            (int)((region.getTop() + region.getWidth()) * 2000.0f) - 1000,
            (int)((region.getLeft() + region.getHeight()) * 2000.0f) - 1000);
        // Each normalized coordinate c maps to c*2000-1000, so 0 gives -1000 and 1 gives 1000;
        // with getTop 0.25 and getWidth 0.5 the first and third bounds are -500 and 500.
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(focusModeFor(focusMode));

        List<Camera.Area> list = new ArrayList<>();
        // A single area with weight 1; with only one area its weight has no relative effect.
        list.add(new Camera.Area(rect, 1));

        // Devices reporting zero supported focus areas get only the focus mode.
        if(params.getMaxNumFocusAreas() > 0) {
            params.setFocusAreas(list);
        }

        // Metering also needs capabilities.isPreviewEnabled, besides device support.
        if(params.getMaxNumMeteringAreas() > 0 && capabilities.isPreviewEnabled()) {
            params.setMeteringAreas(list);
        }

        // A rejected parameter set is only logged; the camera keeps its previous settings.
        try {
            camera.setParameters(params);
        } catch(Exception e) {
            Log.e(TAG, "autoFocusOnArea: set parameters failed");
        }
    }

    /**
     * Clamps the index to 0..maxZoomIndex before use, so any index becomes 0 while maxZoomIndex is
     * still 0. zoomRatio comes from the percentage list, e.g. an entry of 150 gives 1.5.
     */
    private void applyZoomIndex(int value) {
        if(camera == null) {
            return;
        }
        value = Math.max(0, Math.min(value, maxZoomIndex));
        Camera.Parameters params = camera.getParameters();

        if(params.isZoomSupported()) {
            params.setZoom(value);
            zoomRatio = params.getZoomRatios().get(value).intValue() / 100.f;
            try {
                camera.setParameters(params);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int getMaxZoomIndex(Camera.Parameters params) {
        // Zoom ratios hold one entry per zoom step starting at index 0, so 31 entries give a
        // maximum index of 30.
        return params.getZoomRatios().size() - 1;
    }

    /**
     * Returns one buffer on armeabi builds or when the memory class is below 64 MB, and two
     * otherwise.
     */
    private int getBufferCount(Context context) {
        if(Build.CPU_ABI.equals("armeabi")) {
            return 1;
        } else {
            if(((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() >= 64) {
                return 2;
            }
            return 1;
        }
    }

    /**
     * OFF and AUTO both map to FOCUS_MODE_AUTO; an unmatched enum value throws.
     */
    private String focusModeFor(FocusParameters.FocusMode focusMode) {
        switch(focusMode) {
            case OFF: return Camera.Parameters.FOCUS_MODE_AUTO;
            case AUTO: return Camera.Parameters.FOCUS_MODE_AUTO;
            case MACRO: return Camera.Parameters.FOCUS_MODE_MACRO;
            case INFINITY: return Camera.Parameters.FOCUS_MODE_INFINITY;
            case CONTINUOUS: return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            default: throw new RuntimeException("Should not happen");
        }
    }

    /**
     * Among supported picture sizes whose aspect ratio is within 0.001 of the preview's, picks the
     * one whose width is closest to the preview width, or returns null if none match. For a
     * 1280x720 preview, 1920x1080 differs by 640 and 1280x720 by 0, so 1280x720 wins; 4000x3000 is
     * rejected on aspect.
     */
    private Camera.Size findPictureSize(Camera.Parameters params, int screenWidth, int screenHeight) {
        float previewAspectRatio = (float)screenWidth / (float)screenHeight;
        Camera.Size bestfit = null;
        int lowestDiff = Integer.MAX_VALUE;
        for(Camera.Size s : params.getSupportedPictureSizes()) {
            int diff = Math.abs(screenWidth - s.width);
            float aspectRatio = (float)s.width / (float)s.height;
            if(Math.abs(aspectRatio - previewAspectRatio) < 1.0E-3D && diff < lowestDiff) {
                bestfit = s;
                lowestDiff = diff;
            }
        }
        return bestfit;
    }

    /**
     * Order matters: sizes and settings are committed before the preview is attached, buffers are
     * queued before startPreview, and listeners get event 0 only after that. On a preview attach
     * failure it returns without starting preview or notifying.
     */
    private void configureAndStartPreview(Context context) {
        if(camera == null) {
            return;
        }
        focusState = FocusInfo.FocusState.INACTIVE;
        focusPending = false;
        infinityFocusTime = -1;
        Camera.Parameters params = camera.getParameters();
        capabilities.applyParameters(params, CameraController.NO_ZOOM);
        // zoomLevel, when set, is passed to applyExposure.
        if(zoomLevel != null) {
            CameraCapabilities.applyExposure(params, zoomLevel);
        }
        // Commits capability settings first; the later steps add to this same params object, so
        // each later setParameters re-sends them as well.
        camera.setParameters(params);
        chooseAndSetPreviewSize(params, context);

        readFocusModes(params);
        applyFlashMode(params);
        applyInitialZoom(params);

        try {
            if(preview != null) {
                preview.attachCamera(camera);
            }
        } catch(IOException e) {
            e.printStackTrace();
            return;
        }

        prepare(context);
        // allocateCallbackBuffers ends by calling stop, which registers previewCallback and queues
        // the buffers, so frames have somewhere to land once preview starts.
        allocateCallbackBuffers(params);
        // Preview is left stopped only when capabilities need the torch fallback and no preview
        // view is set.
        if(!capabilities.needsTorchFallback() || preview != null) {
            camera.startPreview();
        }
        // Event 0 marks a started camera; release sends event 1.
        notifyListeners(0, "");
    }

    private void readFocusModes(Camera.Parameters params) {
        List<String> supportedFocusModes = params.getSupportedFocusModes();
        supportedFocusModes = FocusModes.filterFocusModes(supportedFocusModes, capabilities);
        // Computed from the filtered list, so modes dropped by capabilities are not counted.
        focusModeIndex = FocusModes.getFocusModeFlags(supportedFocusModes);
        macroSupported = supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO);
        // Resets the focus timeout baseline and allows the next autofocus to run.
        lastFocusTime = System.currentTimeMillis();
        focusIdle = true;
    }

    private void allocateCallbackBuffers(Camera.Parameters params) {
        Camera.Size size = params.getPreviewSize();
        // Stored swapped, so previewHeight holds the sensor width and previewWidth the sensor
        // height.
        previewHeight = size.width;
        previewWidth = size.height;

        int imageFormat = ImageFormat.NV21;
        int bitsPerPixel = ImageFormat.getBitsPerPixel(imageFormat);
        // NV21 uses 12 bits per pixel, so 1280x720 needs 1280*720*12/8 = 1382400 bytes.
        int bytesPerFrame = (size.width * size.height * bitsPerPixel) / 8;

        // Buffers are replaced only when the count or any length changed; otherwise the existing
        // arrays are reused.
        if(buffersNeedReallocation(bytesPerFrame)) {
            callbackBuffers.clear();

            for(int i = 0; i < bufferCount; ++i) {
                byte[] buf = new byte[bytesPerFrame];
                callbackBuffers.add(buf);
            }
        }
        stop();
    }

    private void chooseAndSetPreviewSize(Camera.Parameters params, Context context) {
        // Supported sizes are read from a fresh parameter copy, while the choice is written into
        // params.
        Camera.Parameters supportedParams = camera.getParameters();
        List<Camera.Size> cameraSizes = supportedParams.getSupportedPreviewSizes();
        List<CameraSizeSelector.Size2> sizes = new LinkedList();

        // Convert to the camera-independent size class.
        for(Camera.Size s: cameraSizes) {
            sizes.add(new CameraSizeSelector.Size2(s.width, s.height));
        }

        CameraSizeSelector.Size2 bestSize = focusHandler.chooseBestSize(context, sizes);

        // Fixed preview size for specific models.
        String model = Build.MODEL;
        // These listed models always get 640x480, whatever chooseBestSize returned.
        if(CameraCapabilities.isSamsungN7000(model) || model.equals("VM670")) {
            bestSize = new CameraSizeSelector.Size2(640, 480);
        }

        // Frame layout follows the chosen size, so delivered frames match the preview size set
        // just below.
        configureFrameFormat(bestSize);

        // Choose the picture size based on the preview size to get the same
        // aspect ratio between preview and picture size.
        params.setPreviewSize(bestSize.width, bestSize.height);

        Camera.Size pictureSize = findPictureSize(supportedParams, bestSize.width, bestSize.height);
        if(pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }

        // Same swapped storage as in allocateCallbackBuffers.
        previewHeight = bestSize.width;
        previewWidth = bestSize.height;
        camera.setParameters(params);
    }


    /**
     * Acts only when capabilities report a flash mode other than off. A requested ON or
     * SWITCHING_ON becomes ON using that mode; any other state is forced OFF on the device.
     */
    private void applyFlashMode(Camera.Parameters params) {
        flashMode2 = capabilities.getFlashMode(params);

        if(isFlashOn()) {
            if(flashState != FlashState.ON && flashState != FlashState.SWITCHING_ON) {
                flashState = FlashState.OFF;
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                flashState = FlashState.ON;
                params.setFlashMode(flashMode2);
            }
            camera.setParameters(params);
        }
    }

    /**
     * Restores the last zoom after reopening: zoomFraction 0.5 with maxZoomIndex 30 gives index
     * 15; with no fraction the saved zoomIndex is clamped to the maximum. At index 0 parameters
     * are left untouched and zoomRatio stays 1.
     */
    private void applyInitialZoom(Camera.Parameters params) {
        if (params.isZoomSupported()) {
            // Apply the zoom at 0% or the right zoom corresponding to if it was applied
            // before.
            maxZoomIndex = getMaxZoomIndex(params);
            int scaledZoom = zoomIndex;
            if (zoomFraction > 0) {
                scaledZoom = (int) (zoomFraction * maxZoomIndex);
            }
            scaledZoom = Math.min(maxZoomIndex, scaledZoom);
            zoomRatio = 1.f;
            if (scaledZoom > 0) {
                params.setZoom(scaledZoom);
                zoomRatio = params.getZoomRatios().get(scaledZoom).intValue() / 100.f;
                try {
                    camera.setParameters(params);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Describes an NV21 frame: a Y plane of width*height bytes, then an interleaved chroma plane
     * with the same row stride, 1.5 bytes per pixel in all; for 640x480 the second plane starts at
     * 307200 and the frame is 460800 bytes.
     */
    private void configureFrameFormat(CameraSizeSelector.Size2 bestSize) {
        frameFormat = new ImageDescription();
        frameFormat.setLayout(ImageDescription.LAYOUT_YPCRCB_8U);
        frameFormat.setWidth(bestSize.width);
        frameFormat.setHeight(bestSize.height);
        frameFormat.setFirstPlaneRowBytes(bestSize.width);
        frameFormat.setFirstPlaneOffset(0);
        frameFormat.setSecondPlaneRowBytes(bestSize.width);
        frameFormat.setSecondPlaneOffset(bestSize.width * bestSize.height);
        frameFormat.setMemorySize(bestSize.width * bestSize.height * 3 / 2);
        frameResult = new FocusInfo();
    }

    private boolean buffersNeedReallocation(int bytesPerFrame) {
        // A changed buffer count forces reallocation without checking lengths.
        if(callbackBuffers.size() != bufferCount) {
            return true;
        }

        Iterator it = callbackBuffers.iterator();
        byte[] buf;
        // Returns false only after every buffer has the expected length; the first mismatch
        // returns true.
        do {
            if(!it.hasNext()) {
                return false;
            }
            buf = (byte[])it.next();
        } while(buf.length == bytesPerFrame);
        return true;
    }

    /**
     * A non-negative id opens that camera. With -1, the loop records the highest back-facing index
     * as cameraId, and Camera.open() opens the platform's default back-facing camera.
     */
    private void openCamera(int id) {
        if(id >= 0) {
            cameraId = id;
            camera = Camera.open(id);
        } else {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            for (int i = 0; i < count; ++i) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                }
            }
            camera = Camera.open();
        }
    }

    /**
     * Clears focus areas so the driver chooses, and meters on a centered square spanning -300..300
     * on both axes, about the middle 30% of the frame, at the maximum weight of 1000.
     */
    private void resetFocusAreas(Camera.Parameters params) {
        List<Camera.Area> list = new ArrayList<>();
        list.add(new Camera.Area(new Rect(-300, -300, 300, 300), 1000));
        params.setFocusAreas(null);

        if(params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(list);
        }

    }

    /**
     * Skipped while another autofocus is outstanding. Completion sets a locked focus state and
     * posts message 0, so focusIdle resets on the handler's thread. If autoFocus throws, focusIdle
     * stays false until autoFocusOnArea sees 10 s since lastFocusTime.
     */
    private void triggerAutoFocus() {
        if(!focusIdle) {
            return;
        }

        try {
            focusIdle = false;
            lastFocusTime = System.currentTimeMillis();
            focusState = FocusInfo.FocusState.ACTIVE_SCAN;
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    focusState = success ? FocusInfo.FocusState.FOCUSED_LOCKED : FocusInfo.FocusState.NOT_FOCUSED_LOCKED;
                    handler.sendMessage(handler.obtainMessage(0, Camera1Controller.this));
                }
            });
            focusPending = true;
        } catch(Exception e) {
            Log.e(TAG, "autoFocusOnArea: auto focus failed");
        }
    }


    @Override
    public void prepare(Context context) {
        if(camera != null) {
            try {
                // Failures setting the orientation are logged and otherwise ignored.
                int orientation = getDisplayOrientation(context);
                camera.setDisplayOrientation(orientation);
            } catch(RuntimeException re) {
                Log.w(TAG, "Failed to set display orientation");
            }
        }
    }

    @Override
    public boolean setPreview(Preview preview) {
        // Stored even with no open camera; configureAndStartPreview attaches it later.
        this.preview = preview;

        if(camera != null) {
            if(preview != null) {
                try {
                    preview.attachCamera(camera);
                } catch(IOException e) {
                    Log.e(TAG, "SbCamera.setPreviewSurface() failed");
                    return false;
                }
            }

            // Focus settings saved while no camera was available are applied once and then
            // dropped.
            if(pendingFocus != null) {
                applyFocusSettings(pendingFocus);
                pendingFocus = null;
            }
        }

        return true;
    }

    @Override
    public void setZoom(float value) {
        // The fraction is kept even before zoom limits are known, so applyInitialZoom can rescale
        // it; 0.5 with maxZoomIndex 30 selects index 15.
        zoomFraction = value;
        zoomIndex = 0;
        applyZoomIndex((int)(value * maxZoomIndex));
    }

    /**
     * Only records the flash state; applyFlashMode applies it when the preview is next configured.
     */
    @Override
    public void setFocusParameters(FlashState state) {
        this.flashState = state;
    }

    @Override
    public void open(Context context) throws Exception {
        if(camera == null) {
            bufferCount = getBufferCount(context);
            if(currentCapabilities == CameraFacing.FRONT && capabilities.getFrontCameraId() >= 0) {
                // open front camera
                openCamera(capabilities.getFrontCameraId());
                selectedCapabilities = CameraFacing.FRONT;
            } else {
                if(capabilities.getBackCameraId() >= 0) {
                    // open back camera
                    openCamera(capabilities.getBackCameraId());
                    selectedCapabilities = CameraFacing.BACK;
                } else {
                    if(capabilities.getFrontCameraId() >= 0) {
                        // open front camera
                        openCamera(capabilities.getFrontCameraId());
                        selectedCapabilities = CameraFacing.FRONT;
                    } else {
                        // open other camera
                        openCamera(-1);
                        selectedCapabilities = CameraFacing.BACK;
                    }
                }
            }
            if(camera != null) {
                configureAndStartPreview(context);
            } else {
                // Reached when the open call left camera null.
                throw new Exception("The camera could not be opened.");
            }
        }
    }

    /**
     * Stops frame delivery and autofocus but keeps the camera and its buffers; removeSurface also
     * drops the preview so it is not reattached.
     */
    @Override
    protected void setPreviewRunning(boolean removeSurface) {
        if(camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            try {
                camera.cancelAutoFocus();
            } catch(Exception e) {
                Log.i(TAG, "cancelAutoFocus failed");
            }
            camera.stopPreview();
            if(removeSurface) {
                preview = null;
            }
        }
    }

    /**
     * Cancels any running autofocus before switching modes, and sets centered metering through
     * resetFocusAreas.
     */
    public void setFocusMode(FocusParameters.FocusMode focusMode) {
        if(camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch(Exception e) {
                e.printStackTrace();
            }
            Camera.Parameters params = camera.getParameters();
            params.setFocusMode(focusModeFor(focusMode));
            resetFocusAreas(params);

            try {
                camera.setParameters(params);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        if(camera == null) {
            return;
        }
        // The callback is detached before release so no frame arrives for a released camera.
        camera.setPreviewCallbackWithBuffer(null);
        camera.release();
        camera = null;
        cameraId = -1;
        notifyListeners(1, "");
    }

    @Override
    public int getSensorOrientation() {
        // Falls back to 90 degrees when no valid camera id is recorded.
        if(cameraId >= 0 && cameraId < Camera.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.orientation;
        } else {
            return 90;
        }
    }

    @Override
    public int getMaxZoom() {
        // Returns the focus mode flags from readFocusModes.
        return focusModeIndex;
    }

    /**
     * Returns a consumed frame buffer to the camera's queue; it is ignored once the camera is
     * released.
     */
    public void addCallbackBuffer(byte[] buf) {
        if(camera != null) {
            camera.addCallbackBuffer(buf);
        }
    }

    @Override
    public FlashState getFocusParameters() {
        return flashState;
    }

    @Override
    public void applyFocus(FocusParameters state) {
        if(state.hasRegion()) {
            autoFocusOnArea(state.mode, state.region);
        } else {
            setFocusMode(state.mode);
        }

        if(state.locked) {
            triggerAutoFocus();
        }

        infinityFocusTime = -1;
        if(state.mode == FocusParameters.FocusMode.INFINITY) {
            infinityFocusTime = System.currentTimeMillis();
            focusState = FocusInfo.FocusState.ACTIVE_SCAN;
        }
    }

    @Override
    public boolean isRunning() {
        // Reports whether macro focus was found among the filtered modes.
        return macroSupported;
    }

    @Override
    public boolean isFlashOn() {
        return !flashMode2.equals(Camera.Parameters.FLASH_MODE_OFF);
    }

    @Override
    public boolean isFacingFront() {
        if(cameraId >= 0 && cameraId < Camera.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFlashAvailable() {
        // True whenever a camera is open.
        return camera != null;
    }

    @Override
    public void stop() {
        if(camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.setPreviewCallbackWithBuffer(previewCallback);
            Iterator it = callbackBuffers.iterator();

            while(it.hasNext()) {
                byte[] array = (byte[])it.next();
                camera.addCallbackBuffer(array);
            }
        }
    }

    @Override
    public void setDisplayRotation(int index) {
        zoomIndex = index;
        zoomFraction = 0;
        applyZoomIndex(index);
    }
}
