/*
 * Camera scanning view that stacks a camera preview, a viewfinder overlay and a hidden message
 * view, and drives the RecognitionEngineThread obtained from getInstance. The constructor fills a
 * ScanSession, opens the camera and creates the child views, while each setter only posts a
 * setting to the engine. startScanning and stopScanning attach or remove the result and frame
 * callbacks and start or stop the engine, and CameraStateListener tracks the preview surface,
 * restarting the engine when the surface is recreated during a scan. Frame sizes from
 * onFrameUpdate travel through MessageHandler to layoutPreview, and ViewListener switches between
 * viewfinder and message view on engine events.
 */
package app.scanner;

import app.camera.CameraCallback;
import app.camera.CameraCapabilities;
import app.camera.CameraController;
import app.camera.Preview;
import app.display.DisplayUtils;
import app.engine.FrameListenerAdapter;
import app.engine.RecognitionEngineThread;
import app.engine.ResultTracker;
import app.engine.ScanCallback;
import app.engine.ScanSession;
import app.scan.FrameListener;
import app.scan.ResultListener;
import app.scan.ScanResult;
import app.engine.BarcodeResult;
import barcode.BarcodeFormat2;
import barcode.RangeMode;
import barcode.ScannerSettings;
import barcode.engine.RecognitionException;
import overlay.ErrorView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanView extends RelativeLayout implements CameraCallback {

    /**
     * Obtained from RecognitionEngineThread.getInstance in the constructor; setters reach the
     * engine only through its post methods.
     */
    private RecognitionEngineThread scanner = null;
    private Preview cameraView = null;
    private overlay.ScanView viewfinder = null;
    private ErrorView messageView = null;

    private List recognitionListeners = null;
    private List frameListeners = null;

    /**
     * The same instance is added in attachListeners and passed to postRemoveResultListener in
     * detachListeners.
     */
    private ResultListener resultCallback = new ResultListener(){
		@Override
		public void onResult(ScanResult result) {
			Iterator iterator = recognitionListeners.iterator();
			if (iterator.hasNext()) {
				// The listener call was stripped by the shrinker (no listener type is implemented).
				BarcodeResult barcodeResult = (BarcodeResult) result;
			}
		}
    };

    /**
     * Attach and detach both pass this one object through FrameListenerAdapter.wrap before giving
     * it to the engine.
     */
    private FrameListener frameCallback = new FrameListener() {
        @Override
        public void onFrame(byte[] data, int width, int height, ScanResult result) {
            Iterator iterator = frameListeners.iterator();
            if (iterator.hasNext()) {
                // The listener call was stripped by the shrinker (no listener type is implemented).
                BarcodeResult barcodeResult = (BarcodeResult) result;
            }
        }
    };

    /**
     * Null until the end of the constructor; startScanning asks it whether the preview surface is
     * ready.
     */
    private CameraStateListener cameraCallback = null;
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so
     * layoutPreview runs on that thread whichever thread calls onFrameUpdate.
     */
    private MessageHandler handler = new MessageHandler();

    /**
     * Last preview size from onFrameUpdate; both stay zero until the first update, and
     * onSurfaceDestroyed re-lays out only when both are positive.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    private boolean isFullScreen = false;
    /**
     * True between startScanning and stopScanning; CameraStateListener reads it to decide whether
     * to stop and later restart the engine around a surface change.
     */
    private boolean scanning = false;
    /**
     * Given to the engine by startScanning and replaced with null by stopScanning.
     */
    private ViewListener scanStateListener = null;

	public ScanView(final Context ctx, final String license) {
		this(ctx, license, ScannerWrapper.create());
    }

    /**
     * The capture callback is reset to null first, so one set with setCaptureListener before
     * startScanning is replaced; the view's own result and frame callbacks are then registered.
     */
    private void attachListeners() {
        scanner.postSetScanCallback(null);
        scanner.postAddResultProcessor(resultCallback);
        scanner.postAddFrameProcessor(FrameListenerAdapter.wrap(frameCallback));
    }

    /**
     * Returns true for every model missing from the list: names must match exactly, except
     * GT-S6102, which also matches longer names such as GT-S6102B. ActivityScanView requests
     * landscape only when this returns false.
     */
    public static  boolean isUnsupportedDevice() {
        String model = Build.MODEL;
        return  !model.equals("GT-P1000") &&
                !model.equals("GT-P1010") &&
                !model.equals("GT-S5360") &&
                !model.equals("GT-S5830") &&
                !model.equals("GT-S5830i") &&
                !model.startsWith("GT-S6102") &&
                !model.equals("YP-G70") &&
                !model.equals("MT27i");
    }

    /**
     * Starts from a fresh default wrapper and sets only the range and the recognition mask; the
     * convenience constructors use it.
     */
    protected static ScannerWrapper createSettings(final RangeMode mode, final int recognizeMask) {
        ScannerWrapper ret = ScannerWrapper.create();
        ret.setRange(mode);
        ret.setFlags(recognizeMask);
        return ret;
    }

    /**
     * Mirrors attachListeners, so a capture callback set with setCaptureListener is also dropped
     * on stop.
     */
    private void detachListeners() {
        scanner.postSetScanCallback(null);
        scanner.postRemoveResultListener(resultCallback);
        scanner.postRemoveFrameProcessor(FrameListenerAdapter.wrap(frameCallback));
    }

    @Override
    public void onReady() { }

    /**
     * Stores the size for later relayouts and posts message 0 with width and height in arg1 and
     * arg2 and this view in obj, which MessageHandler turns into a layoutPreview call.
     */
    @Override
    public void onFrameUpdate(CameraController source, CameraController.CameraFacing facing, int mainWidth, int mainHeight) {
        previewWidth = mainWidth;
        previewHeight = mainHeight;
        handler.sendMessage(handler.obtainMessage(0, mainWidth, mainHeight, this));
    }
    
    @Override
    public void onError(String msg) { }
    
    /**
     * @return The current facing direction of the camera, that is used for scanning.
     */
    public int getCameraFacingDirection() {
        return scanner.getCameraFacingIndex();
    }

    /**
     * This function is deprecated, use function 'setCaptureListener(ScanditSDKCaptureListener)'
     * instead.
     * 
     * @return Always returns zero
     */
    public int getCameraPreviewImageHeight() {
        Log.w("ScanditSDK", "The function 'getCameraPreviewImageHeight' is deprecated and does not return the height of the frames anymore. Use the function 'setCaptureListener(ScanditSDKCaptureListener)' instead to get a stream of processed frames along with their width and height.");
        return 0;
    }

    /**
     * This function is deprecated, use function 'setCaptureListener(ScanditSDKCaptureListener)'
     * instead.
     * 
     * @return null
     */
    public byte[] getCameraPreviewImageOfFirstBarcodeRecognition() {
    	Log.w("ScanditSDK", "The function 'getCameraPreviewImageOfFirstBarcodeRecognition' is deprecated and does not return frames anymore. Use the function 'setCaptureListener(ScanditSDKCaptureListener)' instead to get a stream of processed frames.");
        return null;
    }

    /**
     * This function is deprecated, use function 'setCaptureListener(ScanditSDKCaptureListener)'
     * instead.
     * 
     * @return Always returns zero
     */
    public int getCameraPreviewImageWidth() {
        Log.w("ScanditSDK", "The function 'getCameraPreviewImageWidth' is deprecated and does not return the height of the frames anymore. Use the function 'setCaptureListener(ScanditSDKCaptureListener)' instead to get a stream of processed frames along with their width and height.");
        return 0;
    }

    /**
     * This function is deprecated, use function 'setCaptureListener(ScanditSDKCaptureListener)'
     * instead.
     * 
     * @return null
     */
    public byte[] getMostRecentCameraPreviewImage() {
    	Log.w("ScanditSDK", "The function 'getMostRecentCameraPreviewImage' is deprecated and does not return frames anymore. Use the function 'setCaptureListener(ScanditSDKCaptureListener)' instead to get a stream of processed frames.");
        return null;
    }

    /**
     * @return The overlay view.
     */
    public ScannerSettings getOverlayView() {
        return viewfinder;
    }

    /**
     * Sizes the preview to cover the whole view: the branch scales by the larger of the two
     * ratios, the other side overflows and equal, possibly negative, margins center it. Example in
     * landscape: view 1000x1000, preview 640x480 gives ratios 1.5625 and 2.083, so scaled is
     * 640*1000/480 = 1333, w = 1328, h = 1000 and the side margins are (1000-1328)/2 = -164.
     */
    protected void layoutPreview(int width, int height) {
        // A zero side means no frame size is known yet, and the integer division below would throw
        // on it, so the layout is left unchanged.
        if (width == 0 || height == 0) {
            return;
        }
        // For this model the preview sides are swapped and the new height is stretched by 1.25,
        // e.g. 640x360 becomes 360x800.
        if (Build.MODEL.equals("Glass 2 (OEM)")) {
            int tmp = width;
            width = height;
            height = (int) (tmp * 1.25f);
        }
        int outWidth = getWidth();
        int outHeight = getHeight();
        Point sz = DisplayUtils.getDisplaySize(getContext());
        // When the display is taller than wide the preview's width and height are swapped, so
        // 1280x720 is compared against the view as 720x1280.
        if(sz.y > sz.x) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        // Fit the preview into the view, rounding the scaled side down to a multiple of 8
        int w;
        int h;
        if ((float) outWidth / width < (float) outHeight / height) {
            int scaled = width * outHeight / height;
            w = scaled - scaled % 8;
            h = outHeight;
        } else {
            int scaled = height * outWidth / width;
            h = scaled - scaled % 8;
            w = outWidth;
        }
        // Centered case: equal margins on opposite sides, and the viewfinder gets the same offset
        // so its drawing lines up with the shifted preview.
        if(!isFullScreen) {
            LayoutParams params = new LayoutParams(w, h);
            int x = (outWidth - w) / 2;
            int y = (outHeight - h) / 2;
            params.leftMargin = x;
            params.rightMargin = x;
            params.topMargin = y;
            params.bottomMargin = y;
            cameraView.getView().setLayoutParams(params);
            viewfinder.setOffset(x, y);
        } else {
            // Full-screen case: the preview takes the view's size, with no margins or viewfinder
            // offset.
            LayoutParams params = new LayoutParams(getWidth(), getHeight());
            cameraView.getView().setLayoutParams(params);
        }
    }

    /**
     * Starts processing camera frames for the configured properties.
     */
    public void startScanning() {
        // Order: flag, callbacks and engine listener, engine start, then the camera source only if
        // the surface already exists; otherwise onSurfaceChanged sets the source when the surface
        // appears.
        scanning = true;
        attachListeners();
        scanner.postSetEngineListener(scanStateListener);
        scanner.startScanning(false);
        if(cameraCallback.isReady()) {
            scanner.postSetCameraSource(cameraView);
        }
        scanner.postUpdateCameraSettings(getContext());
    }

    /**
     * @param enabled 1D barcode detection.
     */
    public void set1DScanningEnabled(final boolean enabled) {
        scanner.postSetSymbologies(enabled);
    }

    /**
     * @param enabled 2D barcode detection.
     */
    public void set2DScanningEnabled(final boolean enabled) {
        scanner.postSet2dEnabled(enabled);
    }

    /**
     * @param enabled Decoding of AZTEC code.
     */
    public void setAztecEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.AZTEC, enabled);
    }

    /**
     * @param listener Callback object to notify code scans.
     */
    public void setCaptureListener(final ScanCallback listener) {
        scanner.postSetScanCallback(listener);
    }

    /**
     * @param enabled Decoding of CODABAR Barcodes.
     */
    public void setCodabarEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.CODABAR, enabled);
    }

    /**
     * @param enabled Decoding of CODE 11 Barcodes.
     */
    public void setCode11Enabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.CODE11, enabled);
    }

    /**
     * @param enabled Decoding of CODE 128 Barcodes.
     */
    public void setCode128Enabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.CODE128, enabled);
    }

    /**
     * @param enabled Decoding of CODE 25 Barcodes.
     */
    public void setCode25Enabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.CODE25, enabled);
    }

    /**
     * @param enabled Decoding of CODE 39 Barcodes.
     */
    public void setCode39Enabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.CODE39, enabled);
    }

    /**
     * @param enabled Decoding of CODE 93 Barcodes.
     */
    public void setCode93Enabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.CODE93, enabled);
    }

    /**
     * @param enabled Decoding of DATA MATRIX Barcodes.
     */
    public void setDataMatrixEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.DATAMATRIX, enabled);
    }

    public void setDeviceName(final String name) {
        scanner.postSetDeviceName(name);
    }

    /**
     * @param enabled Decoding of EAN-13 and UPC-A Barcodes.
     */
    public void setEan13AndUpc12Enabled(final boolean enabled) {
        // One flag covers both EAN-13 and UPC-A, so they cannot be set apart through this method.
        scanner.postSetSymbology(BarcodeFormat2.EAN13, enabled);
        scanner.postSetSymbology(BarcodeFormat2.UPC12, enabled);
    }

    /**
     * @param enabled Decoding of EAN-8 Barcodes.
     */
    public void setEan8Enabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.EAN8, enabled);
    }

    /**
     * @param enabled Decoding of 5-digit add-on.
     */
    public void setFiveDigitAddOnEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.FIVE_DIGIT_ADD_ON, enabled);
    }

    /**
     * @param enabled Decoding of GS1 DataBar Barcodes.
     */
    public void setGS1DataBarEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.GS1_DATABAR, enabled);
    }

    /**
     * @param enabled Decoding of GS1 DataBar Expanded Barcodes.
     */
    public void setGS1DataBarExpandedEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.GS1_DATABAR_EXPANDED, enabled);
    }

    /**
     * @param enabled Decoding of GS1 DataBar Limited Barcodes.
     */
    public void setGS1DataBarLimitedEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.GS1_DATABAR_LIMITED, enabled);
    }

    /**
     * @param enabled Recognition of bright barcodes on a dark background.
     */
    public void setInverseRecognitionEnabled(final boolean enabled) {
        scanner.postSetLowResolution(enabled);
    }

    /**
     * @param enabled Decoding of INTERLEAVED TWO OF FIVE Barcodes.
     */
    public void setItfEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.ITF, enabled);
    }

    /**
     * @param maxNum Maximum number of codes to recognize per frame, clamped to 1 to 6.
     */
    public void setMaxNumCodesPerFrame(final int maxNum) {
        // Clamps to 1..6 before posting: 0 becomes 1, 10 becomes 6, 3 stays 3.
        scanner.postSetWindowSize(Math.max(1, Math.min(6, maxNum)));
    }

    /**
     * @param enabled Decoding of MAXICODE Barcodes.
     */
    public void setMaxiCodeEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.MAXICODE, enabled);
    }

    /**
     * @param enabled Micro DataMatrix detection.
     */
    public void setMicroDataMatrixEnabled(final boolean enabled) {
        scanner.postSetTinyMode(enabled);
    }

    public void setMsiPlesseyChecksumType(final int type) {
        scanner.postSetResolution(type);
    }

    /**
     * @param enabled Decoding of MSI PLESSEY Barcodes.
     */
    public void setMsiPlesseyEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.MSI_PLESSEY, enabled);
    }

    /**
     * @param enabled Decoding of PDF 417 Barcodes.
     */
    public void setPdf417Enabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.PDF417, enabled);
    }

    /**
     * @param enabled Decoding of QR Barcodes.
     */
    public void setQrEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.QR, enabled);
    }

    /**
     * @param hotSpotHeight The height of the scanning hot spot.
     */
    public void setScanningHotSpotHeight(final float hotSpotHeight) {
        scanner.postSetZoomFactor(hotSpotHeight);
    }

    public void setTorchEnabled(final boolean enabled) {
        scanner.postSetTorch(enabled);
    }

    /**
     * @param enabled Decoding of 2-digit add-on.
     */
    public void setTwoDigitAddOnEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.TWO_DIGIT_ADD_ON, enabled);
    }

    /**
     * @param enabled Decoding of UPC-E Barcodes.
     */
    public void setUpceEnabled(final boolean enabled) {
        scanner.postSetSymbology(BarcodeFormat2.UPCE, enabled);
    }

    /**
     * Define scanning range.
     * @param mode The working range.
     */
    public void setWorkingRange(final RangeMode mode) {
        scanner.postSetRange(mode);
    }

    /**
     * Sets the zoom
     * @param value Value of the zoom
     */
    public void setZoom(float value) {
        // The float overload posts an exposure bias and the int overload posts a zoom level, so
        // the argument's type picks which engine setting changes; setZoom(2) and setZoom(2f)
        // differ.
        scanner.postSetExposureBias(value);
    }

    /**
     * Sets the zoom level
     * @param value Value of the zoom level
     */
    public void setZoom(int value) {
        scanner.postSetZoomLevel(value);
    }

    /**
     * Starts scanning with the given settings.
     * 
     * @param param the scan parameters.
     */
    public void startScanningWithSettings(final ScannerWrapper param) {
        // Settings are applied before startScanning, which then resets the capture callback,
        // registers the view's callbacks and starts the engine.
        scanner.postApplySettings(param.getScanner().clone());
        startScanning();
    }

    /**
     * Stops processing camera frames.
     */
    public void stopScanning() {
        // Clearing the flag first keeps CameraStateListener from restarting the engine on a later
        // surface change; stopAndWait comes last, after the callbacks and engine listener are
        // removed.
        scanning = false;
        detachListeners();
        scanner.postSetEngineListener(null);
        scanner.stopAndWait();
    }

    public ScanView(final Context ctx, final Class<?> cls, final String license) {
        this(ctx, license, ScannerWrapper.create());
    }

    public ScanView(final Context ctx, final Class<?> cls, final String license, final int recognizeMask) {
        this(ctx, license, createSettings(RangeMode.STANDARD_RANGE, recognizeMask));
    }

    public ScanView(final Context ctx, final Class<?> cls, final String license, final int recognizeMask, final RangeMode mode) {
        this(ctx, license, createSettings(mode, recognizeMask));
    }

    public ScanView(final Context ctx, final String license, final int recognizeMask) {
        this(ctx, license, createSettings(RangeMode.STANDARD_RANGE, recognizeMask));
    }

    public ScanView(final Context ctx, final String license, final int recognizeMask, final RangeMode mode) {
        this(ctx, license, createSettings(mode, recognizeMask));
    }

    /**
     * Passes fullscreen as false; the protected constructor it calls is the one ActivityScanView
     * uses with a computed flag.
     */
    public ScanView(final Context ctx, final String license, final ScannerWrapper parameters) {
        this(ctx, license, parameters, false);
    }

  	/**
  	 * Builds the session, opens the camera, then creates the overlay, message view and preview;
  	 * later steps take objects made by earlier ones, so the order matters.
  	 */
  	protected ScanView(final Context context, final String license, final ScannerWrapper parameters, final boolean fullscreen) {
  		super(context);
  		isFullScreen = false;
  		recognitionListeners = new ArrayList<>();
        frameListeners = new ArrayList<>();
        ScanSession meta = new ScanSession();
        meta.label = license;
        meta.mimeType = context.getPackageName();
        meta.listener = parameters.getScanner().clone();
        meta.file = context.getFilesDir();
        // Static fields set just before CameraCapabilities.create; being static, they stay set for
        // every view built afterwards until overwritten. Each is true only when findIndex returns
        // a value above zero.
        CameraCapabilities.legacyMode = parameters.findIndex("forceTextureView") > 0;
        CameraCapabilities.noTorch = parameters.findIndex("forceSurfaceView") > 0;
        meta.metadata = CameraCapabilities.create(context, Build.MODEL);
        // ANDROID_ID, the per-device identifier from secure settings, goes into the session.
        meta.path = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        meta.valid = fullscreen;
        // A WeakReference does not keep the context from being garbage collected, so the session
        // does not hold the activity alive.
        meta.ref = new WeakReference<>(context);
        // The engine comes from the static getInstance; the camera is opened with this session
        // before this view registers as a camera listener.
        scanner = RecognitionEngineThread.getInstance();
        scanner.openCamera(meta);
        scanner.postAddCameraListener(this);
        // Built after the camera opens, as it takes the engine and the capabilities from the
        // session.
        viewfinder = new overlay.ScanView(context, scanner, meta.metadata, fullscreen);
        messageView = new ErrorView(context);
        // Hidden until ViewListener.onEvent shows it in place of the viewfinder.
        messageView.setVisibility(View.INVISIBLE);
        scanStateListener = new ViewListener(this);
        viewfinder.setViewfinderCenter(meta.listener.getCenter());
        cameraCallback = new CameraStateListener();
        // cameraCallback is created just above because the preview reports its surface events to
        // it.
        cameraView = CameraController.createPreview(context, cameraCallback, meta.metadata, parameters.getScanner());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // RelativeLayout draws children in the order added, so the preview is at the bottom, the
        // viewfinder over it and the message view on top.
        addView(cameraView.getView(), params);
        addView(viewfinder, params);
        addView(messageView, params);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Receives engine results, events and state changes; it holds the view weakly and uses
     * overlayVisible to remember whether the message view currently replaces the viewfinder.
     */
    private static class ViewListener implements ScanCallback {
        private WeakReference ownerRef;
        private boolean overlayVisible = false;

        ViewListener(final ScanView owner) {
            ownerRef = new WeakReference<>(owner);
        }

		@Override
		public void onResult(ScanResult result) {
            final ScanView scanView = (ScanView) ownerRef.get();
            // Only the first result after an event posts the swap back, since the flag is cleared
            // here; every result still reaches the viewfinder.
            if (overlayVisible) {
				scanView.handler.post(new Runnable() {
					public void run() {
						scanView.messageView.setVisibility(INVISIBLE);
						scanView.viewfinder.setVisibility(VISIBLE);
					}
				});
				overlayVisible = false;
			}
			scanView.viewfinder.onScanResult((ResultTracker)result);
		}

		@Override
		public void onEvent(final RecognitionException event) {
            final ScanView scanView = (ScanView) ownerRef.get();
            // Each event posts to the view's handler; the views are swapped only the first time,
            // but the text is updated for every event.
            scanView.handler.post(new Runnable() {
				public void run() {
					if (!overlayVisible) {
						scanView.viewfinder.setVisibility(INVISIBLE);
						scanView.messageView.setVisibility(VISIBLE);
						overlayVisible = true;
					}
					scanView.messageView.setText(event);
				}
			});
		}

		@Override
		public void onError(RecognitionEngineThread.EngineAction state) {
            final ScanView scanView = (ScanView) ownerRef.get();
			// Start-paused, pause and stop turn the viewfinder off; start and resume turn it on;
			// other actions change nothing.
			switch (state) {
                case START_PAUSED:
                case PAUSE:
                case STOP:
                    scanView.viewfinder.setViewFinderActive(false);
					break;
                case START:
				case RESUME:
                    scanView.viewfinder.setViewFinderActive(true);
					break;
				default:
					break;
			}
		}
	}

    /**
     * Handles only what 0, sent by onFrameUpdate; any other code is ignored.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            switch(msg.what) {
                case 0: {
                    ((ScanView)msg.obj).layoutPreview(msg.arg1, msg.arg2);
                    break;
                }
            }
        }
    }

    /**
     * Follows the preview surface: opened says whether a camera source has been set for the
     * current surface, and stopped whether the engine was halted for a surface change and awaits a
     * restart.
     */
    private class CameraStateListener implements Preview.PreviewListener {
        private boolean opened = false;
        private boolean stopped = false;

        @Override
        public void onSurfaceCreated(final Preview source) {
            // A new surface clears opened. A running engine is stopped here but the scanning flag
            // stays set, so onSurfaceChanged starts it again.
            opened = false;
            if (scanning) {
                scanner.stopAndWait();
                stopped = true;
            }
        }

        @Override
        public void onSurfaceChanged(final Preview source, final int width, final int height) {
            // Each new or resized surface becomes the engine's camera source, and camera settings
            // are refreshed with the current context.
            scanner.postSetCameraSource(cameraView);
            scanner.postUpdateCameraSettings(getContext());
            opened = true;
            // Only an engine stopped in onSurfaceCreated is started again; one that startScanning
            // started is running already.
            if (stopped && scanning) {
                scanner.startScanning(false);
            }
            stopped = false;
        }

        @Override
        public void onSurfaceDestroyed(final Preview source, final int width, final int height) {
            // Runs only after a surface change set a source; it refreshes camera settings and
            // re-lays out with the last known preview size, skipped while that size is still zero.
            // opened is left set, so isReady stays true until the next onSurfaceCreated.
            if (opened) {
                scanner.postUpdateCameraSettings(getContext());
                if(previewWidth > 0 && previewHeight > 0) {
                    layoutPreview(previewWidth, previewHeight);
                }
            }
        }

        /**
         * True from onSurfaceChanged until the next onSurfaceCreated; false before the first
         * surface exists.
         */
        public boolean isReady() {
            return opened;
        }
    }
    

}
