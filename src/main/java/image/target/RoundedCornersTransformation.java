/*
 * Implements a Picasso transformation. It draws the source through a bitmap shader into a new
 * ARGB_8888 bitmap of the same size, painting only inside a rounded-rectangle path. roundedCorners
 * turns the corner type into four flags, and transform expands them into the eight radii that
 * Path.addRoundRect expects. key names the result for Picasso's cache.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of a loaded bitmap that the CornerType names (all four when it is null),
 * with a radius in pixels. The corners outside the curve become transparent.
 */
class RoundedCornersTransformation implements Transformation {
    /**
     * Radius in pixels, used as both the x and the y radius of every rounded corner.
     */
    private final int radius;
    private final CornerStyles.CornerType cornerType;

    RoundedCornersTransformation(int radius, CornerStyles.CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP on both axes keeps the shader from tiling. The path covers exactly the bitmap
        // bounds, so only the area outside each corner curve stays transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // Corners in the order of Path.addRoundRect: top-left, top-right, bottom-right, bottom-left.
        boolean[] rounded = roundedCorners(cornerType);
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x/y pair. For TOP with radius 16 the array becomes
            // {16,16,16,16,0,0,0,0}.
            radii[2 * i] = rounded[i] ? radius : 0;
            radii[2 * i + 1] = rounded[i] ? radius : 0;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);

        // The source is recycled when a different bitmap is returned, as Picasso expects of a
        // transformation.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * Returns flags in addRoundRect order. Each OTHER_ type rounds every corner except the named
     * one, and default rounds all four for any type not listed.
     */
    private static boolean[] roundedCorners(CornerStyles.CornerType type) {
        if (type == null) {
            return new boolean[]{true, true, true, true};
        }
        switch (type) {
            case TOP_LEFT: return new boolean[]{true, false, false, false};
            case TOP_RIGHT: return new boolean[]{false, true, false, false};
            case BOTTOM_RIGHT: return new boolean[]{false, false, true, false};
            case BOTTOM_LEFT: return new boolean[]{false, false, false, true};
            case TOP: return new boolean[]{true, true, false, false};
            case BOTTOM: return new boolean[]{false, false, true, true};
            case LEFT: return new boolean[]{true, false, false, true};
            case RIGHT: return new boolean[]{false, true, true, false};
            case OTHER_TOP_LEFT: return new boolean[]{false, true, true, true};
            case OTHER_TOP_RIGHT: return new boolean[]{true, false, true, true};
            case OTHER_BOTTOM_RIGHT: return new boolean[]{true, true, false, true};
            case OTHER_BOTTOM_LEFT: return new boolean[]{true, true, true, false};
            case DIAGONAL_FROM_TOP_LEFT: return new boolean[]{true, false, true, false};
            case DIAGONAL_FROM_TOP_RIGHT: return new boolean[]{false, true, false, true};
            default: return new boolean[]{true, true, true, true};
        }
    }

    @Override
    public String key() {
        // The key varies with radius and type, so radius 8 with TOP gives "rounded(8,TOP)" and is
        // cached apart from other settings. A null type gives "rounded(8,null)".
        return "rounded(" + radius + "," + cornerType + ")";
    }
}
