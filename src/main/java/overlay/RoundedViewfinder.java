/*
 * Draws the viewfinder outline as a rounded rectangle, stroked, with a gap in the bottom edge near
 * the right corner when the watermark banner is shown. The path is built in drawViewfinder and
 * reused until the rectangle changes. isVisible decides whether the banner, and so the gap,
 * appears, based on the banner's size and the rectangle's size.
 */
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class RoundedViewfinder extends Viewfinder {

    /**
     * The Bézier control factor used to approximate a quarter circle with one cubic curve.
     */
    private static final float ARC_K = 0.55222845f;
    private Paint paint;
    private Path path;
    /**
     * Holds the rectangle the cached path was built for. Since computeViewfinderRect returns a new
     * Rect each time, equals compares values, not identity.
     */
    private Rect lastRect = null;

    /**
     * Draws from the current point (x1,y1) to (x3,y3). Each control point lies ARC_K of the way
     * from its end point toward the corner (x2,y2), which gives a quarter-circle-like bend.
     */
    private void cornerCurve(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1 + ((x2 - x1) * ARC_K), y1 + ((y2 - y1) * ARC_K), x3 + ((x2 - x3) * ARC_K), y3 + ((y2 - y3) * ARC_K), x3, y3);
    }

    @Override
    void drawViewfinder(Context context, Canvas canvas, Rect rect) {
        // The path is rebuilt only when the rectangle's value changes, and otherwise the cached
        // path is stroked again.
        if (lastRect == null || !lastRect.equals(rect)) {
            path.reset();
            int bannerWidth = renderer.getWidth();
            int bannerHeight = renderer.getHeight();
            // The gap is the banner width plus this padding on each side. With bannerWidth 100,
            // bannerHeight 20 and scale(2)=4, the path starts at right-128 and ends at right-20,
            // leaving 108 px open.
            int bannerPadding = scale(2);

            // hide the banner if needed
            boolean isBannerVisible = isVisible();
            if (!isBannerVisible) {
                bannerWidth = 0;
                bannerPadding = 0;
                bannerHeight = 0;
            }

            // The radius is capped at half of each side. For a 300x100 rect with radius 10 at
            // density 2, min(50, min(150, 20)) gives 20.
            int r = Math.min(rect.height() / 2, Math.min(rect.width() / 2, scale(getCornerRadius())));
            // Without the banner the path starts at the end of the bottom-right corner and closes
            // back onto it. With the banner it starts left of the gap.
            if (!isBannerVisible) {
                path.moveTo((float) (rect.right - r), (float) rect.bottom);
            } else {
                path.moveTo((float) ((rect.right - bannerWidth - (bannerPadding * 2)) - bannerHeight), (float) rect.bottom);
            }
            // The outline runs counter-clockwise on screen: along the bottom to the left, up the
            // left side, along the top, then down the right side.
            path.lineTo((float) (rect.left + r), (float) rect.bottom);
            cornerCurve((float) (rect.left + r), (float) rect.bottom, (float) rect.left, (float) rect.bottom, (float) rect.left, (float) (rect.bottom - r));
            path.lineTo((float) rect.left, (float) (rect.top + r));
            cornerCurve((float) rect.left, (float) (rect.top + r), (float) rect.left, (float) rect.top, (float) (rect.left + r), (float) rect.top);
            path.lineTo((float) (rect.right - r), (float) rect.top);
            cornerCurve((float) (rect.right - r), (float) rect.top, (float) rect.right, (float) rect.top, (float) rect.right, (float) (rect.top + r));
            path.lineTo((float) rect.right, (float) (rect.bottom - r));
            cornerCurve((float) rect.right, (float) (rect.bottom - r), (float) rect.right, (float) rect.bottom, (float) (rect.right - r), (float) rect.bottom);
            if (!isBannerVisible) {
                path.lineTo((float) (rect.right - r), (float) rect.bottom);
            } else {
                path.lineTo((float) (rect.right - bannerHeight), (float) rect.bottom);
            }

            // The cache must be recorded only after the path is fully built.
            lastRect = rect;
        }
        canvas.drawPath(path, paint);
    }

    @Override
    protected void initDefaults() {
        // Path and paint have to exist before super.initDefaults, because that calls setColor and
        // setStrokeWidth, which this class overrides to use the paint. These fields have no
        // initializers on purpose: field initializers run after the superclass constructor, which
        // calls this method, and would replace the objects made here.
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        super.initDefaults();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        paint.setColor(color);
    }

    @Override
    public void setCornerRadius(int cornerRadius) {
        super.setCornerRadius(cornerRadius);
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        super.setStrokeWidth(strokeWidth);
        // The paint width is in pixels: scale turns the given value into pixels using the screen
        // density.
        paint.setStrokeWidth(scale(strokeWidth));
    }

    @Override
    public boolean isVisible() {

        // The corner radius is added unscaled here, while drawing uses the scaled radius. The
        // banner shows only if its width plus its height plus twice the radius is narrower than
        // the rectangle, and the rectangle is taller than scale(6).
        int requiredWidth = renderer.getWidth() + renderer.getHeight() + (getCornerRadius() * 2);
        int requiredHeight = scale(6);
        Rect currentRect = computeViewfinderRect();

        return super.isVisible()
                && requiredWidth < currentRect.width()
                && requiredHeight < currentRect.height();
    }

    public RoundedViewfinder(Context context, boolean locked) {
        this(context, locked, null);
    }

    public RoundedViewfinder(Context context, boolean locked, Viewfinder previousViewfinder) {
        super(context, locked, previousViewfinder);
    }
}
