package overlay;

import app.camera.CameraCallback;
import app.camera.CameraCapabilities;
import app.camera.CameraController;
import app.display.DisplayUtils;
import app.engine.BarcodeResult;
import app.engine.BaseScanView;
import app.engine.RecognitionEngineThread;
import app.engine.ResultTracker;
import app.overlay.CameraSwitchButton;
import app.overlay.FlashlightButton;
import app.overlay.OcrTorchButton;
import app.overlay.SearchBar;
import barcode.ResultCallback;
import barcode.ScannerSettings;
import barcode.engine.Barcode;
import geometry.RectUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Overlay view drawing the viewfinder, barcode highlights and the torch and camera switch buttons.
 */
public final class ScanView extends BaseScanView implements ScannerSettings, CameraCallback {

    /** Backlink to the scan session thread. */
    RecognitionEngineThread session = null;

    /** Handler for events from the scan thread. */
    Handler handler = null;

    /** Reference to the search bar. */
    private SearchBar searchBar = null;

    private ArrayList resultBuffer = new ArrayList();

    /** Rectangle to display as feedback for decoded barcodes. */
    private QuadrangleHighlight highlight = null;

    /** User interface for the scan session. */
    private Viewfinder indicator = null;

    private final FlashlightButton torchButton;

    private final CameraSwitchButton cameraSwitchButton;

    private final OcrTorchButton ocrTorchButton;

    /** Whether the camera image is mirrored. */
    private boolean mirrored = false;

    /** Transformation from landscape to view coordinates. */
    private Matrix landscapeToView = new Matrix();

    /** Transformation from view to normalized landscape coordinates. */
    private Matrix viewToLandscape = new Matrix();

    /** Width of the camera frames. */
    private int frameWidth = 0;

    /** Height of the camera frames. */
    private int frameHeight = 0;

    /** Logical display orientation. */
    private int orientation = -1;

    private boolean wasActive = false;

    /** Whether the user interface is drawn in potrait orientation. */
    private boolean usePortrait = false;

    /** Whether the indicator should be allowed to show. */
    private boolean showIndicator = true;

    /** Whether the logo is enabled. */
    private boolean logoVisible = true;

    /** Current GUI style. */
    private int guiStyle;

    private CameraCapabilities cameraConfig = null;

    /**
     * Insets applied on each side of the view. setOffset does not recompute the transforms, so new
     * offsets take effect at the next updateTransforms call.
     */
    private int offsetY = 0;
    private int offsetX = 0;

    /** Helper object for playing audible and haptic feedback. */
    private FeedbackPlayer feedback = null;

    /** A list of classes that want to receive results from this view. */
    private ArrayList listeners = new ArrayList();

    /** Constructor. */
    public ScanView(Context context, RecognitionEngineThread session, CameraCapabilities cameraSettings, boolean isPortrait) {
        super(context);

        // The no-argument Handler binds to the constructing thread's looper. Because handleMessage
        // touches views, this view must be constructed on the main thread.
        this.handler = new MessageHandler(this);

        this.session = session;
        this.usePortrait = isPortrait;

        this.cameraConfig = cameraSettings;

        this.highlight = new QuadrangleHighlight(context);

        // The rounded viewfinder is the indicator until setGuiStyle replaces it.
        this.indicator = new RoundedViewfinder(context, isPortrait);

        // The highlight stays hidden until a composite result sets its corners.
        this.highlight.setVisible(false);

        this.session.postAddCameraListener(this);

        this.torchButton = new FlashlightButton(context, isPortrait);
        this.torchButton.setOnClickListener(new TorchToggleListener());
        this.addView(this.torchButton);

        this.cameraSwitchButton = new CameraSwitchButton(context, isPortrait);
        this.cameraSwitchButton.setOnClickListener(new CameraSwitchListener());
        this.addView(this.cameraSwitchButton);

        this.ocrTorchButton = null;

        // A view group skips onDraw by default. Without this call, neither the viewfinder nor the
        // highlight would be drawn.
        this.setWillNotDraw(false);

        this.feedback = new FeedbackPlayer(context);
    }

    // Private helper functions:
    private boolean shouldShowCameraSwitch() {
        // Mode 1 shows the button only on large screens, and mode 2 always shows it. Any other
        // mode hides it. Both front and back cameras are required in every mode.
        boolean largeScreen = false;
        if( this.cameraSwitchButton.getVisibilityIfTorchAvailable() == 1 ) {
            largeScreen = cameraConfig.isLargeScreen();
        }
        else {
            largeScreen = this.cameraSwitchButton.getVisibilityIfTorchAvailable() == 2;
        }
        boolean hasFront = cameraConfig.hasFrontCamera();
        boolean hasBack = cameraConfig.hasBackCamera();
        return largeScreen && hasFront && hasBack;
    }

    private boolean shouldShowTorch() {
        // The torch button is shown only while the camera is open and it is enabled through
        // setTorchEnabled.
        return this.session.isCameraOpen() && this.torchButton.getVisibleIfTorchAvailable();
    }

    private static final class MessageHandler extends Handler {
        /**
         * A weak reference keeps queued messages, such as the 1 s highlight timeout, from holding
         * the view alive.
         */
        WeakReference viewRef;

        MessageHandler(ScanView handler) {
            this.viewRef = new WeakReference(handler);
        }

        /**
         * Runs on the highlight timeout. It hides the highlight and restores the indicator from
         * the current settings.
         */
        private void refreshState() {
            ScanView self = (ScanView)this.viewRef.get();

            self.highlight.setVisible(false);

            self.indicator.setEnabled(self.showIndicator);
            self.indicator.setVisible(self.logoVisible);

            self.invalidate();
        }

        @Override
        public void handleMessage(Message msg) {
            ScanView self = (ScanView)this.viewRef.get();
            if (self == null) {
                return;
            }

            switch (msg.what) {
                case 0: // scan status
                    // Transforms are recomputed before handling the status, so new corners map
                    // with the new frame size.
                    if (msg.arg1 != self.frameWidth || msg.arg2 != self.frameHeight) {
                        self.frameWidth = msg.arg1;
                        self.frameHeight = msg.arg2;
                        self.updateTransforms(self.orientation, self.getWidth(), self.getHeight(), self.frameWidth, self.frameHeight);
                    }

                    self.handleScanStatus((BarcodeResult)msg.obj);

                    break;
                case 1: // highlight timeout
                    this.refreshState();
                    break;
                case 2: // recognized barcodes

                    List results = (List)msg.obj;
                    // Only the first barcode reaches listeners. onScanResult sends only non-empty
                    // lists, so index 0 exists.
                    Barcode barcode = (Barcode)results.get(0);

                    for (Object obj: self.listeners) {
                        ResultCallback callback = (ResultCallback)obj;
                        callback.onBarcodeResult(barcode.getText(), BarcodeResult.symbologyName(barcode.getSymbology(),
                                barcode.isGs1DataCarrier()));
                    }
                    break;
                case 3: // frame update

                    showTestLicenseToast(self);

                    self.cameraSwitchButton.setEnabled(true);
                    self.cameraSwitchButton.setCameraFacingDirection(self.session.getCameraFacingIndex());

                    // Facing index 1 is treated as the mirrored camera.
                    boolean isMirrored = self.session.getCameraFacingIndex() == 1;
                    if (isMirrored != self.mirrored) {
                        self.mirrored = isMirrored;
                        // This uses the frame size carried by the message, not the stored
                        // frameWidth and frameHeight.
                        self.updateTransforms(self.orientation, self.getWidth(), self.getHeight(), msg.arg1, msg.arg2);
                    }

                    self.invalidate();
                    break;
                case 4: // camera ready
                    self.invalidate();
                    break;
                // No break here, so case 5 falls through to case 6 and also invalidates.
                case 5:
                    if (self.searchBar != null) {
                        self.searchBar.refresh();
                    }
                case 6:
                    self.invalidate();
                    break;
                case 7: // viewfinder activation from another thread
                    self.setViewFinderActive((Boolean)msg.obj);
                    break;
                case 8: // orientation update
                    self.orientation = msg.arg1;
                    self.updateTransforms(self.orientation, self.getWidth(), self.getHeight(), self.frameWidth, self.frameHeight);
            }

        }
    }

    /**
     * Runs on every frame-update message (case 3). getLicenseName must not return null.
     */
    private static void showTestLicenseToast(ScanView self) {

        if (self.session != null) {
            String licenseName = self.session.getLicenseName();
            if (licenseName.equals("Test")) {
                Toast.makeText(self.getContext(), "Scandit SDK test license. Requires internet access.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Handle a scan status update. */
    private void handleScanStatus(BarcodeResult result) {
        // A null first result changes nothing, including the pending timeout.
        if (result == null) return;

        // Play feedback when a result was recognized.
        if (result.isComposite()) this.feedback.playFeedback();

        // Update the indicator.
        if ((result.isComposite() || this.wasActive) && this.showIndicator) {
            // Only a composite result hides the indicator and shows the highlight. Scan-line style
            // (1) keeps the indicator instead.
            if (result.isComposite()) {
                if (guiStyle != 1) {
                    this.indicator.setEnabled(false);
                    this.indicator.setVisible(false);

                    // The highlight is not shown on these device models.
                    String model = Build.MODEL;
                    // On these models the indicator is still hidden above, so nothing is shown
                    // until the timeout restores it.
                    if (!model.equals("Glass 2 (OEM)") && !model.equals("S1000")) {
                        this.highlight.setVisible(true);

                        // Set the location of the quadrangle.
                        this.highlight.setCorners(result.getLocation());
                    }
                } else {
                    this.indicator.setEnabled(true);
                    this.highlight.setVisible(false);
                }
            } else {
                this.indicator.setEnabled(true);
                this.highlight.setVisible(false);
            }

            // Schedule a redraw.
            invalidate();

            // Schedule resetting the highlight.
            this.handler.removeMessages(1);
            // Removing the pending message first restarts the timer on each result. The highlight
            // therefore hides 1 s after the last one.
            this.handler.sendEmptyMessageDelayed(1, 1000L); // 1 second timeout
        }

    }

    /** Update device transforms. */
    private void updateTransforms(int orientation, int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        this.landscapeToView.reset();
        this.viewToLandscape.reset();

        // Before the first frame size arrives, both matrices stay identity.
        if (imageWidth != 0 && imageHeight != 0) {
            float innerViewWidth = viewWidth - this.offsetX * 2;
            float innerViewHeight = viewHeight - this.offsetY * 2;

            // Scale to size 1.
            this.landscapeToView.postScale(1.0F / (float)imageWidth, 1.0F / (float)imageHeight);
            if (this.mirrored) this.landscapeToView.postScale(-1.0F, 1.0F, 0.5F, 0.5F);
            this.landscapeToView.postRotate((float)orientation, 0.5F, 0.5F);
            this.landscapeToView.postScale(innerViewWidth, innerViewHeight);
            this.landscapeToView.postTranslate(this.offsetX, this.offsetY);

            // This inverse stops at normalized 0..1 landscape coordinates, not frame pixels.
            // onTouchEvent passes those values to postTapFocus.
            this.viewToLandscape.postTranslate(-this.offsetX, -this.offsetY);
            this.viewToLandscape.postScale(1.0F / innerViewWidth, 1.0F / innerViewHeight);
            // 360 - orientation undoes the forward rotation. For example, 90 becomes 270.
            this.viewToLandscape.postRotate((float)(360 - orientation), 0.5F, 0.5F);
        }
    }

    /**
     * Set images to be shown for the off state.
     *
     * Images can be
     * specified for ordinary and pressed states.
     * @param offImage The image to show in the "off" state.
     * @param offPressedImage The image to show when the button is in the "off" state and pressed.
     */
    public void setTorchOffImages(Bitmap offImage, Bitmap offPressedImage) {
        this.torchButton.setStateBitmap("off", offImage);
        this.torchButton.setStateBitmap("off_pressed", offPressedImage);
    }

    /**
     * Set images to be shown for the on state.
     * @param onImage The image to show in the "on" state.
     * @param onPressedImage The image to show when the button is in the "on" state and pressed.
     */
    public void setTorchOnImages(Bitmap onImage, Bitmap onPressedImage) {
        this.torchButton.setStateBitmap("on", onImage);
        this.torchButton.setStateBitmap("on_pressed", onPressedImage);
    }

    @Override
    public void onReady() {
        this.handler.sendEmptyMessage(4);
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onFrameUpdate(CameraController controller, CameraController.CameraFacing facing, int width, int height) {
        this.handler.sendMessage(this.handler.obtainMessage(3, width, height));
    }

    @Override
    public void putSetting(String key, Object value) {
        if (key.equals("drawLogo") && value instanceof Boolean) {
            this.logoVisible = (Boolean)value;
            this.indicator.setVisible((Boolean)value);
        } else if (key.equals("viewfinderLineWidth") && value instanceof Integer) {
            this.setViewfinderLineWidth((Integer)value);
        } else if (key.equals("viewfinderDecodedLineWidth") && value instanceof Integer) {
            this.setViewfinderDecodedLineWidth((Integer)value);
        } else if (key.equals("viewfinderCornerRadius") && value instanceof Integer) {
            this.setViewfinderCornerRadius((Integer)value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The indicator is drawn in view coordinates, before the landscape transform is applied.
        this.indicator.draw(canvas);

        // Draw tool layer.
        canvas.save();
        // Highlight corners are in landscape frame pixels. save/restore keeps this matrix from
        // affecting later drawing.
        canvas.concat(this.getLandscapeToViewTransform());

        this.highlight.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        this.indicator.setViewSize(width, height);

        // Update views and transforms.
        this.updateTransforms(DisplayUtils.getRotationAngle(this.getContext()), width, height, this.frameWidth, this.frameHeight);
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float[] point = new float[] { e.getRawX(), e.getRawY() };
        this.viewToLandscape.mapPoints(point);
        this.session.postTapFocus(new PointF(point[0], point[1]));
        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Button visibility, state and layout are recomputed on every draw, after the children are
        // drawn.
        super.dispatchDraw(canvas);

        // Update the torch button.
        this.torchButton.setVisibility(this.shouldShowTorch() ? View.VISIBLE : View.GONE);
        this.cameraSwitchButton.setVisibility(this.shouldShowCameraSwitch() ? View.VISIBLE : View.GONE);

        // Update the buttons.
        int buttonHeight = searchBar != null ? searchBar.getHeight() : 0;

        // Update the torch button.
        this.torchButton.updateState(session.getTorchState());
        torchButton.layout(this.getWidth(), this.getHeight(), buttonHeight);

        this.cameraSwitchButton.layout(this.getWidth(), this.getHeight(), buttonHeight);
    }

    public void onScanResult(ResultTracker tracker) {
        List results = tracker.getResults();
        if (!results.isEmpty()) {
            this.handler.sendMessage(this.handler.obtainMessage(2, results));
        }

        // Sent before the status message so the status handler already sees the new orientation.
        // The handler processes messages in order.
        if (tracker.getRotation() != this.orientation) {
            this.handler.sendMessage(this.handler.obtainMessage(8, tracker.getRotation(), 0));
        }

        BarcodeResult result = tracker.getFirstResult();
        Message message = this.handler.obtainMessage(0, tracker.getWidth(), tracker.getHeight(), result);
        this.handler.sendMessage(message);
    }

    public Matrix getLandscapeToViewTransform() {
        return this.landscapeToView;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public void setCallback(ResultCallback callback) {
        // Null and duplicate callbacks are ignored. There is no removal.
        if (callback != null && !this.listeners.contains(callback)) {
            this.listeners.add(callback);
        }

    }

    @Override
    public void setBeepEnabled(boolean value) {
        this.feedback.setBeepEnabled(value);
    }

    @Override
    public void setVibrateEnabled(boolean value) {
        this.feedback.setVibrateEnabled(value);
    }

    /**
     * Set the text to use for the accessibility helper to identify the camera switch button
     * when the button is used to switch to the front facing camera.
     *
     * @param text_to_use The text to use to identify the button.
     */
    @Override
    public void setCameraSwitchFrontContentDescription(String text_to_use) {
        cameraSwitchButton.setContentDescriptionWhenFront(text_to_use);
    }

    /**
     * Set the text to use for the accessibility helper to identify the camera switch button
     * when the button is used to switch to the back facing camera.
     *
     * @param text_to_use The text to use to identify the button.
     */
    @Override
    public void setCameraSwitchBackContentDescription(String text_to_use) {
        cameraSwitchButton.setContentDescriptionWhenBack(text_to_use);
    }

    /**
     * Set the visibility mode for the camera switch button. On the GT-P1000 model the mode is
     * always 0.
     *
     * @param visibility The visibility mode.
     */
    @Override
    public void setCameraSwitchVisibility(int visibility) {
        int setVisibility;
        if( Build.MODEL.equals("GT-P1000") ) {
            setVisibility = 0;
        }
        else {
            setVisibility = visibility;
        }
        this.cameraSwitchButton.setVisibilityIfTorchAvailable(setVisibility);
        this.invalidate();
    }

    /** Sets whether the torch button may be shown; it is never shown on the GT-P1000 model. */
    @Override
    public void setTorchEnabled(boolean visible) {
        boolean setVisible;
        if( Build.MODEL.equals("GT-P1000") ) {
            setVisible = false;
        }
        else {
            setVisible = visible;
        }
        this.torchButton.setVisibleIfTorchAvailable(setVisible);
    }

    /** The text to use to identify the torch button when the torch is off.
     * @param text_to_use The text to use to identify the button.
     */
    @Override
    public void setTorchOffContentDescription(String text_to_use) {
        this.torchButton.setContentDescriptionWhenOff(text_to_use);
    }

    /** The image to use for indicating the torch button when the torch is off.
     * The same bitmap is used for the ordinary and pressed states; see {@link #setTorchOffImages(Bitmap, Bitmap)}.
     * @param image The image to show in the "off" state.
     */
    @Override
    public void setTorchOffImage(Bitmap image) {
        Log.w("ScanditSDK", "The function 'setTorchOffImage(Bitmap)' is deprecated. Use setTorchOffImage(Bitmap,Bitmap) instead.");
        setTorchOffImages(image, image);
    }

    /** The text to use to identify the torch button when the torch is on.
     * @param text_to_use The text to use to identify the button.
     */
    @Override
    public void setTorchOnContentDescription(String text_to_use) {
        this.torchButton.setContentDescriptionWhenOn(text_to_use);
    }

    /** The image to use for indicating the torch button when the torch is on.
     * The same bitmap is used for the ordinary and pressed states; see {@link #setTorchOnImages(Bitmap, Bitmap)}.
     * @param image The image to show in the "on" state.
     */
    @Override
    public void setTorchOnImage(Bitmap image) {
        Log.w("ScanditSDK", "The function 'setTorchOnImage(Bitmap)' is deprecated. Use setTorchOnImage(Bitmap,Bitmap) instead.");
        setTorchOnImages(image, image);
    }

    /** Deprecated; only logs a warning. */
    public void setInfoBannerY(float y) {
        Log.w("ScanditSDK", "The method 'setInfoBannerY' is deprecated and has no functionality anymore. You can safely remove it from your app");
    }

    /** Deprecated; only logs a warning. */
    public void setTextIfNoBarcodeWasRecognized(String newMessage) {
        Log.w("ScanditSDK", "The function 'setTextIfNoBarcodeWasRecognized' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setTextForInitialScanScreenState(String newMessage) {
        Log.w("ScanditSDK", "The function 'setTextForInitialScanScreenState' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setTextForBarcodePresenceDetected(String newMessage) {
        Log.w("ScanditSDK", "The function 'setTextForBarcodePresenceDetected' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setTextToSuggestManualEntry(String newMessage) {
        Log.w("ScanditSDK", "The function 'setTextToSuggestManualEntry' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setTextForBarcodeDecodingInProgress(String newMessage) {
        Log.w("ScanditSDK", "The function 'setTextForBarcodeDecodingInProgress' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setTextForMostLikelyBarcodeUIElement(String newMessage) {
        Log.w("ScanditSDK", "The function 'setTextForMostLikelyBarcodeUIElement' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setTitleMessage(String newMessage) {
        Log.w("ScanditSDK", "The function 'setTitleMessage' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setLeftButtonCaption(String caption) {
        Log.w("ScanditSDK", "The function 'setLeftButtonCaption' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setLeftButtonCaptionWhenKeypadVisible(String caption) {
        Log.w("ScanditSDK", "The function 'setLeftButtonCaptionWhenKeypadVisible' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setRightButtonCaption(String caption) {
        Log.w("ScanditSDK", "The function 'setRightButtonCaption' is deprecated and has no functionality anymore.");
    }

    /** Deprecated; only logs a warning. */
    public void setRightButtonCaptionWhenKeypadVisible(String caption) {
        Log.w("ScanditSDK", "The function 'setRightButtonCaptionWhenKeypadVisible' is deprecated and has no functionality anymore.");
    }

    /** Set the GUI style.
     * @param style 0 for the default viewfinder, 1 for the scan line, 2 for no indicator.
     */
    @Override
    public void setGuiStyle(int style) {
        this.guiStyle = style;
        // The previous indicator is passed to its replacement. Style 2 keeps the current indicator
        // but disables it. Other values only store guiStyle.
        if (style == 1) {
            this.indicator = new ScanLineIndicator(this.getContext(), this.usePortrait, this.indicator);
            this.showIndicator = true;
        } else if (style == 0) {
            this.indicator = new RoundedViewfinder(this.getContext(), this.usePortrait, this.indicator);
            this.showIndicator = true;
        } else if (style == 2) {
            this.showIndicator = false;
        }

        this.indicator.setVisible(this.logoVisible);
        this.indicator.setEnabled(this.showIndicator);
        // Styles 0 and 1 make the highlight visible immediately. With null corners, its path is
        // still empty.
        this.highlight.setVisible(this.showIndicator);
    }

    /**
     * Sets whether the viewfinder is active. Calls from other threads are posted to the main thread.
     *
     * @param active Whether the viewfinder is active.
     */
    @Override
    public void setViewFinderActive(boolean active) {
        // Calls from other threads are posted as message 7, which returns here on the main thread.
        if( Looper.myLooper() == Looper.getMainLooper() ) {
            indicator.setShowGuide(active);
            invalidate();
        }
        else {
            this.handler.sendMessage(this.handler.obtainMessage(7, active));
        }
    }

    /** Set the center of the viewfinder.
     * @param center New center of the viewfinder rectangles.
     */
    @Override
    public void setViewfinderCenter(PointF center) {
        // Both rects are recentered so the center holds in either orientation.
        this.indicator.setPortraitRect(RectUtils.centerRectAt(this.indicator.getPortraitRect(), center));
        this.indicator.setLandscapeRect(RectUtils.centerRectAt(this.indicator.getLandscapeRect(), center));
        this.invalidate();
    }

    /** Set the corner radius of the viewfinder layer.
     * @param radius Corner radius.
     */
    public void setViewfinderCornerRadius(int radius) {
        this.indicator.setCornerRadius(radius);
        this.invalidate();
    }

    /** Set the line width of the viewfinder layer for barcode highlights.
     * @param width Line width in dp.
     */
    public void setViewfinderDecodedLineWidth(int width) {
        this.highlight.setStrokeWidthDp(width);
        this.invalidate();
    }

    /** Set the line width of the viewfinder layer.
     * @param width Line width.
     */
    public void setViewfinderLineWidth(int width) {
        this.indicator.setStrokeWidth(width);
        this.invalidate();
    }

    /**
     * Set the keyboard type to use for the search bar's search entry field.
     *
     * @param keyboardType The keyboard type to use (specify one of the TYPE_** constants defined in
     *                     android.text.InputType for possible values).
     */
    public void setSearchBarKeyboardType(int keyboardType) {
        if (searchBar != null) {
            searchBar.setInputType(keyboardType);
        }
    }

    /**
     * Set the placeholder text for the search bar's text entry field.
     *
     * @param text The text to use as placeholder text.
     */
    public void setSearchBarPlaceholderText(String text) {
        if (searchBar != null) {
            searchBar.setHint(text);
        }
    }

    /**
     * Listener for the camera switch button.
     */
    private final class CameraSwitchListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if( session.getCameraFacingIndex() == 1 ) {
                // The button stays disabled until the next frame-update message (case 3)
                // re-enables it. This blocks repeated switching before the camera changes.
                cameraSwitchButton.setEnabled(false);
                session.trySetCameraFacing(0);
            }
            else {
                cameraSwitchButton.setEnabled(false);
                session.trySetCameraFacing(1);
            }
        }
    }

    /** Listener for the torch button. */
    private final class TorchToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The button shows the new state before the request is posted. Torch states other than
            // ON and OFF are ignored.
            if( session.getTorchState() == CameraController.FlashState.OFF ) {
                torchButton.showOn();
                session.postSetTorch(true);
            }
            else if( session.getTorchState() == CameraController.FlashState.ON ) {
                torchButton.showOff();
                session.postSetTorch(false);
            }
        }
    }
}
