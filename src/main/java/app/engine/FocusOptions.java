/*
 * Holds a native focus-options object that configures the focus state machine. The constructor
 * allocates the native object, release frees it, and each setter writes one field straight into
 * it.
 */
package app.engine;

import barcode.engine.NativeObject;
import com.scandit.recognition.Native;

class FocusOptions extends NativeObject {
    /**
     * Range codes come from the native library and are compared against event ranges in
     * FocusStateMachine.
     */
    public static final int rangeNear = Native.SC_FOCUS_RANGE_NEAR_get();
    public static final int rangeFar = Native.SC_FOCUS_RANGE_FAR_get();
    public static final int rangeFull = Native.SC_FOCUS_RANGE_FULL_get();
    FocusOptions() {
        super(Native.new_ScFocusOptions());
    }

    @Override
    protected void release(long handle) {
        Native.delete_ScFocusOptions(handle);
    }

    public void setAutoFocusTriggerInterval(float interval) {
        Native.ScFocusOptions_auto_focus_trigger_interval_set(this.handle, interval);
    }

    void setFocusAtPoint(boolean focusAtPoint) {
        // Booleans are passed to native code as 1 for true and 0 for false.
        Native.ScFocusOptions_focus_at_point_set(this.handle, focusAtPoint ? 1 : 0);
    }

    void setRequiresInitialManualFocus(boolean requiresInitialManualFocus) {
        Native.ScFocusOptions_requires_initial_manual_focus_set(this.handle, requiresInitialManualFocus ? 1 : 0);
    }

    void setSupportedFocusModes(int supportedFocusModes) {
        Native.ScFocusOptions_supported_focus_modes_set(this.handle, supportedFocusModes);
    }
}
