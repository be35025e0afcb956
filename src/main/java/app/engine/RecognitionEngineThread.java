/*
 * Runs barcode recognition on a dedicated looper thread. Public post* methods queue numbered
 * messages that EngineMessageHandler dispatches to private methods, so camera, settings and
 * recognition state change on that one thread. openCamera (message 0) must come first: it builds
 * the camera controller and, once per instance, the recognition context, scanner and result
 * tracker; startScanning then opens the camera. Camera frames arrive through FrameEventListener as
 * message 3 and go to the recognition context or, in frame mode 1, the layout binder. finishFrame
 * advances focus, notifies listeners and processors, and releases the frame. Camera failures show
 * a dialog on the main thread.
 */
package app.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.scandit.recognition.Native;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

import location.LocationProvider2;
import app.core.LayoutBinder;
import app.camera.CameraCallback;
import app.camera.CameraCapabilities;
import app.camera.CameraController;
import app.camera.CameraController.CameraFacing;
import app.camera.CameraController.FlashState;
import app.camera.FocusParameters;
import app.camera.FrameListener;
import app.camera.Preview;
import app.display.DisplayUtils;
import frame.FocusInfo;
import frame.Frame;
import frame.Frame.ImageBuffer;
import frame.FrameWithBuffer;
import barcode.BarcodeFormat2;
import barcode.RangeMode;
import barcode.engine.Barcode;
import barcode.engine.BarcodeScanner;
import barcode.engine.ImageDescription;
import barcode.engine.RecognitionContext;
import barcode.engine.RecognitionException;
import barcode.engine.ScannerSettings;
import barcode.engine.SymbologySettings;
import app.scan.ResultListener;
import app.scan.ScanSettings;

/**
 * Being a HandlerThread, it owns the looper on which EngineMessageHandler runs every queued engine
 * message.
 */
public class RecognitionEngineThread extends HandlerThread {

    /**
     * Handler bound to this thread's looper; every post* method and the periodic orientation poll
     * go through it.
     */
    private Handler engineHandler = null;
    /**
     * Handler on the main looper, used only to show the camera error dialog for message 0.
     */
    private ErrorDialogHandler mainHandler = null;
    private CameraController cameraController = null;
    private RecognitionContext recognitionContext = null;
    /**
     * Scanner built from the recognition context; processFrame and processRawFrame push
     * scanSettings' engine settings into it whenever settingsChanged is set.
     */
    private BarcodeScanner imageOrientation = null;
    /**
     * Dirty flag: setters change scanSettings and set it, and the next processed frame applies the
     * settings to the scanner and clears it, so several changes made between frames are applied in
     * one step.
     */
    private boolean settingsChanged = false;
    /**
     * Null until the first onFrameUpdate callback creates it; setOrientation and handleTapFocus
     * skip their work while it is null.
     */
    private FocusStateMachine focusStateMachine = null;
    private Preview cameraSource = null;
    private FrameEventListener frameListener = new RecognitionEngineThread.FrameEventListener();
    private RecognitionEngineThread.CameraEventListener cameraListener = new RecognitionEngineThread.CameraEventListener();
    /**
     * Gate for frame handling: FrameEventListener and processFrame release frames unread while it
     * is false; START and RESUME set it, while PAUSE and stopRecognition clear it.
     */
    private boolean running = false;
    /**
     * Set from the sendFramesToEngineAndLocation option; when false, processFrame skips location
     * updates and recognition but, outside frame mode 1, still finishes and releases each frame.
     */
    private boolean sendFramesToEngine = true;
    private ScanCallback engineListener = null;
    /**
     * Held weakly so this long-lived thread does not keep the callback alive; finishFrame checks
     * that it is still reachable before using it.
     */
    private WeakReference scanCallbackRef = null;
    /**
     * Weak references to ResultListener objects, deduplicated by identity in addResultListener;
     * cleared references stay in the list and are skipped when notifying.
     */
    private List resultListeners = null;
    /**
     * Weak references to frame processors, notified with every finished frame after the result
     * listeners.
     */
    private List frameProcessors = null;
    private ScanSettings scanSettings = null;
    private CameraCapabilities cameraSession = null;
    /**
     * Taken from the session's valid flag; when true, the scan area and code direction use a fixed
     * 90 degree portrait setup and startCamera skips orientation polling.
     */
    private boolean usePreview = false;
    /**
     * -1 marks that no rotation has been seen yet, so the first updateCameraOrientation call
     * always applies camera settings; configureSession resets it to -1 for each new session.
     */
    private int lastDisplayRotation = -1;
    /**
     * Rotation from getDisplayOrientation, stamped on each frame's FocusInfo in finishFrame and
     * passed to the layout binder in frame mode 1.
     */
    private int cameraRotation;
    /**
     * Result tracker shared with listeners and processors; its active and finished flags drive
     * handleStopOrPause.
     */
    private ResultTracker frameStats = null;
    /**
     * Weak reference to the session's context; each use fetches it again and skips the work when
     * it has been cleared.
     */
    private WeakReference contextRef = null;
    /**
     * Last value given to setOrientation, kept so that a newly built focus state machine can be
     * given the same range.
     */
    private int deviceOrientation;
    private RecognitionEngineThread.LocationMode locationMode;
    /**
     * Time of the last location lookup in milliseconds; its starting value of 0 makes the first
     * frame trigger a lookup.
     */
    private long lastLocationTime;
    private LayoutBinder ocrProcessor;
    /**
     * 1 routes frames to the layout binder instead of the recognition context; any other value
     * uses the recognition context. Message 46 sets it.
     */
    private int frameMode;
    /**
     * Weakly held singleton: once no caller holds the thread any longer, getInstance builds and
     * starts a new one.
     */
    private static WeakReference instance = null;

    /**
     * Starts the thread before creating engineHandler, because HandlerThread.getLooper returns
     * null for a thread that has not been started and blocks until the looper is prepared.
     * Location lookups default to IF_AVAILABLE.
     */
    public RecognitionEngineThread() {
        super("engine thread");
        this.lastLocationTime = 0L;
        this.frameMode = 0;
        this.resultListeners = new ArrayList();
        this.frameProcessors = new ArrayList();
        this.start();
        this.engineHandler = new RecognitionEngineThread.EngineMessageHandler(this.getLooper());
        this.mainHandler = new RecognitionEngineThread.ErrorDialogHandler(Looper.getMainLooper());
        this.scanCallbackRef = null;
        this.lastDisplayRotation = -1;
        this.engineListener = null;
        this.locationMode = RecognitionEngineThread.LocationMode.IF_AVAILABLE;
    }

    /**
     * Returns the instance held by the weak reference while it is still reachable; otherwise it
     * creates a new thread, which starts itself in the constructor, and stores a weak reference to
     * it.
     */
    public static RecognitionEngineThread getInstance() {
        RecognitionEngineThread recognitionEngine = instance != null ? (RecognitionEngineThread)instance.get() : null;
        if (recognitionEngine == null) {
            recognitionEngine = new RecognitionEngineThread();
            instance = new WeakReference(recognitionEngine);
        }

        return recognitionEngine;
    }

    /**
     * Records the orientation and, when a focus state machine exists, narrows its range: 2 selects
     * the far range and 1 the near range, each paired with the full range, while other values keep
     * the current range. postSetRange sends 1 for STANDARD_RANGE and 2 otherwise, and
     * applySettingsObject passes getScanCount.
     */
    public void setOrientation(int orientation) {
        this.deviceOrientation = orientation;
        if (this.focusStateMachine != null) {
            if (orientation == 2) {
                this.focusStateMachine.setFocusRange(FocusOptions.rangeFar, FocusOptions.rangeFull);
            }

            if (orientation == 1) {
                this.focusStateMachine.setFocusRange(FocusOptions.rangeNear, FocusOptions.rangeFull);
            }
        }

    }

    /**
     * Throttles location lookups to one per ten seconds: with lastLocationTime at 0 the first
     * frame looks up, and a frame 4000 ms after a lookup does not. The timestamp only advances
     * when a context was available, so with a cleared context the next frame tries again.
     */
    private void updateLocation() {
        if (this.locationMode != RecognitionEngineThread.LocationMode.NO) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastLocationTime > 10000L) {
                Context context = (Context)this.contextRef.get();
                if (context != null) {
                    Location location = LocationProvider2.getInstance().getLastLocation(context);
                    this.applyLocation(location);
                    this.lastLocationTime = currentTime;
                }
            }
        }

    }

    /**
     * Passes the latitude and longitude, narrowed to float, to the recognition context; with a
     * null location or mode NO no call is made.
     */
    private void applyLocation(Location location) {
        if (this.locationMode == RecognitionEngineThread.LocationMode.IF_AVAILABLE && location != null) {
            this.recognitionContext.setGeographicalLocation((float)location.getLatitude(), (float)location.getLongitude());
        }

    }

    /**
     * Handles message 3 on the engine thread. Pending settings are applied first, so the frame is
     * scanned with the latest configuration. The running flag is checked again because it may have
     * been cleared after FrameEventListener queued the frame.
     */
    private void processFrame(FrameData data) {
        if (this.cameraController != null) {
            if (this.settingsChanged) {
                this.settingsChanged = false;
                this.imageOrientation.applySettings(this.scanSettings.getEngine());
            }

            if (!this.running) {
                data.frame.release();
            } else {
                // A null buffer still reaches finishFrame, so focus and listeners keep advancing
                // even when recognition cannot run.
                ImageBuffer buffer = data.frame.getBuffer();
                RecognitionException e = null;

                try {
                    if (this.sendFramesToEngine) {
                        this.updateLocation();
                        if (buffer == null) {
                            Log.w("ScanditSDK", "Engine lacks of generic image buffer format support. Thus, engine image processing is currently disabled.");
                        } else if (this.frameMode == 1) {
                            if (this.ocrProcessor != null) {
                                this.ocrProcessor.bindItem(data, this.cameraRotation);
                            }
                        } else {
                            // The tracker's pending state is cleared here before recognition and
                            // again after the frame is released in finishFrame, bracketing each
                            // frame.
                            this.frameStats.clearPending();
                            this.recognitionContext.processFrame(buffer.frameBuffer, buffer.data);
                        }
                    }
                } catch (RecognitionException exception) {
                    e = exception;
                }

                if (this.frameMode != 1) {
                    this.finishFrame(data, buffer, e);
                }

            }
        }
    }

    /**
     * Completes one frame in a fixed order. The focus state machine picks its next focus step; the
     * flag it gets is true only while the camera runs and the session's fps is not fixable. Then
     * the rotation is stamped on the frame info, engineListener gets the result or the error, and
     * result listeners and then frame processors are notified. The frame is released last, because
     * processors receive the frame itself.
     */
    public void finishFrame(FrameData data, ImageBuffer buffer, RecognitionException e) {
        FocusParameters nextResult = this.focusStateMachine.nextFocusResult(this.cameraController.isRunning() && !this.cameraSession.isFpsFixable());
        this.cameraController.applyFocusSettings(nextResult);
        data.info.setRotation(this.cameraRotation);
        if (this.engineListener != null) {
            if (e == null) {
                this.engineListener.onResult(this.frameStats);
            } else {
                this.engineListener.onEvent(e);
            }
        }

        this.notifyResultListeners();
        this.notifyFrameProcessors(data.frame, data.info);
        if (this.scanCallbackRef != null && this.scanCallbackRef.get() != null && buffer != null) {
            // The capture callback's frame call was stripped by the shrinker (no callback type is implemented).
            data.frame.getWidth();
            data.frame.getHeight();
        }

        data.frame.release();
        this.frameStats.clearPending();
    }

    /**
     * Scans a caller-supplied image from message 39, with the width in arg1 and the height in
     * arg2, outside the camera path. The running flag and sendFramesToEngine are not consulted,
     * and a new frame sequence is started so that each image begins its own sequence.
     */
    private void processRawFrame(byte[] data, int width, int height) {
        if (this.settingsChanged) {
            this.settingsChanged = false;
            this.imageOrientation.applySettings(this.scanSettings.getEngine());
        }

        long lastFrameTime = System.currentTimeMillis();
        this.recognitionContext.startNewFrameSequence();
        // The description has a full-width first plane at offset 0, followed by a second plane
        // with the same row width. For a 640x480 image the second plane starts at 307200 and the
        // memory size is 614400 bytes.
        ImageDescription frameBuffer = new ImageDescription();
        frameBuffer.setLayout(ImageDescription.LAYOUT_YPCRCB_8U);
        frameBuffer.setWidth(width);
        frameBuffer.setHeight(height);
        frameBuffer.setFirstPlaneRowBytes(width);
        frameBuffer.setFirstPlaneOffset(0);
        frameBuffer.setSecondPlaneRowBytes(width);
        frameBuffer.setSecondPlaneOffset(width * height);
        frameBuffer.setMemorySize(width * height * 2);
        this.recognitionContext.processFrame(frameBuffer, data);
        long currentTime = System.currentTimeMillis();
        // The elapsed recognition time in seconds goes to the tracker's setZoom: 40 ms becomes
        // 0.04.
        this.frameStats.setZoom((float)(currentTime - lastFrameTime) * 0.001F);
        this.notifyResultListeners();
        ImageDescription fb = new ImageDescription();
        fb.setWidth(width);
        fb.setHeight(height);
        // The wrapper's release does nothing, so processors may call it on a frame that wraps only
        // the caller's array; the frame info is a fresh FocusInfo.
        Frame frame = new FrameWithBuffer(data, fb, null) {
            public void release() {
            }
        };
        this.notifyFrameProcessors(frame, new FocusInfo());
        if (this.scanCallbackRef != null && this.scanCallbackRef.get() != null) {
            // The capture callback's frame call was stripped by the shrinker (no callback type is implemented).
            this.cameraController.getPreviewWidth();
            this.cameraController.getPreviewHeight();
        }

    }

    /**
     * When isFlashAvailable is false, the requested state is set directly. Otherwise the code
     * proceeds only for a real transition, OFF to on or ON to off: the state becomes SWITCHING_ON
     * or SWITCHING_OFF, queued frame messages are dropped, and the controller's start and stop are
     * called. A request that matches the current state, or that arrives while a switch is under
     * way, does nothing.
     */
    private void setTorch(boolean value) {
        if (!this.cameraController.isFlashAvailable()) {
            this.cameraController.setFocusParameters(value ? FlashState.ON : FlashState.OFF);
        } else if (value && this.cameraController.getFocusParameters() == FlashState.OFF || !value && this.cameraController.getFocusParameters() == FlashState.ON) {
            if (value) {
                this.cameraController.setFocusParameters(FlashState.SWITCHING_ON);
            } else {
                this.cameraController.setFocusParameters(FlashState.SWITCHING_OFF);
            }

            this.cancelFrameMessages();
            Context context = (Context)this.contextRef.get();
            if (context != null) {
                this.cameraController.start(context);
            }

            this.cameraController.stop();
        }

    }

    /**
     * Adds a weak reference unless the same object is already registered. The loop adds and
     * returns only when it runs off the end, and it exits without adding when a reference already
     * points to this listener. Null is ignored.
     */
    private void addResultListener(ResultListener listener) {
        if (listener != null) {
            Iterator iterator = this.resultListeners.iterator();

            Reference ref;
            do {
                if (!iterator.hasNext()) {
                    this.resultListeners.add(new WeakReference(listener));
                    return;
                }

                ref = (Reference)iterator.next();
            } while(ref.get() != listener);

        }
    }

    /**
     * Removes the first reference to this listener, compared by identity. The loop stops right
     * after List.remove, because advancing the iterator after a direct list change could throw
     * ConcurrentModificationException.
     */
    private void removeResultListener(ResultListener listener) {
        Iterator iterator = this.resultListeners.iterator();

        while(iterator.hasNext()) {
            Reference ref = (Reference)iterator.next();
            if (ref.get() == listener) {
                this.resultListeners.remove(ref);
                break;
            }
        }

    }

    /**
     * Applies the same identity-based deduplication as addResultListener, here for frame
     * processors.
     */
    private void addFrameProcessor(app.engine.FrameListener processor) {
        if (processor != null) {
            Iterator iterator = this.frameProcessors.iterator();

            Reference ref;
            do {
                if (!iterator.hasNext()) {
                    this.frameProcessors.add(new WeakReference(processor));
                    return;
                }

                ref = (Reference)iterator.next();
            } while(ref.get() != processor);

        }
    }

    /**
     * Unlike removeResultListener, matching uses equals, and the removal happens after the loop
     * has stopped using the iterator; when nothing matches, it returns without change.
     */
    private void removeFrameProcessor(app.engine.FrameListener processor) {
        if (processor != null) {
            Iterator iterator = this.frameProcessors.iterator();

            Reference ref;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                ref = (Reference)iterator.next();
            } while(!processor.equals(ref.get()));

            this.frameProcessors.remove(ref);
        }
    }

    /**
     * Runs only when some listener is registered and the tracker holds results. After each
     * callback handleStopOrPause is checked; if the tracker has become active or finished, the
     * matching action is applied and the remaining listeners are not called for this frame.
     */
    private void notifyResultListeners() {
        if (!this.resultListeners.isEmpty() && this.frameStats.hasResults()) {
            Iterator iterator = this.resultListeners.iterator();

            while(iterator.hasNext()) {
                Reference ref = (Reference)iterator.next();
                if (ref.get() != null) {
                    ResultListener listener = (ResultListener)ref.get();
                    listener.onResult(this.frameStats);
                    if (this.handleStopOrPause()) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Uses the same loop as notifyResultListeners but without the results check, so processors are
     * called for every finished frame while any are registered.
     */
    private void notifyFrameProcessors(Frame frame, FocusInfo info) {
        if (!this.frameProcessors.isEmpty()) {
            Iterator iterator = this.frameProcessors.iterator();

            while(iterator.hasNext()) {
                Reference ref = (Reference)iterator.next();
                if (ref.get() != null) {
                    app.engine.FrameListener processor = (app.engine.FrameListener)ref.get();
                    processor.onFrame(frame, info, this.frameStats);
                    if (this.handleStopOrPause()) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Message 28 runs this, starting a new frame sequence on the recognition context.
     */
    private void clearResults() {
        this.recognitionContext.startNewFrameSequence();
    }

    /**
     * Message 25 lands here; the value is passed to the controller's setDisplayRotation.
     */
    private void setZoomLevel(int rotation) {
        this.cameraController.setDisplayRotation(rotation);
    }

    /**
     * Message 1 runs this. A non-null source is given to the controller; if setPreview returns
     * false, recognition stops and the main thread shows the camera error dialog. A null source
     * just stops recognition.
     */
    private void setCameraSource(Preview source) {
        this.cameraSource = source;
        if (source != null) {
            if (!this.cameraController.setPreview(source)) {
                this.stopRecognition();
                this.mainHandler.sendMessage(Message.obtain(this.mainHandler, 0));
            }
        } else {
            this.stopRecognition();
        }

    }

    /**
     * Callable from any thread. Drops queued frame messages, queues START, or START_PAUSED when
     * the argument is true, and then queues message 27, which calls the controller's stop on the
     * engine thread.
     */
    public void startScanning(boolean onlyPaused) {
        this.cancelFrameMessages();
        if (!onlyPaused) {
            this.engineHandler.sendMessage(this.engineHandler.obtainMessage(4, RecognitionEngineThread.EngineAction.START));
        } else {
            this.engineHandler.sendMessage(this.engineHandler.obtainMessage(4, RecognitionEngineThread.EngineAction.START_PAUSED));
        }

        this.requestFocus();
    }

    /**
     * Resets the tracker and opens the camera. For a paused start, running is left unchanged, so
     * frames are dropped until RESUME sets it.
     */
    private void startRecognition(boolean onlyPaused) {
        this.frameStats.resetAll();
        this.startCamera();
        if (!onlyPaused) {
            this.running = true;
        }

    }

    /**
     * Checked after each listener or processor callback. An active tracker is reset and STOP runs;
     * a finished tracker is paused first and has its flags reset afterwards. Returning true tells
     * the caller to stop notifying.
     */
    private boolean handleStopOrPause() {
        if (this.frameStats.isActive()) {
            this.frameStats.resetTracker();
            this.handleAction(RecognitionEngineThread.EngineAction.STOP);
            return true;
        } else if (this.frameStats.isFinished()) {
            this.handleAction(RecognitionEngineThread.EngineAction.PAUSE);
            this.frameStats.resetFlags();
            return true;
        } else {
            return false;
        }
    }

    /**
     * engineListener.onError receives every action before the action runs.
     */
    private void handleAction(RecognitionEngineThread.EngineAction action) {
        if (this.engineListener != null) {
            this.engineListener.onError(action);
        }

        switch(action) {
            case STOP:
                this.stopRecognition();
                this.releaseCamera();
                break;
            case PAUSE:
                this.running = false;
                break;
            case START:
                this.recognitionContext.startNewFrameSequence();
                this.startRecognition(false);
                break;
            // RESUME sets running and starts a new frame sequence but does not open the camera;
            // the tracker is reset only when no result listener is registered.
            case RESUME:
                this.running = true;
                this.recognitionContext.startNewFrameSequence();
                if (this.resultListeners.isEmpty()) {
                    this.frameStats.resetTracker();
                }
                break;
            case START_PAUSED:
                this.recognitionContext.startNewFrameSequence();
                this.startRecognition(true);
        }

    }

    /**
     * Opens the camera with the session context; outside preview mode it also starts orientation
     * polling. A failed open is retried once after 500 ms, and a second failure shows the camera
     * error dialog on the main thread. If the context is gone, nothing is opened and no dialog is
     * shown.
     */
    private void startCamera() {
        try {
            Context context = (Context)this.contextRef.get();
            if (context != null) {
                this.cameraController.open(context);
                if (!this.usePreview) {
                    this.updateCameraOrientation();
                }
            }
        } catch (Exception ex) {
            // retry once after a short delay before reporting a camera error
            try {
                Thread.sleep(500L);
            } catch (InterruptedException interrupted) {
                interrupted.printStackTrace();
            }

            try {
                Context context = (Context)this.contextRef.get();
                if (context != null) {
                    this.cameraController.open(context);
                    if (!this.usePreview) {
                        this.updateCameraOrientation();
                    }

                    return;
                }
            } catch (Exception retryException) {
                retryException.printStackTrace();
                this.mainHandler.sendMessage(Message.obtain(this.mainHandler, 0));
            }

        }

    }

    /**
     * Polls every 60 ms through message 32 while a context exists, and applies camera settings
     * only when the display rotation differs from the last one seen. stopRecognition removes
     * message 32, which ends the loop.
     */
    private void updateCameraOrientation() {
        Context context = (Context)this.contextRef.get();
        if (context != null) {
            int rotation = DisplayUtils.getRotationAngle(context);
            if (rotation != this.lastDisplayRotation) {
                this.updateCameraSettings(context);
                this.lastDisplayRotation = rotation;
            }

            this.engineHandler.sendEmptyMessageDelayed(32, 60L);
        }

    }

    /**
     * Pushes the code direction, device orientation and scan area to the engine. Preview mode uses
     * a fixed bottom-to-top direction and portrait orientation. Otherwise the controller is
     * prepared and, when isFlashAvailable is true, the controller's display orientation sets the
     * direction hint, the native orientation, cameraRotation and the tracker's rotation. The scan
     * area is reapplied in both cases.
     */
    private void updateCameraSettings(Context context) {
        if (this.usePreview) {
            this.setImageOrientation(BarcodeScanner.DIRECTION_BOTTOM_TO_TOP);
            this.reportDeviceOrientation(Native.SC_DEVICE_ORIENTATION_PORTRAIT_get());
            this.applyScanArea(this.scanSettings);
        } else {
            this.cameraController.prepare(context);
            if (this.cameraController.isFlashAvailable()) {
                int rotation = this.cameraController.getDisplayOrientation(context);
                this.setImageOrientation(this.toImageOrientation(rotation));
                this.reportDeviceOrientation(this.toNativeOrientation(rotation));
                this.cameraRotation = rotation;
                this.frameStats.setRotation(rotation);
            }

            this.applyScanArea(this.scanSettings);
        }

    }

    /**
     * Blocks the caller until the engine thread has run STOP: the two-party barrier trips only
     * when both this thread and message 44 reach it, and exceptions from await are ignored. Called
     * on the engine thread itself, it would wait forever, because message 44 cannot run while that
     * thread is blocked.
     */
    public void stopAndWait() {
        CyclicBarrier barrier = new CyclicBarrier(2);
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(44, barrier));

        try {
            barrier.await();
        } catch (Exception ignored) {
        }

    }

    private void releaseCamera() {
        this.cameraController.release();
    }

    /**
     * Drops queued frame messages (what 3), so frames queued before a camera or mode change are
     * not processed after it.
     */
    private void cancelFrameMessages() {
        this.engineHandler.removeMessages(3);
    }

    /**
     * Clears running, calls the controller's resume, ends the recognition frame sequence and
     * removes message 32, which stops orientation polling.
     */
    private void stopRecognition() {
        this.running = false;
        this.cameraController.resume();
        this.recognitionContext.endFrameSequence();
        this.engineHandler.removeMessages(32);
    }

    /**
     * Called directly or through message 26; the callback is stored weakly.
     */
    public void setScanCallback(ScanCallback callback) {
        this.scanCallbackRef = new WeakReference(callback);
    }

    /**
     * 1 means FRONT and any other value BACK. The controller's start runs only when the facing
     * actually changes and a context is available.
     */
    private void setCameraFacing(int facing) {
        CameraFacing updatedFacing = CameraFacing.BACK;
        if (facing == 1) {
            updatedFacing = CameraFacing.FRONT;
        }

        if (updatedFacing != this.cameraController.getCapabilities()) {
            this.cameraController.setCapabilities(updatedFacing);
            Context context = (Context)this.contextRef.get();
            if (context != null) {
                this.cameraController.start(context);
            }
        }

    }

    public int getCameraFacingIndex() {
        return this.cameraController.getCapabilities() == CameraFacing.FRONT ? 1 : 0;
    }

    /**
     * Checks the facing against the session's capabilities synchronously; true means the change
     * was queued as message 16, not that it has been applied.
     */
    public boolean trySetCameraFacing(int value) {
        if (!this.cameraSession.hasCameraFacing(value)) {
            return false;
        } else {
            this.cancelFrameMessages();
            this.engineHandler.sendMessage(this.engineHandler.obtainMessage(16, value));
            this.requestFocus();
            return true;
        }
    }

    /**
     * Queues message 0. configureSession must run before any message that uses the controller or
     * the settings, since those fields are null until it does.
     */
    public void openCamera(ScanSession configInfo) {
        this.cancelFrameMessages();
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(0, configInfo));
        this.requestFocus();
    }

    /**
     * Resets per-session state (context, source, result listeners, callbacks, the rotation
     * sentinel) and builds a new camera controller with this class's listeners attached and the
     * flash state set to OFF. The recognition context, default settings, scanner, tracker and
     * layout binder are created only on the first session of this instance and reused afterwards.
     * The session's settings then replace the defaults through bindSettings.
     */
    private void configureSession(ScanSession config) {
        this.contextRef = config.ref;
        this.cameraSource = null;
        this.resultListeners.clear();
        this.scanCallbackRef = null;
        this.lastDisplayRotation = -1;
        this.engineListener = null;
        this.cameraController = CameraController.create((Context)config.ref.get(), config.listener);
        this.cameraController.addCallback(this.cameraListener);
        this.cameraController.configure(config.metadata, this.frameListener);
        this.cameraController.setFocusParameters(FlashState.OFF);
        CameraFacing cameraFacing = CameraFacing.BACK;
        // The facing comes from the same settings that bindSettings applies later, so
        // setCameraFacing there finds no change and does not call the controller's start.
        if (config.listener.getOrientation() == 1) {
            cameraFacing = CameraFacing.FRONT;
        }

        this.cameraController.setCapabilities(cameraFacing);
        this.cameraSession = config.metadata;
        this.usePreview = config.valid;
        if (this.recognitionContext == null) {
            RecognitionContext.setPlatform(NativeConstants.libraryName);
            this.recognitionContext = RecognitionContext.create((Context)config.ref.get(), config.label, config.file);
            this.scanSettings = ScanSettings.createDefault();
            // The scanner is built from the default settings' engine; the settings bound at the
            // end of this method reach it on the next frame through settingsChanged.
            this.imageOrientation = BarcodeScanner.create(this.recognitionContext, this.scanSettings.getEngine());
            this.frameStats = new ResultTracker(this.imageOrientation.getSession());
        }

        if (this.ocrProcessor == null) {
            this.ocrProcessor = new LayoutBinder(this.frameStats, new OcrListener() {
            });

            // A failing attach is printed and ignored, and the binder is kept.
            try {
                this.ocrProcessor.attach((Context)config.ref.get());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        this.bindSettings(config.listener);
    }

    private void reportDeviceOrientation(int orientation) {
        Native.sc_recognition_context_report_device_orientation(this.recognitionContext.getHandle(), orientation);
    }

    /**
     * Reapplies the scan area only when the center actually changes. The method is public, so
     * calling it directly changes the settings on the caller's thread.
     */
    public void setScanAreaCenter(PointF center) {
        if (!center.equals(this.scanSettings.getCenter())) {
            this.scanSettings.setCenter(center.x, center.y);
            this.applyScanArea(this.scanSettings);
        }

    }

    /**
     * Maps normalized scan-area coordinates into the camera image: the area and center are rotated
     * by minus the display rotation about (0.5, 0.5) and mirrored horizontally for the front
     * camera. Without a context the rotation is 90, and preview mode forces 90. At 0 or 180
     * degrees area 0 is used and the swap flag is 1; at 90 or 270, area 1 and flag 0. For example,
     * at 90 degrees a back-camera center of (0.7, 0.5) maps to (0.5, 0.3).
     */
    private void applyScanArea(ScanSettings settings) {
        Context context = (Context)this.contextRef.get();
        int rotation = context != null ? DisplayUtils.getRotationAngle(context) : 90;
        PointF center = settings.getCenter();
        if (this.usePreview) {
            rotation = 90;
        }

        Matrix rotate = new Matrix();
        rotate.postRotate((float)(-rotation), 0.5F, 0.5F);
        if (this.cameraController.getCapabilities() == CameraFacing.FRONT) {
            rotate.postScale(-1.0F, 1.0F, 0.5F, 0.5F);
        }

        boolean swapScanAreas = rotation == 0 || rotation == 180;
        RectF area = swapScanAreas ? settings.getScanArea(0) : settings.getScanArea(1);
        RectF flippedArea = new RectF();
        rotate.mapRect(flippedArea, area);
        float[] fCenter = new float[]{center.x, center.y};
        rotate.mapPoints(fCenter);
        // The layout binder receives the mapped center through setSize.
        if (this.ocrProcessor != null) {
            this.ocrProcessor.setSize(fCenter[0], fCenter[1]);
        }

        long centerPoint = Native.sc_point_f_make(fCenter[0], fCenter[1]);
        long rectangle = Native.sc_rectangle_f_make(flippedArea.left, flippedArea.top, flippedArea.width(), flippedArea.height());
        Native.sc_barcode_scanner_settings_set_restricted_scan_area(scanSettings.getEngine().getHandle(), rectangle, centerPoint, swapScanAreas ? 1 : 0);
        // The native point and rectangle are needed only for the settings call and are deleted
        // right after it.
        Native.delete_ScPoint(centerPoint);
        Native.delete_ScRectangleF(rectangle);
    }

    /**
     * Reports OFF before any session has created a controller.
     */
    public FlashState getTorchState() {
        return this.cameraController == null ? FlashState.OFF : this.cameraController.getFocusParameters();
    }

    public void postAddCameraListener(CameraCallback callback) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(34, callback));
    }

    private void setEngineListener(ScanCallback listener) {
        this.engineListener = listener;
    }

    public String getLicenseName() {
        return Native.sc_license_name();
    }

    private void handleTapFocus(PointF location) {
        if (this.focusStateMachine != null) {
            this.focusStateMachine.manualFocusAtXy(location.x, location.y);
        }

    }

    /**
     * Like every post* method, this returns at once; the effect happens when the engine thread
     * reaches message 23.
     */
    public void postSetTorch(boolean value) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(23, value));
    }

    public void postRemoveResultListener(ResultListener resultListener) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(38, resultListener));
    }

    /**
     * Message 5 toggles the whole group listed in setSymbologiesEnabled.
     */
    public void postSetSymbologies(boolean enabled) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(5, enabled));
    }

    public void postSet2dEnabled(boolean enabled) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(6, enabled));
    }

    public void postAddFrameProcessor(app.engine.FrameListener frameProcessor) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(41, frameProcessor));
    }

    public void postRemoveFrameProcessor(app.engine.FrameListener frameProcessor) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(42, frameProcessor));
    }

    private void setWindowSize(int windowSize) {
        this.scanSettings.setThreadCount(windowSize);
        this.settingsChanged = true;
    }

    /**
     * The symbology is converted to its native id before queuing; arg1 carries the id and arg2
     * carries the flag as 1 or 0.
     */
    public void postSetSymbology(BarcodeFormat2 symbology, boolean enabled) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(15, SymbologyMapper.toNativeSymbology(symbology), enabled ? 1 : 0, null));
    }

    public void postSetEngineListener(ScanCallback listener) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(35, listener));
    }

    public void postSetScanCallback(ScanCallback listener) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(26, listener));
    }

    /**
     * True only once a controller exists and its isFlashOn returns true.
     */
    public boolean isCameraOpen() {
        return this.cameraController != null && this.cameraController.isFlashOn();
    }

    public void postAddResultProcessor(ResultListener listener) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(30, listener));
    }

    /**
     * Public and not queued, so calling it directly edits scanSettings on the caller's thread;
     * message 15 calls it on the engine thread.
     */
    public void setSymbologyEnabled(int nativeSymbology, boolean enabled) {
        this.scanSettings.setSymbologyEnabled(nativeSymbology, enabled);
        this.settingsChanged = true;
    }

    /**
     * STANDARD_RANGE sends 1, which setOrientation turns into the near range; any other mode sends
     * 2, the far range.
     */
    public void postSetRange(RangeMode rangeMode) {
        if (rangeMode == RangeMode.STANDARD_RANGE) {
            this.engineHandler.sendMessage(this.engineHandler.obtainMessage(17, 1, 0));
        } else {
            this.engineHandler.sendMessage(this.engineHandler.obtainMessage(17, 2, 0));
        }

    }

    public void postSetExposureBias(float value) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(24, value));
    }

    public void postSetZoomLevel(int zoomLevel) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(25, zoomLevel));
    }

    public void postSetCameraSource(Preview source) {
        Message message = this.engineHandler.obtainMessage(1, source);
        this.engineHandler.sendMessage(message);
    }

    /**
     * The context travels in the message object and is used by updateCameraSettings.
     */
    public void postUpdateCameraSettings(Context context) {
        Message message = this.engineHandler.obtainMessage(2);
        message.obj = context;
        this.engineHandler.sendMessage(message);
    }

    /**
     * Maps a display rotation to a code direction hint. For the front camera the directions for 90
     * and 270 are swapped, and a rotation other than 0, 90, 180 or 270 gives DIRECTION_NONE.
     */
    private int toImageOrientation(int orientation) {
        boolean frontCamera = this.cameraController.getCapabilities() == CameraFacing.FRONT;
        switch(orientation) {
            case 0:
                return BarcodeScanner.DIRECTION_LEFT_TO_RIGHT;
            case 90:
                return !frontCamera ? BarcodeScanner.DIRECTION_BOTTOM_TO_TOP : BarcodeScanner.DIRECTION_TOP_TO_BOTTOM;
            case 180:
                return BarcodeScanner.DIRECTION_RIGHT_TO_LEFT;
            case 270:
                return !frontCamera ? BarcodeScanner.DIRECTION_TOP_TO_BOTTOM : BarcodeScanner.DIRECTION_BOTTOM_TO_TOP;
            default:
                return BarcodeScanner.DIRECTION_NONE;
        }
    }

    /**
     * Maps onto native device orientations the same way: 0 is landscape right and 180 landscape
     * left. 90 and 270 give portrait or upside-down portrait, with the two swapped for the front
     * camera, and anything else gives unknown.
     */
    private int toNativeOrientation(int rotation) {
        boolean frontCamera = this.cameraController.getCapabilities() == CameraFacing.FRONT;
        switch(rotation) {
            case 0:
                return Native.SC_DEVICE_ORIENTATION_LANDSCAPE_RIGHT_get();
            case 90:
                return !frontCamera ? Native.SC_DEVICE_ORIENTATION_PORTRAIT_get() : Native.SC_DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN_get();
            case 180:
                return Native.SC_DEVICE_ORIENTATION_LANDSCAPE_LEFT_get();
            case 270:
                return !frontCamera ? Native.SC_DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN_get() : Native.SC_DEVICE_ORIENTATION_PORTRAIT_get();
            default:
                return Native.SC_DEVICE_ORIENTATION_UNKNOWN_get();
        }
    }

    /**
     * The hint is set on the engine settings and reaches the scanner on the next frame.
     */
    private void setImageOrientation(int orientation) {
        this.scanSettings.getEngine().setCodeDirectionHint(orientation);
        this.settingsChanged = true;
    }

    /**
     * A null name is ignored; otherwise the name goes straight to the native recognition context.
     */
    private void setDeviceName(String name) {
        if (name != null) {
            Native.sc_recognition_context_set_device_name(this.recognitionContext.getHandle(), name);
        }

    }

    public void postSetDeviceName(String name) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(43, name));
    }

    /**
     * Public setters like this one edit scanSettings directly and rely on settingsChanged; message
     * 8 calls it on the engine thread.
     */
    public void setBlurryEnabled(boolean enabled) {
        this.scanSettings.setOption("blurry_enabled", enabled);
        this.settingsChanged = true;
    }

    /**
     * Unlike the option setters, this reapplies the scan area at once through applyScanArea
     * instead of setting settingsChanged.
     */
    private void setPreviewEnabled(boolean enabled) {
        this.scanSettings.setActiveAreaEnabled(enabled);
        this.applyScanArea(this.scanSettings);
    }

    /**
     * Enables or disables 17 symbologies together; Data Matrix and QR are not among them.
     */
    private void setSymbologiesEnabled(boolean enabled) {
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_EAN13, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_UPCA, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_EAN8, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_UPCE, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_CODE39, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_CODE93, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_CODE11, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_CODE128, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_CODE25, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_CODABAR, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_MSI_PLESSEY, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_INTERLEAVED_2_OF_5, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_GS1_DATABAR, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_GS1_DATABAR_EXPANDED, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_GS1_DATABAR_LIMITED, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_TWO_DIGIT_ADD_ON, enabled);
        this.scanSettings.setSymbologyEnabled(Barcode.SYMBOLOGY_FIVE_DIGIT_ADD_ON, enabled);
        this.settingsChanged = true;
    }

    private void set2dEnabled(boolean enabled) {
        this.scanSettings.setOption("2d_enabled", enabled);
        this.settingsChanged = true;
    }

    public void setSharpEnabled(boolean enabled) {
        this.scanSettings.setOption("sharp_enabled", enabled);
        this.settingsChanged = true;
    }

    private void setGlareCompensation(boolean enabled) {
        this.scanSettings.setOption("glare_compensation_enabled", enabled);
        this.settingsChanged = true;
    }

    /**
     * Sets color inversion on both the Data Matrix and the QR symbology settings; message 9 calls
     * it on the engine thread.
     */
    public void setLowResolutionEnabled(boolean enabled) {
        this.scanSettings.getSymbologySettings(Barcode.SYMBOLOGY_DATA_MATRIX).setColorInverted(enabled);
        this.scanSettings.getSymbologySettings(Barcode.SYMBOLOGY_QR).setColorInverted(enabled);
        this.settingsChanged = true;
    }

    private void setForce2dRecognition(boolean enabled) {
        this.scanSettings.setOption("force_2d_recognition", enabled);
        this.settingsChanged = true;
    }

    public void postSetWindowSize(int windowSize) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(21, windowSize));
    }

    /**
     * Message 24 and applySettingsObject both land here; the value is passed to the controller's
     * setZoom.
     */
    private void setExposureBias(float deltaEv) {
        this.cameraController.setZoom(deltaEv);
    }

    private void setDefaultLocationCheck(boolean value) {
        this.scanSettings.setOption("check_default_location", value);
        this.settingsChanged = true;
    }

    /**
     * Needs a live context; after setCamera2Enabled, queued frames are dropped and the
     * controller's stop is called.
     */
    private void setAutoFocus(boolean on) {
        Context context = (Context)this.contextRef.get();
        if (context != null) {
            this.cameraController.setCamera2Enabled(on, context);
            this.engineHandler.removeMessages(3);
            this.cameraController.stop();
        }

    }

    public void postSetTinyMode(boolean enabled) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(31, enabled));
    }

    /**
     * Toggles the tiny extension of Data Matrix; message 31 calls it on the engine thread.
     */
    public void setTinyMode(boolean enabled) {
        this.scanSettings.getSymbologySettings(Barcode.SYMBOLOGY_DATA_MATRIX).setExtensionEnabled("tiny", enabled);
        this.settingsChanged = true;
    }

    public void postSetLowResolution(boolean enabled) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(9, enabled));
    }

    public void postSetZoomFactor(float zoom) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(20, zoom));
    }

    /**
     * Message 20 lands here: the value becomes the scan area height and is applied at once.
     */
    private void setZoom(float zoom) {
        this.scanSettings.setScanAreaHeight(zoom);
        this.applyScanArea(this.scanSettings);
    }

    /**
     * In message 29, toCameraZoomLevel turns the index in arg1 into an MSI Plessey checksum.
     */
    public void postSetResolution(int index) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(29, index, 0));
    }

    /**
     * Maps 0 to 7 onto MSI Plessey checksum constants, for example 2 to CHECKSUM_MOD_11; any other
     * index gives CHECKSUM_NONE.
     */
    private int toCameraZoomLevel(int msiChecksum) {
        switch(msiChecksum) {
            case 0:
                return SymbologySettings.CHECKSUM_NONE;
            case 1:
                return SymbologySettings.CHECKSUM_MOD_10;
            case 2:
                return SymbologySettings.CHECKSUM_MOD_11;
            case 3:
                return SymbologySettings.CHECKSUM_MOD_1010;
            case 4:
                return SymbologySettings.CHECKSUM_MOD_1110;
            case 5:
                return SymbologySettings.CHECKSUM_MOD_103;
            case 6:
                return SymbologySettings.CHECKSUM_MOD_47;
            case 7:
                return SymbologySettings.CHECKSUM_MOD_43;
            default:
                return SymbologySettings.CHECKSUM_NONE;
        }
    }

    /**
     * Reads three keys from the options map and ignores the rest. Each value is cast to the
     * expected type, so a value of another type throws ClassCastException. When exposureTargetBias
     * is absent, null is passed to setZoomLevel.
     */
    private void applySettingsMap(ScanSettings settings) {
        Map options = settings.getOptions();
        Float exposure = null;
        Iterator iterator = options.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            switch(key) {
                case "ocrRegularExpression":
                    this.ocrProcessor.setLabel((String)entry.getValue());
                    break;
                case "sendFramesToEngineAndLocation":
                    this.sendFramesToEngine = (Boolean)entry.getValue();
                    break;
                case "exposureTargetBias":
                    exposure = (Float)entry.getValue();
            }
        }

        this.cameraController.setZoomLevel(exposure);
    }

    /**
     * Replaces the settings object itself, so later setters edit the caller's instance, and then
     * applies it.
     */
    private void bindSettings(ScanSettings settings) {
        this.scanSettings = settings;
        this.applySettingsObject(settings);
    }

    /**
     * Facing is set first, so the later scan-area calls mirror for the right camera.
     * setScanAreaCenter compares the center with a value read from the same settings and so does
     * not reapply the area; the explicit applyScanArea covers that. Setting settingsChanged at the
     * end makes the next frame push the engine settings.
     */
    private void applySettingsObject(ScanSettings settings) {
        this.setCameraFacing(settings.getOrientation());
        this.setOrientation(settings.getScanCount());
        this.setScanAreaCenter(settings.getCenter());
        this.setExposureBias(settings.getZoom());
        this.setAutoFocus(settings.isTracking());
        this.applyScanArea(this.scanSettings);
        if (settings.getProfile() != null) {
            this.setDeviceName(settings.getProfile());
        }

        this.applySettingsMap(settings);
        this.settingsChanged = true;
    }

    public void postApplySettings(ScanSettings settings) {
        this.engineHandler.sendMessage(this.engineHandler.obtainMessage(36, settings));
    }

    /**
     * Queues message 27, which calls the controller's stop on the engine thread.
     */
    private void requestFocus() {
        this.engineHandler.sendEmptyMessage(27);
    }

    /**
     * Placed at the front of the queue, so a tap is handled before frames that are already
     * waiting.
     */
    public void postTapFocus(PointF point) {
        this.engineHandler.sendMessageAtFrontOfQueue(this.engineHandler.obtainMessage(22, point));
    }

    /**
     * Dispatches every queued engine message by its what code on the engine thread, which
     * serializes all state changes made through it.
     */
    private final class EngineMessageHandler extends Handler {
        public EngineMessageHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    RecognitionEngineThread.this.configureSession((ScanSession)msg.obj);
                    break;
                case 1:
                    RecognitionEngineThread.this.setCameraSource((Preview)msg.obj);
                    break;
                case 2:
                    RecognitionEngineThread.this.updateCameraSettings((Context)msg.obj);
                    break;
                case 3:
                    RecognitionEngineThread.this.processFrame((FrameData)msg.obj);
                    break;
                case 4:
                    RecognitionEngineThread.this.handleAction((RecognitionEngineThread.EngineAction)msg.obj);
                    break;
                case 5:
                    RecognitionEngineThread.this.setSymbologiesEnabled((Boolean)msg.obj);
                    break;
                case 6:
                    RecognitionEngineThread.this.set2dEnabled((Boolean)msg.obj);
                    break;
                case 7:
                    RecognitionEngineThread.this.setSharpEnabled((Boolean)msg.obj);
                    break;
                case 8:
                    RecognitionEngineThread.this.setBlurryEnabled((Boolean)msg.obj);
                    break;
                case 9:
                    RecognitionEngineThread.this.setLowResolutionEnabled((Boolean)msg.obj);
                    break;
                case 10:
                    RecognitionEngineThread.this.setForce2dRecognition((Boolean)msg.obj);
                    break;
                case 11:
                    RecognitionEngineThread.this.setDefaultLocationCheck((Boolean)msg.obj);
                    break;
                case 12:
                    RecognitionEngineThread.this.setAutoFocus((Boolean)msg.obj);
                    break;
                case 15:
                    RecognitionEngineThread.this.setSymbologyEnabled(msg.arg1, msg.arg2 != 0);
                    break;
                case 16:
                    RecognitionEngineThread.this.setCameraFacing((Integer)msg.obj);
                    break;
                case 17:
                    RecognitionEngineThread.this.setOrientation(msg.arg1);
                    break;
                case 18:
                    RecognitionEngineThread.this.setScanAreaCenter((PointF)msg.obj);
                    break;
                case 19:
                    RecognitionEngineThread.this.setPreviewEnabled((Boolean)msg.obj);
                    break;
                case 20:
                    RecognitionEngineThread.this.setZoom((Float)msg.obj);
                    break;
                case 21:
                    RecognitionEngineThread.this.setWindowSize((Integer)msg.obj);
                    break;
                case 22:
                    RecognitionEngineThread.this.handleTapFocus((PointF)msg.obj);
                    break;
                case 23:
                    RecognitionEngineThread.this.setTorch((Boolean)msg.obj);
                    break;
                case 24:
                    RecognitionEngineThread.this.setExposureBias((Float)msg.obj);
                    break;
                case 25:
                    RecognitionEngineThread.this.setZoomLevel((Integer)msg.obj);
                    break;
                case 26:
                    RecognitionEngineThread.this.setScanCallback((ScanCallback) msg.obj);
                    break;
                case 27:
                    RecognitionEngineThread.this.cameraController.stop();
                    break;
                case 28:
                    RecognitionEngineThread.this.clearResults();
                    break;
                case 29:
                    // arg1 selects the checksum; settingsChanged defers it to the next frame.
                    RecognitionEngineThread.this.scanSettings.getSymbologySettings(Barcode.SYMBOLOGY_MSI_PLESSEY).setChecksums(RecognitionEngineThread.this.toCameraZoomLevel(msg.arg1));
                    RecognitionEngineThread.this.settingsChanged = true;
                    break;
                case 30:
                    RecognitionEngineThread.this.addResultListener((ResultListener)msg.obj);
                    break;
                case 31:
                    RecognitionEngineThread.this.setTinyMode((Boolean)msg.obj);
                    break;
                case 32:
                    RecognitionEngineThread.this.updateCameraOrientation();
                    break;
                case 33:
                    // arg1 selects which active area the rectangle replaces; the area is reapplied
                    // at once.
                    RecognitionEngineThread.this.scanSettings.setActiveArea(msg.arg1, (RectF)msg.obj);
                    RecognitionEngineThread.this.applyScanArea(RecognitionEngineThread.this.scanSettings);
                    break;
                case 34:
                    RecognitionEngineThread.this.cameraController.addCallback((CameraCallback)msg.obj);
                    break;
                case 35:
                    RecognitionEngineThread.this.setEngineListener((ScanCallback)msg.obj);
                    break;
                case 36:
                    RecognitionEngineThread.this.bindSettings((ScanSettings)msg.obj);
                    break;
                case 38:
                    RecognitionEngineThread.this.removeResultListener((ResultListener)msg.obj);
                    break;
                case 39:
                    RecognitionEngineThread.this.processRawFrame((byte[])msg.obj, msg.arg1, msg.arg2);
                    break;
                case 40:
                    RecognitionEngineThread.this.setGlareCompensation((Boolean)msg.obj);
                    break;
                case 41:
                    RecognitionEngineThread.this.addFrameProcessor((app.engine.FrameListener)msg.obj);
                    break;
                case 42:
                    RecognitionEngineThread.this.removeFrameProcessor((app.engine.FrameListener)msg.obj);
                    break;
                case 43:
                    RecognitionEngineThread.this.setDeviceName((String)msg.obj);
                    break;
                // Stops recognition and releases the camera before meeting the barrier, so the
                // caller of stopAndWait resumes only after both are done.
                case 44:
                    RecognitionEngineThread.this.handleAction(RecognitionEngineThread.EngineAction.STOP);

                    try {
                        ((CyclicBarrier)msg.obj).await();
                    } catch (Exception ignored) {
                    }
                    break;
                // Finishes a frame with no buffer and no error, without running recognition.
                case 45:
                    RecognitionEngineThread.this.finishFrame((FrameData)msg.obj, (ImageBuffer)null, (RecognitionException)null);
                    break;
                // arg1 becomes frameMode; 1 sends later frames to the layout binder.
                case 46:
                    RecognitionEngineThread.this.frameMode = msg.arg1;
            }

        }
    }

    /**
     * Runs on the main looper because the alert dialog is shown on the UI thread; it handles only
     * message 0 and does nothing once the context is gone.
     */
    private final class ErrorDialogHandler extends Handler {
        public ErrorDialogHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            if (msg.what == 0 && RecognitionEngineThread.this.contextRef != null) {
                Context context = (Context)RecognitionEngineThread.this.contextRef.get();
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Camera Error");
                    builder.setMessage("The device failed to give access to the camera.");
                    builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog errorDialog = builder.create();
                    errorDialog.show();
                }
            }

        }
    }

    /**
     * Actions run by handleAction; each value is also reported to engineListener.onError before it
     * runs.
     */
    public static enum EngineAction {
        PAUSE,
        START,
        START_PAUSED,
        STOP,
        RESUME;

        private EngineAction() {
        }
    }

    /**
     * NO turns off location lookups; IF_AVAILABLE passes the last known location to the
     * recognition context when one exists.
     */
    public static enum LocationMode {
        IF_AVAILABLE,
        NO;

        private LocationMode() {
        }
    }

    /**
     * Attached to every controller in configureSession; it reacts to camera errors and to frame
     * size updates.
     */
    private final class CameraEventListener implements CameraCallback {
        private CameraEventListener() {
        }

        public void onReady() {
        }

        /**
         * The reason text is not shown; every camera error produces the same dialog.
         */
        public void onError(String reason) {
            RecognitionEngineThread.this.mainHandler.sendMessage(Message.obtain(RecognitionEngineThread.this.mainHandler, 0));
        }

        /**
         * Called with new frame dimensions: stores the size, reapplies camera settings, reports
         * the facing to the native context, and replaces the focus state machine with one built
         * for the camera's focus modes.
         */
        public void onFrameUpdate(CameraController sender, CameraFacing lens, int width, int height) {
            RecognitionEngineThread.this.frameStats.setSize(width, height);
            Context context = (Context)RecognitionEngineThread.this.contextRef.get();
            if (context != null) {
                RecognitionEngineThread.this.updateCameraSettings(context);
            }

            if (lens == CameraFacing.FRONT) {
                Native.sc_recognition_context_report_camera_facing_direction(RecognitionEngineThread.this.recognitionContext.getHandle(), Native.SC_CAMERA_FACING_DIRECTION_FRONT_get());
            } else {
                Native.sc_recognition_context_report_camera_facing_direction(RecognitionEngineThread.this.recognitionContext.getHandle(), Native.SC_CAMERA_FACING_DIRECTION_BACK_get());
            }

            FocusOptions options = new FocusOptions();
            options.setFocusAtPoint(true);
            options.setRequiresInitialManualFocus(false);
            int zoomLevels = RecognitionEngineThread.this.cameraController.getMaxZoom();

            ScannerSettings settings = RecognitionEngineThread.this.scanSettings.getEngine();

            // The value from getMaxZoom is tested as a bitmask of focus-mode flags: auto is
            // preferred, then manual, and otherwise fixed. A mask with both the auto and manual
            // bits picks auto.
            if ((zoomLevels & Native.SC_CAMERA_FOCUS_MODE_AUTO_get()) != 0) {
                settings.setFocusMode(Native.SC_CAMERA_FOCUS_MODE_AUTO_get());
            } else if ((zoomLevels & Native.SC_CAMERA_FOCUS_MODE_MANUAL_get()) != 0) {
                settings.setFocusMode(Native.SC_CAMERA_FOCUS_MODE_MANUAL_get());
            } else {
                settings.setFocusMode(Native.SC_CAMERA_FOCUS_MODE_FIXED_get());
            }

            RecognitionEngineThread.this.settingsChanged = true;
            options.setSupportedFocusModes(zoomLevels);
            options.setAutoFocusTriggerInterval(1.0F);
            // An option value of 0 installs IgnoringFocusMachine; any other value installs a full
            // FocusStateMachine.
            int disableFocusStateMachine = RecognitionEngineThread.this.scanSettings.getIntOption("focusStateMachineEnabled");
            if (disableFocusStateMachine == 0) {
                RecognitionEngineThread.this.focusStateMachine = new IgnoringFocusMachine(options);
            } else {
                RecognitionEngineThread.this.focusStateMachine = new FocusStateMachine(options);
            }

            // The new machine gets its range from the stored device orientation and then takes its
            // first focus step at once, without waiting for a frame.
            RecognitionEngineThread.this.setOrientation(RecognitionEngineThread.this.deviceOrientation);
            FocusParameters nextResult = RecognitionEngineThread.this.focusStateMachine.nextFocusResult(RecognitionEngineThread.this.cameraController.isRunning() && !RecognitionEngineThread.this.cameraSession.isFpsFixable());
            RecognitionEngineThread.this.cameraController.applyFocusSettings(nextResult);
        }
    }

    /**
     * Installed on each controller in configureSession as the source of camera frames.
     */
    private final class FrameEventListener implements FrameListener {
        private FrameEventListener() {
        }

        public void onFrame(Frame frame, FocusInfo info) {
            // Frames arriving while not running are released at once; the others are wrapped with
            // their focus info and queued as message 3.
            if (!RecognitionEngineThread.this.running) {
                frame.release();
            } else {
                FrameData data = new FrameData();
                data.frame = frame;
                data.info = info;
                RecognitionEngineThread.this.engineHandler.sendMessage(RecognitionEngineThread.this.engineHandler.obtainMessage(3, data));
            }
        }
    }
}
