/*
 * Static helpers for screen geometry. getScreenOrientation infers the device's natural orientation
 * from the current rotation and configuration. getRotationAngle combines that with the rotation to
 * produce an angle in degrees. The remaining helpers return the display size in pixels and convert
 * dp to pixels.
 */
package app.display;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayUtils {

    // Returns ORIENTATION_LANDSCAPE when the device's natural orientation is landscape, else ORIENTATION_PORTRAIT.
    public static int getScreenOrientation(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Configuration config = context.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // For example, a tablet held in landscape at ROTATION_0 reports landscape, while a phone
        // turned to ROTATION_90 with a landscape configuration falls through to portrait.
        if (((rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180) || config.orientation != Configuration.ORIENTATION_LANDSCAPE)
                && ((rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270) || config.orientation != Configuration.ORIENTATION_PORTRAIT))
            return Configuration.ORIENTATION_PORTRAIT;
        return Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getRotationAngle(Context context){
        if (context != null) {
            Display screen = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenOrientation = DisplayUtils.getScreenOrientation(context);
            int deviceRotation = screen.getRotation();
            // Natural-landscape devices map rotations 0, 90, 180 and 270 to 0, 270, 180 and 90.
            // Natural-portrait devices map them to 90, 0, 270 and 180.
            switch(deviceRotation){
                case Surface.ROTATION_90:
                    if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
                        return 270;
                    return 0;

                case Surface.ROTATION_180:
                    if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
                        return 180;
                    return 270;

                case Surface.ROTATION_270:
                    if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
                        return 90;
                    return 180;

                case Surface.ROTATION_0:
                if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
                    return 0;
                // A portrait device at ROTATION_0 breaks out to the final return of 90, as does a
                // null context or an unrecognised rotation value.
                break;
            }

        }
        return 90;
    }

    public static Point getDisplaySize(Context context){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Width and height are reported in pixels.
        return new Point(display.getWidth(), display.getHeight());
    }

    public static int dpToPx(Context context, int dp){
        // Adding 0.5 before truncation rounds to the nearest pixel, for example 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
