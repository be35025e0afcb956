/*
 * Exposes the notification drawable id of app.resources.R as a static int constant.
 */
package res;

import app.resources.R;

/** Drawable resource ids, read from the generated R. */
public abstract class Drawables {
    public static final int notificationIcon = R.drawable.notificationIcon;
}
