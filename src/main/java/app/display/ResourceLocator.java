/*
 * Looks up Android resource ids by name, trying a density-suffixed name first. The suffix is
 * computed only for Activity contexts, whose window manager provides the display metrics.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResourceLocator {
    // Prefers a density-specific variant (name + "_hdpi", ...) and falls back to the plain name.
    public static int getResourceId(Context context, String name, String defType) {
        Resources resources = context.getResources();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(name);
        stringBuilder.append(getDensitySuffix(context));
        // For "logo" as a drawable on a 240 dpi activity, this asks for "logo_hdpi" first.
        int identifier = resources.getIdentifier(stringBuilder.toString(), defType, context.getPackageName());
        // getIdentifier returns 0 when nothing matches, so the plain name is tried next; if that
        // is also missing, 0 is returned.
        if (identifier <= 0)
            identifier = context.getResources().getIdentifier(name, defType, context.getPackageName());
        return identifier;
    }

    private static String getDensitySuffix(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (context instanceof Activity) {
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int densityDpi = displayMetrics.densityDpi;
            // Only 120, 160, 213 and 240 dpi map to a suffix; any other density, such as 320 or
            // 480, yields "" and so the plain name.
            if (densityDpi == 120)
                return "_ldpi";
            if (densityDpi == 160 || densityDpi == 160)
                return "_mdpi";
            if (densityDpi == 240 || densityDpi == 213)
                return "_hdpi";
        }
        return "";
    }
}
