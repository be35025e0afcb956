/*
 * Receives each camera frame with the focus, flash and zoom state captured for it.
 */
package app.camera;

import frame.Frame;
import frame.FocusInfo;

public interface FrameListener {
    void onFrame(Frame frame, FocusInfo focusInfo);
}
