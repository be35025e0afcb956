/*
 * Shows a selectable order list and writes device coordinates into the binder as the "lat" and
 * "lon" properties. Each loaded entity goes through applyGpsState, and so does each resume unless
 * permission was just denied. applyGpsState stops updates when the entity turns GPS off, then
 * either posts a GPS alert dialog taken from the entity or asks Dexter for location permissions.
 * When permissions are granted, the coordinates are cleared and updates start if the provider is
 * enabled; otherwise the entity's GPS settings dialog is shown. A denial writes -1,-1 and sets a
 * flag. Selections from the activity are copied into the binder, and a "startGps" child event asks
 * for permissions again.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.actions.ChildEventDecorator;
import app.databinding2.BindingContext;
import app.siren.ui.SirenEntityNavigator;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.Manifest;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import logging.Logger;

import it.galrivex.mobile.commonassets.location.LocationSource;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@Navigation.Factory(value = "lightdriveOrderSelection",
    parentDatabindingEnabled = true
)
public class LightDriveOrderSelectionFragment extends GenericListWithFooterButtonFragment implements EcommerceActivity.SelectionListener {

    /**
     * Set in createListView and returned by getRecyclerView.
     */
    RecyclerView recyclerView;

    @Inject
    LocationSource locationProvider;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Non-null only while updates run: startLocationUpdates sets it and stopLocationUpdates clears
     * it.
     */
    private CoordinatesCallback locationListener;

    /**
     * Set when permissions are refused. onResume reads it and resets it to false, so it skips
     * exactly one resume check; onCreate also starts it at false.
     */
    private boolean permissionDenied;

    /**
     * Gives the provider the entity's accuracy first. If the provider is disabled, it shows the
     * first embedded entity of "gpsSettingsWrapper" as a dialog; with no wrapper, or an empty one,
     * nothing is shown and no updates start.
     */
    private void checkLocationAvailability(ISirenEntity entity) {
        Criteria criteria = buildCriteria(GpsSettings.parseAccuracy(entity));

        locationProvider.setCriteria(criteria);

        if (!locationProvider.isEnabled()) {
            ISirenEntity binding = entity.getChildrenByName("gpsSettingsWrapper", ISirenEntity.class);

            if (binding != null && !binding.getEmbeddedEntities().isEmpty()) {
                showGpsDialog(CollectionUtils.getFirstOrNull(binding.getEmbeddedEntities()));
            }
        }
        else {
            startLocationUpdates();
        }
    }

    /**
     * Only horizontal accuracy is set; speed, altitude and bearing are not required, and providers
     * that cost money are excluded.
     */
    private Criteria buildCriteria(int accuracy) {
        Criteria criteria = new Criteria();
        criteria.setHorizontalAccuracy(accuracy);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);

        return criteria;
    }

    private void applyGpsState(ISirenEntity entity) {
        // The null check skips the stop when no updates are running.
        if (!GpsSettings.isGpsEnabled(entity) && locationListener != null) {
            stopLocationUpdates();
        }

        // The permission request runs only when no alert dialog was posted, so this path never
        // starts both at once.
        if (!showGpsAlertIfNeeded(entity)) {
            requestPermissionsIfEnabled(entity);
        }
    }

    /**
     * Returns true only when the alert was posted. That needs GPS enabled, the alert enabled, no
     * stored "gpsAlertEnabled" preference key, and a "gpsAlertWrapper" child with at least one
     * embedded entity. Any failed condition returns false, and the caller then requests
     * permissions.
     */
    private boolean showGpsAlertIfNeeded(ISirenEntity entity) {
        boolean alreadyShown = sharedPreferences.contains("gpsAlertEnabled");
        boolean gpsAlertEnabled = GpsSettings.isGpsAlertEnabled(entity);
        boolean gpsEnabled = GpsSettings.isGpsEnabled(entity);

        if (alreadyShown || !gpsAlertEnabled || !gpsEnabled) {
            return false;
        }

        ISirenEntity binding = entity.getChildrenByName("gpsAlertWrapper", ISirenEntity.class);

        if (binding != null && !binding.getEmbeddedEntities().isEmpty()) {
            ISirenEntity dlgEntity = CollectionUtils.getFirstOrNull(binding.getEmbeddedEntities());

            showGpsDialog(dlgEntity);
            return true;
        }

        return false;
    }

    private void requestPermissionsIfEnabled(ISirenEntity lightDriveOrderSelectionEntity) {
        if (GpsSettings.isGpsEnabled(lightDriveOrderSelectionEntity)) {
            requestLocationPermissions(lightDriveOrderSelectionEntity);
        }
    }

    /**
     * Navigation to the dialog entity is posted through the binder rather than run at once.
     * Without a host activity nothing is shown.
     */
    private void showGpsDialog(ISirenEntity dlgEntity) {
        CommonBaseActivity hostActivity = getHostActivity();

        if (hostActivity != null) {
            BindingContext binder = getBinder();

            binder.post(() -> {
                SirenEntityNavigator dialogNavigator = new SirenEntityNavigator(hostActivity, dlgEntity);
                dialogNavigator.navigate(null, Collections.EMPTY_MAP);
            });
        }
    }

    /**
     * The provider is stopped unconditionally; the listener is detached and cleared only if one
     * was registered.
     */
    private void stopLocationUpdates() {
        locationProvider.stop();

        if (locationListener != null) {
            locationProvider.removeListener(locationListener);
            locationListener = null;
        }
    }

    /**
     * Requests coarse and fine location together. The listener gets the entity so that, once both
     * permissions are granted, it can continue with checkLocationAvailability. Dexter errors are
     * only logged.
     */
    private void requestLocationPermissions(ISirenEntity lightDriveOrderSelectionEntity) {
        Dexter.withActivity(getHostActivity())
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(new PermissionsListener(this, lightDriveOrderSelectionEntity))
            .withErrorListener(dexterError -> Logger.d(dexterError.toString()))
            .check();
    }

    /**
     * Any earlier listener is removed first, so only one CoordinatesCallback stays registered, and
     * the new one writes into the current binder.
     */
    private void startLocationUpdates() {
        stopLocationUpdates();

        locationListener = new CoordinatesCallback(getBinder());
        locationProvider.addListener(locationListener, true);
        locationProvider.start();
    }

    public static void clearCoordinates(BindingContext binder) {
        binder.setProperty("lat", null, false);
        binder.setProperty("lon", null, false);
    }

    /**
     * Values are stored as strings through String.valueOf: for example 45.5 becomes "45.5", and
     * the -1 written on denial becomes "-1.0".
     */
    public static void putCoordinates(BindingContext binder, double lat, double lon) {
        binder.setProperty("lat", String.valueOf(lat), false);
        binder.setProperty("lon", String.valueOf(lon), false);
    }

    public void setPermissionDenied(boolean permissionDenied) {
        this.permissionDenied = permissionDenied;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);

        ISirenEntity lightDriveOrderSelectionEntity = getSirenEntity();

        // Only a ChildEvent named "startGps" triggers a new permission request, and only once an
        // entity is available.
        if (lightDriveOrderSelectionEntity != null &&
                event instanceof ChildEventDecorator.ChildEvent &&
                ((ChildEventDecorator.ChildEvent) event).getChildName().equals("startGps")) {
            requestLocationPermissions(lightDriveOrderSelectionEntity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPermissionDenied(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates and the event subscription last only while the fragment is resumed;
        // onResume registers the subscription again and reapplies the GPS state.
        stopLocationUpdates();
        getHostActivity().unregisterEventSubscriber(this, ChildEventDecorator.ChildEvent.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().registerEventSubscriber(this, ChildEventDecorator.ChildEvent.class);

        ISirenEntity lightDriveOrderSelectionEntity = getSirenEntity();

        if (!permissionDenied && lightDriveOrderSelectionEntity != null) {
            applyGpsState(lightDriveOrderSelectionEntity);
        }
        else {
            // The resume right after a denial skips applyGpsState and only resets the flag, so the
            // next resume checks again.
            setPermissionDenied(false);
        }
    }

    @Override
    public void onSelectionChanged(Set selectedValues) {
        BindingContext binder = getBinder();

        // Each element is treated as a String-to-String map entry and written to the binder under
        // its key.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) selectedValues) {
            binder.setProperty(entry.getKey(), entry.getValue(), false);
        }
    }

    @Override
    protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity navigationResultEntity) {
        super.onNavigableEntity(navigableEntity, navigationResultEntity);

        applyGpsState(navigationResultEntity);
    }

    @Override
    public View createListView(LayoutInflater inflater, ViewGroup container) {
        final View rootView = inflater.inflate(LayoutIds.fragment_lightdrive_order_selection, container, false);

        this.recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.lightdrive_order_list);

        return rootView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Passes location fixes to the binder captured when updates started. A change in provider
     * status restarts the permission flow with that binder's entity.
     */
    private class CoordinatesCallback implements LocationSource.LocationCallback2 {
        private final BindingContext binding;

        CoordinatesCallback(BindingContext binding) {
            this.binding = binding;
        }

        @Override
        public void onLocationUpdate(double lat, double lon) {
            LightDriveOrderSelectionFragment.putCoordinates(binding, lat, lon);
        }

        @Override
        public void onProviderStatusChanged() {
            requestLocationPermissions(binding.getEntity());
        }
    }

    /**
     * A static class that keeps the fragment in a field, together with the entity that was current
     * when the request began.
     */
    private static class PermissionsListener implements MultiplePermissionsListener {

        private final LightDriveOrderSelectionFragment fragment;
        private final ISirenEntity entity;

        PermissionsListener(LightDriveOrderSelectionFragment fragment, ISirenEntity entity) {
            this.fragment = fragment;
            this.entity = entity;
        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            // The rationale step shows nothing and continues straight to the system request.
            permissionToken.continuePermissionRequest();
        }

        @Override
        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            BindingContext binder = fragment.getBinder();

            if (multiplePermissionsReport.areAllPermissionsGranted()) {

                // Coordinates are cleared before availability is checked, so earlier values do not
                // remain while waiting for a new fix.
                clearCoordinates(binder);
                fragment.checkLocationAvailability(entity);
            }
            else {
                fragment.setPermissionDenied(true);
                fragment.stopLocationUpdates();
                // A denial is recorded in the binder as -1 for both values.
                putCoordinates(binder, -1, -1);
            }
        }
    }

    /**
     * Reads GPS options from the entity's properties, with a fixed default for each missing value.
     */
    private abstract static class GpsSettings {

        static int parseAccuracy(ISirenEntity entity) {
            String gpsAccuracy = entity.getPropertiesAsMap().get("gpsAccuracy");

            if (gpsAccuracy != null) {
                // Matching ignores case, so "high" maps to ACCURACY_HIGH; a missing or
                // unrecognised value falls through to ACCURACY_LOW.
                switch (gpsAccuracy.toUpperCase()) {
                    case "HIGH":
                        return Criteria.ACCURACY_HIGH;
                    case "MEDIUM":
                        return Criteria.ACCURACY_MEDIUM;
                    case "LOW":
                        return Criteria.ACCURACY_LOW;
                    default:
                }
            }

            return Criteria.ACCURACY_LOW;
        }

        static boolean isGpsAlertEnabled(ISirenEntity entity) {
            String gpsAlertEnabled = entity.getPropertiesAsMap().get("gpsAlertEnabled");

            // false is the default handed to ParseUtils, so the alert is off unless the entity
            // enables it.
            return ParseUtils.parseBoolean(gpsAlertEnabled, false);
        }

        static boolean isGpsEnabled(ISirenEntity entity) {
            String parameter = entity.getPropertiesAsMap().get("gpsEnabled");

            // true is the default here, so GPS counts as on unless the entity turns it off.
            return ParseUtils.parseBoolean(parameter, true);
        }
    }

}
