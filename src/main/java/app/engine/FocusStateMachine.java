/*
 * Drives a native focus state machine built from a FocusOptions handle and turns each of its focus
 * events into camera FocusParameters. Callers poll nextFocusResult, which advances the native
 * machine one step, and may steer it with manual focus points or a focus range.
 */
package app.engine;

import app.camera.FocusParameters;
import barcode.engine.NativeObject;
import com.scandit.recognition.Native;

class FocusStateMachine extends NativeObject {
    public FocusStateMachine(FocusOptions options) {
        super(Native.sc_focus_state_machine_new(options.getHandle()));
    }
    @Override
    protected void release(long handle) {
        Native.sc_focus_state_machine_release(handle);
    }
    public void manualFocusAtXy(float x, float y) {
        Native.sc_focus_state_machine_manual_focus_at_xy(this.handle, x, y);
    }
    public void setFocusRange(int mode, int range) {
        Native.sc_focus_state_machine_set_focus_range(this.handle, mode, range);
    }
    /**
     * Picks the mode from the range first, then lets the trigger set locking and possibly override
     * the mode. Example: range near, supportsMacro false, trigger at point gives AUTO with locked
     * true; trigger continuous gives CONTINUOUS unlocked whatever the range. A trigger matching
     * none of the three constants leaves locked at its FocusParameters default.
     */
    private FocusParameters buildFocusResult(FocusParameters.MeteringRegion region, int range, int trigger, boolean supportsMacro) {
        FocusParameters result = new FocusParameters();
        if (region == null) {
            result.mode = FocusParameters.FocusMode.IGNORE;
            return result;
        }
        result.region = region;
        // MACRO is chosen only when the camera supports it; otherwise a near range falls back to
        // AUTO.
        if (supportsMacro && range == FocusOptions.rangeNear)
            result.mode = FocusParameters.FocusMode.MACRO;
        else if (range == FocusOptions.rangeFar)
            result.mode = FocusParameters.FocusMode.INFINITY;
        else
            result.mode = FocusParameters.FocusMode.AUTO;
        if (trigger == FocusEventParser.triggerNone) {
            result.locked = false;
        } else if (trigger == FocusEventParser.triggerAtPoint) {
            result.locked = true;
        } else if (trigger == FocusEventParser.triggerContinuous) {
            result.locked = false;
            result.mode = FocusParameters.FocusMode.CONTINUOUS;
        }
        return result;
    }

    public FocusParameters nextFocusResult(boolean supportsMacro) {
        long focusEvent = Native.sc_focus_state_machine_update(this.handle);
        FocusParameters.MeteringRegion region = FocusEventParser.decodeFocusRect(focusEvent);
        int trigger = Native.ScFocusEvent_trigger_get(focusEvent);
        int range = Native.ScFocusEvent_range_get(focusEvent);
        // The event is deleted only after its rectangle, trigger and range have been read; reading
        // it afterwards would use freed native memory.
        Native.delete_ScFocusEvent(focusEvent);
        return buildFocusResult(region, range, trigger, supportsMacro);
    }
}
