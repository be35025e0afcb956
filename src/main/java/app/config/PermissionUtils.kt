/*
 * Exposes the AndroidX compat check as a static Java method; the call also returns false when the
 * permission was never requested.
 */
package app.config

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionUtils {

    /**
     * True when the user has already refused the permission once, so the reason should be
     * explained before asking again.
     */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
