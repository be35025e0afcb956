/*
 * Prepares a camera's focus-mode list for use and summarizes it as native flags. filterFocusModes
 * works on a copy, so the caller's list is untouched; it always drops continuous-video, drops
 * continuous-picture when autofocus is supported and drops macro when fps is fixable.
 * getFocusModeFlags then ORs one native flag per mode group present.
 */
package app.camera;

import com.scandit.recognition.Native;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to enumerate the focus modes supported by a camera, filtering out specific modes
 * if a device needs it.
 */

public class FocusModes {


    public static List filterFocusModes(List focusModes, CameraCapabilities capabilities) {
        ArrayList filtered = new ArrayList(focusModes);
        removeContinuousVideo(filtered);
        if(capabilities.supportsAutoFocus()) {
            removeContinuousPicture(filtered);
        }

        if(capabilities.isFpsFixable()) {
            removeMacro(filtered);
        }

        return filtered;
    }

    private static void removeContinuousVideo(List focusModes) {
        // List.remove(Object) drops only the first occurrence of the string; a missing mode is
        // ignored.
        focusModes.remove("continuous-video");
    }

    private static void removeContinuousPicture(List focusModes) {
        focusModes.remove("continuous-picture");
    }

    private static void removeMacro(List focusModes) {
        focusModes.remove("macro");
    }

    /**
     * Example: ["auto","fixed"] yields the manual and fixed flags together; a list with none of
     * the checked strings yields 0.
     */
    public static int getFocusModeFlags(List focusModes) {
        int flags = 0;
        if(focusModes.contains("continuous-picture") || focusModes.contains("continuous-video")) {
            flags = Native.SC_CAMERA_FOCUS_MODE_AUTO_get();
        }

        if(focusModes.contains("auto")) {
            flags |= Native.SC_CAMERA_FOCUS_MODE_MANUAL_get();
        }

        if(focusModes.contains("fixed")) {
            flags |= Native.SC_CAMERA_FOCUS_MODE_FIXED_get();
        }

        return flags;
    }
}
