/*
 * Provides two drawable and color helpers. One loads a drawable resource with the activity's theme
 * and tints it with a color resource. The other turns a color string into an int and reports
 * failure as null instead of throwing.
 */
package it.galrivex.mobile.commonassets.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import logging.Logger;

public class DrawableUtils {

    /**
     * Given a vector drawable, recolor it using the color resource, then return the tinted result/
     * @param activity
     * @param drawableId the vector ressource id
     * @param colorId the color id for the color
     * @return a tinted version of the drawable
     */
    public static Drawable createTintedDrawable(CommonBaseActivity activity, int drawableId, @ColorRes int colorId) {
        Drawable result = ResourcesCompat.getDrawable(activity.getResources(), drawableId, activity.getTheme());
        // Wrapping lets DrawableCompat apply the tint consistently across API levels.
        result = DrawableCompat.wrap(result);
        @ColorInt int colorInt = ContextCompat.getColor(activity, colorId);
        // With the default tint mode, the shape's alpha is kept and its color is replaced by
        // colorInt.
        DrawableCompat.setTint( result ,   colorInt);
        return result;
    }

    /**
     * parse a color int from a string
     * @param rawValue
     * @return the color, or null when the value is missing or not recognized
     */
    public static Integer parseColor(@Nullable String rawValue) {
        Integer color = null;
        if (rawValue != null) {
            try {
                // Accepts "#RRGGBB", "#AARRGGBB" and named colors; "#FF0000" gives 0xFFFF0000. An
                // unknown value throws, is logged below, and leaves color null.
                color = Color.parseColor(rawValue);
            } catch (IllegalArgumentException e) {
                Logger.e(e, "Color %s in not recognized", rawValue);
            }
        }
        return color;
    }
}
