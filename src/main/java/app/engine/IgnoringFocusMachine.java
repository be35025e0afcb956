/*
 * Focus state machine that never advances the native machine and always asks the camera to leave
 * focus alone.
 */
package app.engine;

import app.camera.FocusParameters;

public class IgnoringFocusMachine extends FocusStateMachine {
    public IgnoringFocusMachine(FocusOptions focusOptions) {
        super(focusOptions);
    }
    @Override
    protected void release(long handle) {
        super.release(handle);
    }

    @Override
    public FocusParameters nextFocusResult(boolean supportsMacro) {
        // Ignores supportsMacro and skips the native update, so manual focus points and ranges set
        // on this instance have no effect on results.
        return createIgnoredResult();
    }

    /** Returns an unlocked result that leaves focusing alone. */
    public static FocusParameters createIgnoredResult() {
        new FocusParameters();
        FocusParameters result = new FocusParameters();
        result.locked = false;
        result.mode = FocusParameters.FocusMode.IGNORE;
        return result;
    }

}
