/*
 * Walks the user through the location permission and the device location setting, then delivers
 * one location fix to callbacks that the caller supplies. requestLocation stores the granted and
 * not-granted callbacks, then checks the fine location permission, possibly after a rationale
 * dialog, and then the location setting. The permission launcher and the settings launcher feed
 * their results back into the same chain, which ends in a single high-accuracy update.
 * requestLocation must be called before any result arrives, because the callbacks are lateinit
 * fields that it sets. Both launchers are registered during construction or in onCreate, before
 * the fragment starts, as the activity result API requires.
 */
package it.galrivex.mobile.ecommerce.fragment

import callbacks.Action
import callbacks.LocationConsumer
import logging.Logger
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.R
import app.config.PermissionUtils
import app.location.ensureLocationEnabled
import app.location.hasLocationAccess

open class EnableLocationFragment : SoftInputModeFragment() {

    /**
     * Registered in onCreate, and its results go to onEnableLocationResult, so
     * requestEnableLocation must not run before onCreate.
     */
    private lateinit var enableLocationLauncher: ActivityResultLauncher<IntentSenderRequest>

    private lateinit var onLocationGranted: LocationConsumer
    private lateinit var onLocationNotGranted: Action

    private lateinit var fusedLocationServiceClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed. A granted or denied answer goes to onPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onPermissionResult(this, granted)
        }

    /**
     * Never reset, so requestEnableLocation starts the settings flow only once per fragment
     * instance. Later calls return without invoking either callback.
     */
    private var permissionRequested = false
    private val onLocationEnabled: Action = { handleLocationEnabled(this) }
    private val onLocationDisabled: Action = { handleLocationDisabled(this) }

    /**
     * Each call replaces the client and callback fields. With setMaxUpdates(1) the request
     * delivers at most one fix, on the main looper, and the callback also removes itself. A result
     * with no lastLocation leaves the consumer uncalled.
     */
    private fun requestSingleLocation(onLocationResult: LocationConsumer) {
        fusedLocationServiceClient =
            LocationServices.getFusedLocationProviderClient(requireContext())

        val request = LocationRequest.Builder(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            1_000L // requested interval (not strict)
        ).setMaxUpdates(1) // max 1 update
            .setWaitForAccurateLocation(true) // try to get good accuracy
            .build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)
                result.lastLocation?.let { onLocationResult.invoke(it) }
                fusedLocationServiceClient.removeLocationUpdates(this)
            }
        }

        fusedLocationServiceClient.requestLocationUpdates(
            request, locationCallback, Looper.getMainLooper()
        )
    }

    private fun shouldShowPermissionRationale(): Boolean {
        return PermissionUtils.shouldShowRationale(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled; any other result code invokes neither
     * callback.
     */
    private fun onEnableLocationResult(fragment: EnableLocationFragment, result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                fragment.onLocationEnabled.invoke()
            }

            Activity.RESULT_CANCELED -> {
                fragment.onLocationDisabled.invoke()
            }
        }
    }

    private fun handleLocationDisabled(fragment: EnableLocationFragment) {
        fragment.onLocationNotGranted.invoke()
        Logger.tag("LOCATION").log("Location services disabled")
    }

    /**
     * At this point the user has just turned location on, so a single fix is requested and
     * forwarded to the caller's granted callback.
     */
    private fun handleLocationEnabled(fragment: EnableLocationFragment) {
        fragment.requestSingleLocation(
            onLocationResult = { location ->
                notifyLocationGranted(
                    fragment,
                    location
                )
            })
        Logger.tag("LOCATION").log("Location services enabled")
    }


    private fun notifyLocationGranted(fragment: EnableLocationFragment, location: Location) {
        fragment.onLocationGranted.invoke(location)
    }

    private fun hasLocationPermission(): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }


    private fun requestLocationPermission() {
        permissionLauncher.launch(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun onPermissionResult(fragment: EnableLocationFragment, isGranted: Boolean) {

        // Matches the granted branch of requestLocation: a disabled location setting leads to the
        // settings flow, and otherwise one fix is requested. A denial goes straight to the
        // not-granted callback.
        if (isGranted) {
            val locationOk = hasLocationAccess(fragment.getBindingContext().context)
            if (!locationOk) {
                fragment.requestEnableLocation()
            } else {
                // Permission granted and location enabled: request a single location
                fragment.requestSingleLocation { location ->
                    notifyLocationGrantedAfterSettings(
                        fragment,
                        location
                    )
                }
            }
        } else {
            fragment.onLocationNotGranted.invoke()
        }
    }

    private fun notifyLocationGrantedAfterSettings(
        fragment: EnableLocationFragment,
        location: Location
    ) {
        fragment.onLocationGranted.invoke(location)
    }

    /**
     * Cancelling the dialog only dismisses it, so neither callback runs. The positive button
     * launches the permission request again.
     */
    private fun showPermissionRationaleDialog() {
        AlertDialog.Builder(
            requireContext(),
            R.style.Theme_MaterialComponents_Light_Dialog
        )
            .setTitle("Perch\u00e9 ci serve la posizione?")
            .setMessage("Per mostrarti i negozi vicino a te abbiamo bisogno di conoscere la tua posizione.")
            .setNegativeButton("Annulla") { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton("Modifica permessi") { dialog, _ ->
                dialog.dismiss()
                requestLocationPermission()
            }
            .setIcon(android.R.drawable.ic_dialog_map)
            .show()
    }

    private fun notifyLocationGrantedAfterCheck(fragment: EnableLocationFragment, l: Location) {
        fragment.onLocationGranted.invoke(l)
    }

    fun requestEnableLocation() {

        if (!permissionRequested) {
            permissionRequested = true
            // With no attached activity nothing happens, but permissionRequested is already true,
            // so the flow will not start on a later call either.
            activity?.let {
                ensureLocationEnabled(
                    activity = it,
                    enableLocationLauncher = enableLocationLauncher,
                    onLocationServicesEnabled = onLocationEnabled
                )
            }
        }
    }

    /**
     * For example, when the permission is held and location is on, the call goes straight to
     * requestSingleLocation. When the permission is missing and a rationale is needed, the dialog
     * shows first. When the permission is held but location is off, the call goes to
     * requestEnableLocation, whose outcome arrives in onEnableLocationResult.
     */
    fun requestLocation(
        onLocationGranted: LocationConsumer,
        onLocationNotGranted: Action
    ) {
        this.onLocationGranted = onLocationGranted
        this.onLocationNotGranted = onLocationNotGranted

        if (!hasLocationPermission()) {
            if (shouldShowPermissionRationale()) {
                showPermissionRationaleDialog()
            } else {
                requestLocationPermission()
            }
        } else {
            val locationOk = hasLocationAccess(getBindingContext().context)
            if (!locationOk) {
                requestEnableLocation()
            } else {
                // Permission granted and location enabled: request a single location
                requestSingleLocation { location ->
                    notifyLocationGrantedAfterCheck(
                        this,
                        location
                    )
                }
            }
        }
    }


    /**
     * Calls super before registering. Registering here still comes before the STARTED state, which
     * registerForActivityResult requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.enableLocationLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
                onEnableLocationResult(
                    this,
                    result
                )
            }
    }

}
