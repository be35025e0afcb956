package app.engine;

import frame.Frame;
import frame.FocusInfo;
import app.scan.ScanResult;

/**
 * Listener for camera frames.
 */
public interface FrameListener {
    /**
     * Receives a frame together with its focus info and the listener for results.
     */
    void onFrame(Frame frame, FocusInfo focusInfo, ScanResult resultListener);
}
