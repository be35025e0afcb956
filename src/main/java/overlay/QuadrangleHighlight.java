package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import app.display.DisplayUtils;
import barcode.engine.Quadrilateral;

/** Helper for drawing a quadrangle highlight. */
class QuadrangleHighlight {
    /** Quadrangle corners in landscape coordinates. */
    Quadrilateral corners;
    /** Outline of the quadrangle. */
    private Path path;
    /** Paint object for the path. */
    private Paint paint;
    /** Stroke width. */
    private int strokeWidth;
    /** Path color. */
    private int color;
    /** Whether the quadrangle should be drawn. */
    private boolean visible;
    /** Scale factor from density independent pixels to pixels. */
    private float scale = 0.0f;

    /**
     * Converting 100 dp and dividing by 100 keeps a fractional per-dp factor. For example, 263 px
     * for 100 dp gives a scale of 2.63.
     */
    public QuadrangleHighlight(Context context) {
        scale = DisplayUtils.dpToPx(context, 100) * 0.01f;
        visible = true;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        path = new Path();
        // Corners are still null here, so the path stays empty and draw renders nothing until
        // setCorners is called.
        updatePath();

        // Set default render settings.
        setDefaults();
    }

    /**
     * Update the path from the current corners. Needs to be called after changing the corner
     * positions in order to show the change.
     */
    private void updatePath() {
        // Reset first so the old outline never remains. Null corners leave the path empty.
        path.reset();
        if (corners == null) return;
        // This order traces the perimeter. Any other order would draw crossing diagonals.
        path.moveTo(corners.topLeft.x, corners.topLeft.y);
        path.lineTo(corners.topRight.x, corners.topRight.y);
        path.lineTo(corners.bottomRight.x, corners.bottomRight.y);
        path.lineTo(corners.bottomLeft.x, corners.bottomLeft.y);
        path.close();
    }

    /** Draw indicator on canvas. */
    public final void draw(Canvas canvas) {
        if (!visible) return;
        canvas.drawPath(path, paint);
    }

    /** Transform density independent pixels to density specific pixels. */
    protected int toScaledPixels(int i) {
        // Example: with scale 2.63, 1 dp becomes round(2.63), which is 3 px.
        return Math.round(scale * i);
    }

    public void setDefaults() {
        setColor(Color.rgb(57, 192, 204));
        setStrokeWidthDp(1);
    }

    public void setStrokeWidthDp(int width) {
        this.strokeWidth = toScaledPixels(width);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Corners are landscape frame coordinates. ScanView draws this path under its
     * landscape-to-view matrix.
     */
    public void setCorners(Quadrilateral corners) {
        this.corners = corners;
        updatePath();
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
