/*
 * Checks whether the app can use device location and asks the user to turn location on when it is
 * off. hasLocationAccess requires both the fine-location permission and isLocationEnabled.
 * isLocationEnabled reads the secure location mode on Android 10 and later, and asks
 * LocationManager about the GPS and network providers on older versions. ensureLocationEnabled is
 * asynchronous: it calls its callback only when the settings check succeeds, and otherwise hands a
 * resolution dialog to the launcher, whose result the caller must handle.
 */
@file:JvmName("LocationSettingsHelper")

package app.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse

fun hasLocationAccess(context: Context): Boolean {
    val haveLocationPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    val locationEnabled = isLocationEnabled(context)
    return haveLocationPermissions && locationEnabled
}

fun isLocationEnabled(context: Context): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // An unset mode defaults to LOCATION_MODE_OFF, so a missing setting counts as disabled.
        return Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
    } else {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider being on is enough to report location as enabled.
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }
}

fun ensureLocationEnabled(activity: Activity, enableLocationLauncher: ActivityResultLauncher<IntentSenderRequest>, onLocationServicesEnabled: () -> Unit) {
    val builder = LocationSettingsRequest.Builder()
        .addLocationRequest(LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10_000L).build())
    val client = LocationServices.getSettingsClient(activity)
    // The settings response is discarded; only the fact of success reaches the caller.
    val action: (LocationSettingsResponse) -> Unit = { onLocationServicesEnabled.invoke() }
    client.checkLocationSettings(builder.build()).addOnSuccessListener { action.invoke(it)
    }.addOnFailureListener { exception ->
        if (exception is ResolvableApiException) {
            try {
                // Wraps the resolution PendingIntent so the activity-result launcher can show the
                // enable-location dialog.
                val intentSenderRequest: IntentSenderRequest = exception.resolution.run { IntentSenderRequest.Builder(this).build() }
                enableLocationLauncher.launch(intentSenderRequest)
            } catch (ignored: IntentSender.SendIntentException) {
                // Ignore the error.
            }
        }
    }
}
