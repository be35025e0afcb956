package it.galrivex.mobile.commonassets.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import x.a_2;

public class DrawableUtils {

    /**
     * Given a vector drawable, recolor it using the color resource, then return the tinted result/
     * @param activity
     * @param drawableId the vector ressource id
     * @param colorId the color id for the color
     * @return a tinted version of the drawable
     */
    public static Drawable createTintedDrawable(CommonBaseActivity activity, int drawableId, @ColorRes int colorId) {
        Drawable result = v.h_2.e(activity.getResources(), drawableId, activity.getTheme());
        result = a_2.r(result);
        @ColorInt int colorInt = ContextCompat.getColor(activity, colorId);
        a_2.n( result ,   colorInt);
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
                color = Color.parseColor(rawValue);
            } catch (IllegalArgumentException e) {
                G4.a_2.f(e, "Color %s in not recognized", rawValue);
            }
        }
        return color;
    }
}
