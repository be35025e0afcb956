/*
 * Static shortcuts that resolve a color state list or a drawable from a resource id, delegating to
 * ContextCompat and AppCompatResources respectively, so callers need not pick a compat class
 * themselves.
 */
package app.drawables;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public abstract class ResourceUtils {
    public static ColorStateList getColorStateList(Context context, int colorId) {
        return ContextCompat.getColorStateList(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return AppCompatResources.getDrawable(context, drawableId);
    }
}
