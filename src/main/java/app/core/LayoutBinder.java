/*
 * Offers binding entry points: construction from a result tracker and OCR listener, then
 * per-position frame binding, preview sizing, a text label and attachment to a context.
 */
package app.core;

import android.content.Context;

import app.engine.FrameData;
import app.engine.OcrListener;
import app.engine.ResultTracker;

public class LayoutBinder  {

    public LayoutBinder(ResultTracker resultTracker, OcrListener ocrr) {

    }

    public void bindItem(FrameData data, int position) {

    }

    public void setSize(float previewWidth, float previewHeight) {

    }

    public void setLabel(String s) {

    }

    public void attach(Context context) {

    }
}
