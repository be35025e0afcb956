/*
 * Calls a configuration-check endpoint at most once per configured interval. checkConfiguration
 * reads the entity stored under "settings" in the SirenCache and builds a URL from the app base
 * URL plus that entity's checkConfigurationResource. It compares the current time with the last
 * call time kept in default shared preferences, using checkConfigurationDays as the interval. When
 * the call is due, it fills in the push and location placeholders and navigates to the URL through
 * the SirenNavigator with the cache bypassed. The time of each call is then written back to the
 * same preference key, which gates the next check.
 */
package it.galrivex.mobile.ecommerce.component;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import cache.SirenCache;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import java.io.IOException;

import javax.inject.Inject;

import siren.io.SirenParseException;

import androidx.core.app.NotificationManagerCompat;

public class EcommerceSettingsUrlHandler extends ContextWrapper implements ComponentMarker {

    @Inject
    protected SirenNavigator sirenNavigator;
    /**
     * Cache that holds the settings entity; it is read again on every check.
     */
    private SirenCache settingsStore;
    private AppBuildConfig baseUrlProvider;
    /**
     * Default shared preferences of this context; they hold the last call time in milliseconds
     * under settings-last-call-time-key.
     */
    private SharedPreferences preferences=null;

    @Inject
    public EcommerceSettingsUrlHandler(Context context, SirenCache settingsStore,
                                       AppBuildConfig baseUrlProvider) {
        super(context);
        // This wrapper is used as the context, so super(context) must run before this line.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.settingsStore = settingsStore;
        this.baseUrlProvider = baseUrlProvider;
    }

    /**
     * Puts "true" or "false" in place of #PUSHVALUE# and #LOCATIONVALUE#. For example,
     * "a?p=#PUSHVALUE#" becomes "a?p=true" when notifications are enabled.
     */
    private String replacePlaceholders(String link) {
        String linkResult = link.replace("#PUSHVALUE#", String.valueOf(isPushEnabled()));
        linkResult = linkResult.replace("#LOCATIONVALUE#", String.valueOf(isLocationEnabled()));
        return linkResult;
    }

    /**
     * The link has the nextPage rel and the BYPASS_CACHE strategy name as its class type.
     */
    private ISirenLink buildNextPageLink(String link) {
        return ISirenLink.Builder.builder().href(link).addRel("nextPage").addClassType(INavigableEntity.Strategy.BYPASS_CACHE.name()).build();
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Location counts as enabled when either the GPS provider or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean isPushEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * Returns null when there is no settings entity or it has no property map.
     */
    private String getCheckDays(ISirenEntity settings) {
        if (settings != null && settings.getPropertiesAsMap() != null) {
            return settings.getPropertiesAsMap().get("checkConfigurationDays");
        }

        return null;
    }

    private String getCheckResource(ISirenEntity settings) {
        if (settings != null && settings.getPropertiesAsMap() != null) {
            return settings.getPropertiesAsMap().get("checkConfigurationResource");
        }

        return null;
    }

    private ISirenEntity loadSettingsEntity() throws IOException, SirenParseException {
        SirenCache.Entry entry = settingsStore.getEntry("settings");

        // A missing cache entry gives null instead of an exception.
        return entry!=null?(ISirenEntity) entry.getValue():null;
    }

    private void navigate(ISirenLink link, INavigableEntity.Strategy strategy) {
        sirenNavigator.handleAction("settings-request-tag");
        SimpleNavigationRequest request =
                SimpleNavigationRequest.Builder.create()
                .withLink(link)
                .withStrategy(strategy)
                .withTag("settings-request-tag")
                .withFlag(false)
                .build();
        sirenNavigator.navigate(request);
    }

    /**
     * The parsed value times 1000 ms is added to the stored last call time, which is 0 if no call
     * was ever made. For example, "60" with a last call at 1,000,000 ms gives a next call time of
     * 1,060,000 ms, and the check is due only once the clock is strictly past that. A null or
     * non-numeric value throws; the exception is caught and the check counts as not due.
     */
    private boolean isCheckDue(String days) {
        try {
            long RATE_INTERVAL_MILLIS = Long.valueOf(days) * 1000;
            long lastCallTime = preferences.getLong("settings-last-call-time-key", 0);
            long nextCallTime = lastCallTime+RATE_INTERVAL_MILLIS;
            long currentTime = System.currentTimeMillis();

            if (currentTime>nextCallTime) {
                return true;
            }
        } catch(Exception ex) {;}

        return false;
    }

    public void checkConfiguration(INavigableEntity navigableEntity, ISirenEntity loadedEntity) {
        try {
            ISirenEntity settings = loadSettingsEntity();
            String linkHref = baseUrlProvider.getBaseUrl()+getCheckResource(settings);
            // With no settings entity the days value is null, so the check is never due and
            // nothing is sent.
            if (isCheckDue(getCheckDays(settings))) {
                linkHref = replacePlaceholders(linkHref);
                ISirenLink link = buildNextPageLink(linkHref);
                navigate(link, INavigableEntity.Strategy.BYPASS_CACHE);
                // The timestamp is saved only after navigate has been called. A cache read or
                // parse failure therefore keeps the previous time, and the check is tried again on
                // the next call.
                preferences.edit()
                        .putLong("settings-last-call-time-key", System.currentTimeMillis())
                        .apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SirenParseException e) {
            e.printStackTrace();
        }
    }
}
