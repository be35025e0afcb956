/*
 * A viewfinder that draws a horizontal scan-line bitmap across the viewfinder rectangle. The line
 * is white while the guide is shown and blue otherwise, and it is tinted by the fill or line color
 * unless that color is the default. It is rotated 270 degrees when locked. The inherited
 * viewfinder rect is narrowed to a thin band around its vertical center.
 */
package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import app.bitmap.BitmapDrawer;
import app.display.ResourceLocator;
import app.ui.image.LogoBitmap;

/** Viewfinder drawn as a horizontal scan line. */
public class ScanLineIndicator extends Viewfinder {
    private final LogoBitmap whiteScanLine;
    private final LogoBitmap blueScanLine;

    public ScanLineIndicator(Context context, boolean isPotrait, Viewfinder overlay) {
        super(context, isPotrait, overlay);

        blueScanLine = new LogoBitmap(ResourceLocator.getResourceId(context, "scan_line_blue", "raw"));
        whiteScanLine = new LogoBitmap(ResourceLocator.getResourceId(context, "scan_line_white", "raw"));
    }

    @Override
    void drawViewfinder(Context context, Canvas canvas, Rect rect) {
        Bitmap bitmap;
        int color;
        int rotationAngle;
        if( isShowGuide() ) {
            bitmap = whiteScanLine.getBitmap(context);

            // rgb(57, 192, 204) is the same default color QuadrangleHighlight uses; for this
            // value, 0 is passed as the color.
            if (getFillColor() == Color.rgb(57, 192, 204)) {
                color = 0;
                rotationAngle = 0;
            } else {
                color = getFillColor();
                rotationAngle = 0;
            }
        } else {
            bitmap = blueScanLine.getBitmap(context);
            // -1 is Color.WHITE, which is likewise passed on as color 0.
            if (getColor() == -1) {
                color = 0;
                rotationAngle = 0;
            } else {
                color = getColor();
                rotationAngle = 0;
            }
        }

        if (isLocked()) {
            rotationAngle = 270;
        }

        BitmapDrawer.drawBitmap(context, canvas, bitmap, rect.left, rect.centerY() - scale(7),
                rect.right - rect.left, scale(14), false, rotationAngle, color);
    }

    @Override
    protected Rect computeViewfinderRect() {
        Rect baseRect = super.computeViewfinderRect();
        // The band is 2 × scale(15) tall. With scale(15) = 30 and a base center at y 500, it spans
        // 470 to 530 and keeps the base left and right edges.
        int lineHeight = this.scale(15);
        return new Rect(baseRect.left, baseRect.centerY() - lineHeight, baseRect.right, baseRect.centerY() + lineHeight);
    }
}
