/*
 * Abstract scan overlay that subclasses extend to switch the viewfinder on or off and move its
 * center.
 */
package app.engine;

import android.content.Context;
import android.graphics.PointF;
import app.scan.ScanOverlayView;

public abstract class BaseScanView extends ScanOverlayView {
    public BaseScanView(Context context) {
        super(context);
    }
    public abstract void setViewFinderActive(boolean active);
    public abstract void setViewfinderCenter(PointF center);
}
