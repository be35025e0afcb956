/*
 * Base for a camera-overlay viewfinder. It keeps the viewfinder rectangle as fractions of the view
 * for each orientation and turns it into pixels once the view size is known. draw always lets
 * LogoWatermark draw the banner while the visible flag is set, then calls the subclass's
 * drawViewfinder if the viewfinder is enabled. The constructor sets density, then runs
 * initDefaults, which a subclass may override and which runs before the subclass's own fields are
 * set, then copies settings from a previous viewfinder if one is given.
 */
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import app.display.DisplayUtils;
import app.overlay.LogoWatermark;

abstract public class Viewfinder {
    private Context context;

    /**
     * Fractions of the view size, each from 0 to 1, in the order left, top, right, bottom.
     */
    private RectF portraitRect;
    private RectF landscapeRect;
    private int color;
    private int fillColor;
    /**
     * Stored in pixels, because setStrokeWidth scales its argument before storing it.
     */
    private int strokeWidth;
    private int cornerRadius;
    /**
     * Zero until setViewSize is called, and until then every computed rectangle is empty.
     */
    private int viewWidth;
    private int viewHeight;
    private boolean locked;
    private boolean enabled;
    private boolean showGuide;
    private boolean visible = true;
    private float density = 0.0f;
    protected final LogoWatermark renderer;

    public Viewfinder(final Context context, final boolean locked) {
        this(context, locked, null);
    }

    private void initRects() {
        portraitRect = new RectF(0.050000012f, 0.3f, 0.95f, 0.7f);
        landscapeRect = new RectF(0.19999999f, 0.3f, 0.8f, 0.7f);
    }

    /**
     * The banner gets isVisible(), which subclasses may narrow, while the visible flag alone
     * decides whether it is drawn at all.
     */
    public final void draw(final Canvas canvas) {
        final Rect rect = computeViewfinderRect();
        if (visible) {
            renderer.drawLogo(context, canvas, viewHeight, rect, isVisible());
        }
        if (!enabled) return;
        drawViewfinder(context, canvas, rect);
    }

    public int getColor() {
        return color;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public RectF getLandscapeRect() {
        return landscapeRect;
    }

    public RectF getPortraitRect() {
        return portraitRect;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * Rotations 0 and 180 select landscapeRect and the others select portraitRect. Values are
     * truncated to ints, e.g. top 0.3 on a 2000 px tall view gives 600.
     */
    protected Rect computeViewfinderRect() {
        boolean isPortrait = DisplayUtils.getRotationAngle(context) == 0
                || DisplayUtils.getRotationAngle(context) == 180;

        RectF rect = isPortrait ? landscapeRect : portraitRect;

        // The horizontal edges must stay within 0.005 to 0.995. For example, left 0.004 resets
        // both rectangles to the defaults.
        if (rect.left < 0.005f || rect.right > 0.995) {
            Log.e(
                    "ScanditBarcodeScanner",
                    "The viewfinder can't extend past the picker's view on either side of the x axis - resetting to defaults"
            );
            Log.e(
                    "ScanditBarcodeScanner",
                    "Check your settings for the scanningHotSpot and viewfinder size and adjust them to fit within the picker's view."
            );
            initRects();
            rect = isPortrait ? landscapeRect : portraitRect;
        } else if (rect.top < 0.03f || rect.bottom > 0.97f) {
            // The vertical edges must stay within 0.03 to 0.97. The old RectF has its bottom
            // clamped, then both rectangles are replaced by the defaults.
            Log.e(
                    "ScanditBarcodeScanner",
                    "The viewfinder can't extend past the picker's view on either side of the y axis - resetting to defaults\""
            );
            rect.bottom = 0.97f;
            Log.e(
                    "ScanditBarcodeScanner",
                    "Check your settings for the scanningHotSpot and viewfinder size and adjust them to fit within the picker's view."
            );
            initRects();
            rect = isPortrait ? landscapeRect : portraitRect;
        }

        return new Rect(
                (int) (viewWidth * rect.left), (int) (viewHeight * rect.top),
                (int) (viewWidth * rect.right), (int) (viewHeight * rect.bottom)
        );
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    protected boolean isLocked() {
        return locked;
    }

    protected void setViewSize(final int width, final int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Multiplies by density and rounds. At density 2.625, scale(2) = round(5.25) = 5.
     */
    protected int scale(final int value) {
        return Math.round(density * value);
    }

    /**
     * Runs from the constructor, so any setter a subclass overrides is called before that
     * subclass's constructor body. The corner radius is stored unscaled and scaled when drawn.
     */
    protected void initDefaults() {
        viewWidth = 0;
        viewHeight = 0;
        initRects();
        setEnabled(true);
        setColor(Color.WHITE);
        setFillColor(Color.rgb(0x39, 0xc0, 0xcc));
        setCornerRadius(10);
        setStrokeWidth(1);
        setShowGuide(false);
    }

    public void setShowGuide(final boolean showGuide) {
        this.showGuide = showGuide;
    }

    public void setColor(final int color) {
        this.color = color;
    }

    public void setCornerRadius(final int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setLandscapeRect(final RectF landscapeRect) {
        this.landscapeRect = landscapeRect;
    }

    public void setStrokeWidth(final int strokeWidth) {
        this.strokeWidth = scale(strokeWidth);
    }

    public void setPortraitRect(final RectF portraitRect) {
        this.portraitRect = portraitRect;
    }

    /**
     * Copies the enabled flag, both colours, both rectangles and the guide flag. Corner radius and
     * stroke width keep the defaults. The RectF objects are passed by reference, so both
     * viewfinders then share them.
     */
    protected void copyTo(final Viewfinder target) {
        target.setEnabled(enabled);
        target.setColor(color);
        target.setFillColor(fillColor);
        target.setPortraitRect(portraitRect);
        target.setLandscapeRect(landscapeRect);
        target.setShowGuide(showGuide);
    }

    public void setFillColor(final int fillColor) {
        this.fillColor = fillColor;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public Viewfinder(final Context context, final boolean locked, final Viewfinder previousViewfinder) {
        this.context = context;
        this.locked = locked;
        // density is one hundredth of DisplayUtils.dpToPx(context, 100). It must be set before
        // initDefaults, because setStrokeWidth scales with it.
        density = DisplayUtils.dpToPx(context, 100) * 0.01f;
        renderer = new LogoWatermark(context, locked);
        initDefaults();
        if (previousViewfinder != null) {
            previousViewfinder.copyTo(this);
        }
    }

    abstract void drawViewfinder(Context context, Canvas canvas, Rect rect);

    void setVisible(boolean isVisible) {
        visible = isVisible;
    }

    /**
     * The banner counts as shown only when it has not been hidden and the viewfinder is not
     * locked.
     */
    public boolean isVisible() {
        return visible && ! locked;
    }
}
