/*
 * Reads focus-trigger constants and focus rectangles out of native focus events. FocusStateMachine
 * uses the decoded rectangle and these trigger values to build camera focus parameters.
 */
package app.engine;

import app.camera.FocusParameters;
import barcode.engine.NativeObject;
import com.scandit.recognition.Native;

abstract class FocusEventParser extends NativeObject {
    /**
     * Trigger codes are read once from the native library at class initialization.
     */
    public static final int triggerNone = Native.SC_FOCUS_TRIGGER_NONE_get();
    public static final int triggerAtPoint = Native.SC_FOCUS_TRIGGER_AT_POINT_get();
    public static final int triggerContinuous = Native.SC_FOCUS_TRIGGER_CONTINUOUS_get();

    static FocusParameters.MeteringRegion decodeFocusRect(long focusEvent) {
        long rect = Native.ScFocusEvent_rect_get(focusEvent);
        long pos = Native.ScRectangleF_position_get(rect);
        float posX = Native.ScPointF_x_get(pos);
        float posY = Native.ScPointF_y_get(pos);
        long size = Native.ScRectangleF_size_get(rect);
        float sizeX = Native.ScSizeF_width_get(size);
        float sizeY = Native.ScSizeF_height_get(size);

        // A rectangle with zero width or height counts as no focus area; the null return makes the
        // state machine produce an IGNORE result.
        if (sizeX == 0f || sizeY == 0f) {
            return null;
        }
        return new FocusParameters.MeteringRegion(posX, posY, sizeX, sizeY);
    }

    protected FocusEventParser() {
        super(0);
    }
}
