/*
 * Chains three colour matrices into one filter. postConcat applies each added matrix after the
 * earlier ones, so hue rotates first, then saturation, then contrast and brightness. Every input
 * is clamped first, so out-of-range values act like the nearest limit.
 */
package app.bitmap;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds colour filters that adjust brightness, contrast and saturation (each -100 to 100, 0 for
 * no change) and rotate the hue (degrees, -180 to 180).
 */
public final class ColorFilterFactory {
    private static final float LUM_R = 0.213f;
    private static final float LUM_G = 0.715f;
    private static final float LUM_B = 0.072f;

    private ColorFilterFactory() {
    }

    public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.postConcat(hueMatrix(clamp(hue, 180)));
        ColorMatrix saturationMatrix = new ColorMatrix();
        // Saturation −100 gives 0 (greyscale), 0 gives 1 (unchanged) and 100 gives 2.
        saturationMatrix.setSaturation(1f + clamp(saturation, 100) / 100f);
        matrix.postConcat(saturationMatrix);
        float scale = 1f + clamp(contrast, 100) / 100f;
        // Contrast scales around 128, so mid-grey stays put; e.g. contrast 50 and brightness 20
        // give scale 1.5 and offset −64 + 51 = −13.
        float offset = 128f * (1f - scale) + clamp(brightness, 100) * 255f / 100f;
        matrix.postConcat(new ColorMatrix(new float[] {
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    // Rotates the hue while keeping the luminance of each colour.
    private static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // The three luminance weights sum to 1; at 0 degrees cos is 1 and sin is 0, which reduces
        // the matrix to the identity.
        return new ColorMatrix(new float[] {
                LUM_R + cos * (1 - LUM_R) + sin * -LUM_R, LUM_G + cos * -LUM_G + sin * -LUM_G,
                LUM_B + cos * -LUM_B + sin * (1 - LUM_B), 0, 0,
                LUM_R + cos * -LUM_R + sin * 0.143f, LUM_G + cos * (1 - LUM_G) + sin * 0.140f,
                LUM_B + cos * -LUM_B + sin * -0.283f, 0, 0,
                LUM_R + cos * -LUM_R + sin * -(1 - LUM_R), LUM_G + cos * -LUM_G + sin * LUM_G,
                LUM_B + cos * (1 - LUM_B) + sin * LUM_B, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static float clamp(int value, int limit) {
        // Example: 250 with limit 100 gives 100.
        return Math.max(-limit, Math.min(limit, value));
    }
}
