/*
 * Recolors one GradientDrawable layer inside a LayerDrawable resource and sets the result as the
 * view's background. Nothing changes if the resource or the layer id is missing. A resource or
 * layer of a different drawable type fails the casts.
 */
package it.galrivex.mobile.commonassets.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

public class LayerColorUtils {
    public static void setLayerColor(int color, View view, Context context, int rDrawableId, int rLayerId) {
        LayerDrawable drawable = (LayerDrawable) ContextCompat.getDrawable(context, rDrawableId);
        if (drawable != null) {
            // Mutating first keeps the color change from spreading to other drawables loaded from
            // the same resource.
            drawable.mutate();
            GradientDrawable itemShape = (GradientDrawable) drawable.findDrawableByLayerId(rLayerId);
            if (itemShape != null) {
                itemShape.setColor(color);
                view.setBackground(drawable);
            }
        }
    }
}
