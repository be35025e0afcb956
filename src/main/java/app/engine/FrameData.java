package app.engine;

import frame.Frame;
import frame.FocusInfo;

/**
 * A frame together with its focus info.
 */
public final class FrameData {
    /**
     * Plain holder: fields are public, unset by default, and never checked for null.
     */
    public Frame frame;
    public FocusInfo info;
}
