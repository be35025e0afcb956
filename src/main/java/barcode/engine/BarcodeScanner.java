/*
 * Creates a native barcode scanner from a recognition context and a settings object, and wraps the
 * session that the scanner owns. The session wrapper is built once in the constructor, and
 * getSession returns that same instance on every call. ScannerSession retains the session handle,
 * which gives the wrapper its own reference that its dispose releases.
 */
package barcode.engine;

import com.scandit.recognition.Native;

public final class BarcodeScanner extends NativeObject {
    public static final int DIRECTION_NONE = Native.SC_CODE_DIRECTION_NONE_get();
    public static final int DIRECTION_LEFT_TO_RIGHT = Native.SC_CODE_DIRECTION_LEFT_TO_RIGHT_get();
    public static final int DIRECTION_RIGHT_TO_LEFT = Native.SC_CODE_DIRECTION_RIGHT_TO_LEFT_get();
    public static final int DIRECTION_TOP_TO_BOTTOM = Native.SC_CODE_DIRECTION_TOP_TO_BOTTOM_get();
    public static final int DIRECTION_BOTTOM_TO_TOP = Native.SC_CODE_DIRECTION_BOTTOM_TO_TOP_get();
    public static final int DIRECTION_VERTICAL = Native.SC_CODE_DIRECTION_VERTICAL_get();
    public static final int DIRECTION_HORIZONTAL = Native.SC_CODE_DIRECTION_HORIZONTAL_get();

    /**
     * Holding both wrappers keeps them reachable, so their finalizers cannot release the context
     * or settings handles while this scanner is reachable.
     */
    private RecognitionContext recognitionContext;
    private ScannerSettings settings;
    private ScannerSession session = null;

    BarcodeScanner(RecognitionContext recognitionContext, ScannerSettings settings) {
        super(Native.sc_barcode_scanner_new_with_settings(recognitionContext.getHandle(), settings.getHandle()));
        this.recognitionContext = recognitionContext;
        this.settings = settings;
        this.session = new ScannerSession(Native.sc_barcode_scanner_get_session(handle));
    }

    @Override
    protected void release(long handle) {
        Native.sc_barcode_scanner_release(handle);
    }

    public static BarcodeScanner create(RecognitionContext recognitionContext, ScannerSettings settings) {
        return new BarcodeScanner(recognitionContext, settings);
    }

    /**
     * Only the native scanner is updated; the settings field keeps the object passed at
     * construction.
     */
    public void applySettings(ScannerSettings settings) {
        Native.sc_barcode_scanner_apply_settings(handle, settings.getHandle());
    }

    public ScannerSession getSession() {
        return session;
    }
}
