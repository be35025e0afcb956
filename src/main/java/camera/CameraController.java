/*
 * Runs one Camera2 device on a private handler thread and streams YUV frames, each paired with its
 * capture result, to a CameraListener. Opening is a chain of callbacks on that thread: startCamera
 * posts openCamera, which finds a camera by facing and opens it. onOpened and setTextureView both
 * call startPreview, which only proceeds once a device and a view with a surface texture exist; it
 * then builds a request aimed at an ImageReader and the preview surface and creates a session.
 * onConfigured stores the session and starts the repeating request. The request builder is shared
 * state that the thread-checked methods change only on that thread, and updateRequestWith re-posts
 * its work until the builder exists. Frames from the ImageReader and results from the capture
 * callback meet in FrameSynchronizer, where they are matched by sensor timestamp.
 */
package camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import app.camera2.CameraSizeSelector;
import app.camera2.CameraSizeSelector.Size2;
import app.camera.CameraController.CameraFacing;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CameraController {
    /**
     * Camera callbacks, image callbacks and posted work use this one looper thread. The thread
     * checks in setRequestValue, triggerAutofocus and resetRepeating compare against its id.
     */
    private final HandlerThread thread;
    private final Handler handler;
    private CameraListener listener;
    /**
     * Also acts as the open guard: openCamera only runs while it is null, and closeCamera clears
     * it.
     */
    private Context context;

    private CameraManager cameraManager = null;
    private CameraDevice cameraDevice = null;
    /**
     * Loaded when a device is opened and not cleared by closeCamera, so readers only see null
     * before the first open.
     */
    private CameraCharacteristics characteristics = null;
    private CameraSizeSelector sizeSelector = null;
    private Size2 previewSize = null;
    /**
     * Replaced by each SessionCallback, so every session uses a callback that feeds its own
     * FrameSynchronizer.
     */
    private CaptureCallback captureCallback;

    /**
     * Created in startPreview and changed only on the handler thread. Every repeating and trigger
     * request is built from it.
     */
    private CaptureRequest.Builder requestBuilder;

    private TextureView textureView;
    /**
     * Null until onConfigured stores it. isSessionReady and hasSession both test it, and request
     * submission is skipped while it is null.
     */
    private CameraCaptureSession captureSession;

    public CameraController(CameraListener listener) {
        this.listener = listener;
        this.thread = new HandlerThread("CameraHandler");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    /**
     * True when any output format is YUV_420_888, the format the ImageReader uses.
     */
    private boolean supportsYuv(StreamConfigurationMap map) {
        for (int res: map.getOutputFormats()) {
            if (res == ImageFormat.YUV_420_888) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both a view and an open device. Since onOpened and setTextureView each call it, the
     * preview starts after whichever of the two arrives second.
     */
    private void startPreview() {
        if (this.textureView == null || this.cameraDevice == null) {
            return;
        }

        // Cleared first so that isSessionReady stays false, and no request goes to an old session,
        // until the new session is configured.
        this.captureSession = null;

        final List<Surface> surfaces = new ArrayList<>();

        final SurfaceTexture surfaceTexture = this.textureView.getSurfaceTexture();
        // The surface texture may not exist yet; in that case the method returns without creating
        // a session.
        if (surfaceTexture == null) {
            return;
        }

        this.previewSize = this.chooseSize();
        // The reader holds at most two images at once; onImageAvailable handles the acquire
        // failure that occurs when both are held.
        final ImageReader imageReader = ImageReader.newInstance(this.previewSize.width, this.previewSize.height, ImageFormat.YUV_420_888, 2);
        // The texture buffer gets the same size, so the preview and the analysed frames share one
        // resolution.
        surfaceTexture.setDefaultBufferSize(this.previewSize.width, this.previewSize.height);
        final Surface previewSurface = new Surface(surfaceTexture);
        final Surface imageSurface = imageReader.getSurface();

        surfaces.add(imageSurface);
        surfaces.add(previewSurface);

        final ImageListener imageListener = new ImageListener();
        imageReader.setOnImageAvailableListener(imageListener, handler);

        try {
            // Both surfaces are targets of one request, so each repeating capture feeds both the
            // preview and the ImageReader.
            this.requestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            this.requestBuilder.addTarget(imageSurface);
            this.requestBuilder.addTarget(previewSurface);
            this.cameraDevice.createCaptureSession(surfaces, new SessionCallback(imageReader, imageListener, this.previewSize), handler);
        } catch (CameraAccessException e) {
            Log.e("ScanditSDK", "camera failed to give access");
            this.listener.onCameraError(2, "camera failed to give access");
        }

        // Always reached, including after an access error. Camera2Source forwards it to its
        // listeners as code 0 with an empty message.
        listener.onCameraWarning(0, "");
    }

    /**
     * Writes one key into the shared builder and throws when called off the handler thread. The
     * value reaches the camera only with the next built request, for example after resetRepeating.
     */
    public void setRequestValue(CaptureRequest.Key key, Object value) {
        if (Thread.currentThread().getId() != this.thread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }
        this.requestBuilder.set(key, value);
    }

    /**
     * Resubmits the builder as the repeating request with the current capture callback. It does
     * nothing when there is no session or no device.
     */
    private void submitRepeatingRequest(RequestConfigurer configurer) {
        if (this.captureSession == null || this.cameraDevice == null) {
            return;
        }

        try {
            final CaptureRequest request = this.requestBuilder.build();
            if (configurer != null) {
                configurer.configure(this.requestBuilder);
            }
            this.captureSession.setRepeatingRequest(request, this.captureCallback, this.handler);
        } catch (CameraAccessException e) {
            listener.onCameraError(2, "the camera failed to give access");
        }
    }

    /**
     * Close the currently open camera.
     */
    private void closeCamera() {
        // Runs on the handler thread through closeCameraAsync. Failures while aborting captures
        // are ignored, so the device is still closed.
        Log.i("ScanditSDK", "close camera");

        if (cameraDevice == null) {
            return;
        }

        if (captureSession != null) {
            try {
                this.captureSession.abortCaptures();
            } catch (CameraAccessException | IllegalStateException e) {
                // Ignore.
            }

            captureSession = null;
        }

        this.cameraDevice.close();
        this.cameraDevice = null;
        this.previewSize = null;
        // The view is forgotten as well, so a later preview needs setTextureView again. The
        // characteristics and the request builder are kept.
        this.textureView = null;
        this.captureSession = null;

        // Clearing the context lets openCamera run again.
        context = null;
    }

    /**
     * Lets the size selector choose a frame size among the camera's YUV output sizes.
     *
     * @return The chosen frame size.
     */
    private Size2 chooseSize() {
        final StreamConfigurationMap map =
                this.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (!supportsYuv(map)) {
            Log.e("ScanditSDK", "Unsupported camera.");
            listener.onCameraError(2, "Unsupported camera.");
        }
        final List<Size2> sizes = new ArrayList<>();

        for (Size size : map.getOutputSizes(ImageFormat.YUV_420_888)) {
            sizes.add(new Size2(size.getWidth(), size.getHeight()));
        }

        // sizeSelector must have been set before the device opened, and the context is the one
        // stored by openCamera. The returned size sets both the ImageReader and the texture
        // buffer.
        return this.sizeSelector.chooseBestSize(this.context, sizes);
    }

    /**
     * Opens the camera device with the given Id.
     *
     * @param stateCallback Callback to report about the status of the device.
     * @param cameraId      Id of the camera that should be opened.
     */
    private void openCameraDevice(DeviceStateCallback stateCallback, String cameraId) {
        try {
            // openCamera's callbacks go to this same handler, so when this code runs on that
            // thread the characteristics below are stored before onOpened can run.
            this.cameraManager.openCamera(cameraId, stateCallback, this.handler);
            this.characteristics = this.cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            Log.e("ScanditSDK", "Failed to access camera.");
            listener.onCameraError(2, "Failed to access camera.");
        }
    }

    /**
     * Returns error message for the given code.
     *
     * @param code Error code from a CameraDevice.StateCallback.
     * @return {@link String} representation of the code.
     */
    private String errorMessage(int code) {
        switch (code) {
            case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                return "fatal camera error";
            case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED:
                return "camera is disabled";
            case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                return "camera already in use";
            case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                return "camera service encountered a fatal error";
            case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                return "max number of used cameras reached";
            default:
                return "unknown error";
        }
    }

    /**
     * Returns the first listed camera whose lens faces the requested way, or null when none does.
     * Cameras with any other facing are skipped.
     */
    private String findCameraId(CameraManager cameraManager, CameraFacing cameraFacing) throws CameraAccessException {
        for (String cameraId: cameraManager.getCameraIdList()) {
            CameraCharacteristics cc = cameraManager.getCameraCharacteristics(cameraId);
            int facing = cc.get(CameraCharacteristics.LENS_FACING);
            if ((facing == CameraCharacteristics.LENS_FACING_BACK && cameraFacing == CameraFacing.BACK) ||
                (facing == CameraCharacteristics.LENS_FACING_FRONT && cameraFacing == CameraFacing.FRONT)) {
                return cameraId;
            }
        }
        return null;
    }

    public Size2 getPreviewSize() {
        return this.previewSize;
    }

    /**
     * Null until the first open; isFrontFacing and getSensorOrientation guard against that.
     */
    public CameraCharacteristics getCharacteristics() {
        return this.characteristics;
    }

    public boolean isFrontFacing() {
        CameraCharacteristics cameraCharacteristics = getCharacteristics();
        if (cameraCharacteristics == null) {
            return false;
        }
        return cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
    }

    public boolean hasSession() {
        return this.captureSession != null;
    }

    /**
     * Created for each startPreview with that call's reader, listener and size. Its constructor
     * wires a new FrameSynchronizer into both the image listener and a new capture callback before
     * the session is created.
     */
    final class SessionCallback extends CameraCaptureSession.StateCallback {
        final Size2 previewSize;
        final ImageReader reader;

        SessionCallback(final ImageReader reader, final ImageListener listener, final Size2 size) {
            this.previewSize = size;
            this.reader = reader;

            FrameSynchronizer synchronizer = new FrameSynchronizer();
            listener.setFrameSynchronizer(synchronizer);
            CameraController.this.captureCallback = new CaptureCallback(synchronizer);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.e("ScanditSDK","session configuration failed");
            CameraController.this.listener.onCameraError(2, "session configuration failed");
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // If the device was closed while the session was being configured, the new session is
            // left unused.
            if (CameraController.this.cameraDevice == null) {
                return;
            }

            CameraController.this.captureSession = session;

            // The session is stored before onSessionReady, so the listener's focus setup can
            // resubmit and trigger on it.
            CameraController.this.listener.onSessionReady();

            try {
                // Starts the repeating request from the builder as it stands after the listener's
                // changes.
                captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, handler);
            }
            catch (Exception e) {
                Log.e("ScanditSDK","camera failed to give access", e);
                listener.onCameraError(2, "camera failed to give access");
            }

            // The size is reported only after streaming has been requested.
            CameraController.this.listener.onPreviewSizeChosen(this.previewSize);
        }
    }

    /**
     * Handles device events for one camera id. After a first error it waits for that camera to
     * become available again and reopens it once; an error after that reopen is reported to the
     * listener.
     */
    final class DeviceStateCallback extends CameraDevice.StateCallback {
        /**
         * Cleared when the availability callback reopens the camera, so only one reopen is
         * attempted.
         */
        private boolean retry = true;
        private final CameraManager.AvailabilityCallback availabilityCallback;

        public DeviceStateCallback(final String cameraId) {
            availabilityCallback = new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(String availableId) {
                    // The callback fires for every camera that becomes available; only the id this
                    // callback was made for triggers a reopen.
                    if (cameraId.equals(availableId)) {
                        retry = false;
                        openCameraDevice(DeviceStateCallback.this, cameraId);
                    }
                }
            };
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            Log.i("ScanditSDK","disconnected camera");
            closeCameraAsync();
            // Unregistering also cancels any pending reopen after a disconnect.
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
        }

        @Override
        public void onError(CameraDevice device, int errorCode) {
            // Closing is posted, so it runs after this callback returns.
            closeCameraAsync();

            if (retry) {
                Log.d("ScanditSDK", "Registering availybility callback because of error: " + errorMessage(errorCode));
                cameraManager.registerAvailabilityCallback(this.availabilityCallback, handler);
            } else {
                Log.i("ScanditSDK", "error while accessing the camera: " + errorMessage(errorCode));
                listener.onCameraError(2, errorMessage(errorCode));
            }
        }

        @Override
        public void onOpened(CameraDevice device) {
            // Stored before startPreview, which needs an open device.
            cameraDevice = device;
            try {
                cameraManager.getCameraCharacteristics(cameraDevice.getId());
            } catch (CameraAccessException e) {
                Log.e("ScanditSDK","Could not retrieve camera characteristics.", e);
                closeCameraAsync();
            }
            startPreview();

            // A successful open ends any wait for availability.
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
        }
    }

    public void postToHandler(final Runnable runnable) {
        this.handler.post(runnable);
    }

    public void setSizeSelector(CameraSizeSelector sizeSelector) {
        this.sizeSelector = sizeSelector;
    }

    /**
     * Edits the shared builder; updateRequestWith calls it on the handler thread.
     */
    public interface RequestConfigurer {
        void configure(CaptureRequest.Builder builder);
    }

    /**
     * The view is stored and a preview start is attempted on the handler thread, so a view given
     * before the device opens is kept until onOpened.
     */
    public void setTextureView(final TextureView textureView) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CameraController.this.textureView = textureView;
                startPreview();
            }
        });
    }

    public void startCamera(final CameraFacing cameraFacing, final Context context) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                openCamera(cameraFacing, context);
            }
        });
    }

    /**
     * Does nothing while a context is stored, so a second call before closeCamera does not open
     * another device. If no camera has the requested facing, or the lookup fails, an error is
     * reported to the listener.
     */
    public void openCamera(CameraFacing cameraFacing, Context context) {
        if (this.context == null) {
            this.context = context;
            this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            try {
                final String cameraId = findCameraId(this.cameraManager, cameraFacing);
                if (cameraId == null) {
                    throw new Exception("no camera available");
                }

                Log.i("ScanditSDK","open camera");
                openCameraDevice(new DeviceStateCallback(cameraId), cameraId);
            } catch (Exception e) {
                Log.e("ScanditSDK", "No camera available.");
                listener.onCameraError(2, "No camera available.");
            }
        }
    }

    /**
     * Sends one capture with the AF trigger set, then resets the trigger to 0 in the builder right
     * after building, so later repeating requests do not repeat it. Must run on the handler
     * thread, and does nothing without a session.
     */
    public void triggerAutofocus() {
        if (Thread.currentThread().getId() != this.thread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }
        if (this.captureSession == null || this.cameraDevice == null) {
            return;
        }

        try {
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 1);
            final CaptureRequest request = this.requestBuilder.build();
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
            this.captureSession.capture(request, captureCallback, handler);
        } catch (CameraAccessException e) {
            listener.onCameraError(2, "the camera failed to give access");
        }
    }

    public void updateRequest(final RequestConfigurer first) {
        this.updateRequestWith(first, null);
    }

    /**
     * Off the handler thread, or before startPreview has created a builder, the work is posted;
     * the posted task re-posts itself until the builder exists. The first configurer then edits
     * the builder and the repeating request is resubmitted with the second. Without a session, the
     * edit stays in the builder and is sent when onConfigured starts streaming.
     */
    public void updateRequestWith(final RequestConfigurer first, final RequestConfigurer second) {
        if (Thread.currentThread().getId() != this.thread.getId() || this.requestBuilder == null) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (CameraController.this.requestBuilder == null) {
                        postToHandler(this);
                        return;
                    }
                    first.configure(CameraController.this.requestBuilder);
                    submitRepeatingRequest(second);
                }
            });
            return;
        }

        first.configure(this.requestBuilder);
        this.submitRepeatingRequest(second);
    }

    /**
     * Rebuilds the repeating request from the builder, so earlier setRequestValue writes take
     * effect.
     */
    public void resetRepeating() {
        if (Thread.currentThread().getId() != this.thread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }
        this.submitRepeatingRequest(null);
    }

    /**
     * Reads the view and session without posting; Camera2Source calls it on the handler thread
     * through prepare. Without both a view and a session, nothing is transformed.
     */
    public void setDisplayRotation(int rotation) {
        if (textureView != null) {
            if (isSessionReady()) {
                PreviewTransformer.applyTransform(textureView, rotation, context, this);
            }
        }
    }

    /**
     * Posted so that closing happens on the handler thread, after any work already queued there.
     */
    public void closeCameraAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
            }
        });
    }

    public boolean isSessionReady() {
        return this.captureSession != null;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public int getSensorOrientation() {
        CameraCharacteristics cameraCharacteristics = getCharacteristics();
        if (cameraCharacteristics == null) {
            return 0;
        }
        return cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    /**
     * Sends completed results to its session's synchronizer and reports the request of each
     * partial result to the listener.
     */
    final class CaptureCallback extends CameraCaptureSession.CaptureCallback {
        private final FrameSynchronizer synchronizer;

        CaptureCallback(final FrameSynchronizer synchronizer) {
            this.synchronizer = synchronizer;
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                       TotalCaptureResult result) {
            this.synchronizer.addResult(request, result);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                                        CaptureResult partialResult) {
            listener.onCaptureProgressed(request);
        }
    }

    /**
     * Pairs ImageReader images with capture results that carry the same sensor timestamp. Both
     * adders are called from callbacks registered on the handler thread.
     */
    final class FrameSynchronizer {
        private final Queue imageQueue = new LinkedList<Image>();
        private final Queue resultQueue = new LinkedList<TimedResult>();

        /**
         * Compares the two queue heads while both queues hold entries. An image older than the
         * head result is closed, a result older than the head image is dropped, and equal
         * timestamps are passed on together. Example: images 100 and 200 with result 200 close
         * image 100, then deliver image 200 with its result, leaving both queues empty.
         */
        private void drainQueues() {
            while (this.imageQueue.isEmpty() == false &&
                    this.resultQueue.isEmpty() == false) {
                Image image = (Image) this.imageQueue.peek();
                long imageTimestamp = image.getTimestamp();
                long resultTimestamp = ((TimedResult) this.resultQueue.peek()).result.get(CaptureResult.SENSOR_TIMESTAMP);

                if (imageTimestamp < resultTimestamp) {
                    ((Image) this.imageQueue.poll()).close();
                } else if (imageTimestamp > resultTimestamp) {
                    this.resultQueue.remove();
                } else {
                    TimedResult timedResult = (TimedResult)this.resultQueue.poll();
                    // The matched image is handed over unclosed; from here on, the listener holds
                    // it.
                    listener.onFrameCaptured((Image)this.imageQueue.poll(), timedResult.result);
                }
            }
        }

        public void addImage(Image image) {
            this.imageQueue.add(image);
            this.drainQueues();
        }

        public void addResult(CaptureRequest request, TotalCaptureResult result) {
            this.resultQueue.add(new TimedResult(request, result));
            this.drainQueues();
        }

        private final class TimedResult {
            CaptureRequest request;
            TotalCaptureResult result;

            private TimedResult(CaptureRequest request, TotalCaptureResult result) {
                this.request = request;
                this.result = result;
            }
        }
    }

    final class ImageListener implements ImageReader.OnImageAvailableListener {
        private FrameSynchronizer synchronizer;
        int skippedFrames = 0;

        public void setFrameSynchronizer(final FrameSynchronizer synchronizer) {
            this.synchronizer = synchronizer;
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image;
            try {
                // Takes the newest image and discards older ones. It throws when the reader's two
                // images are already held, for example while frames are still queued in the
                // synchronizer.
                image = reader.acquireLatestImage();
            } catch (IllegalStateException e) {
                // Only log once every 30 occurrences.
                if (skippedFrames == 0) {
                    Log.w("ScanditSDK", "No buffer available for next image.");
                }
                // The counter wraps at 30, so the warning appears on the 1st, 31st, 61st failure
                // and so on.
                skippedFrames = (skippedFrames + 1) % 30;
                return;
            }

            // With no new image there is nothing to pair.
            if (image == null) {
                return;
            }

            this.synchronizer.addImage(image);
        }
    }
}
