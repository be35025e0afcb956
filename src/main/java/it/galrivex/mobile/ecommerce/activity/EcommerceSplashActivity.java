/*
 * Splash screen that bootstraps the app by loading the root entity. getLinkForConnection builds a
 * cache-bypassing self link to a bootstrap URL. That URL is an SSO endpoint when the launch
 * intent's data host is sso, and the configured root endpoint otherwise. Request headers pass
 * through the base class, then the cookie repository's addVersions, then a filter that keeps only
 * non-null string entries. When the configuration response arrives, onConfiguration hands the root
 * entity and any queued hrefs to the startup resolver before the base class continues.
 */
package it.galrivex.mobile.ecommerce.activity;

import tracking.PerformanceTracker;

import app.http.ForegroundExecutor;
import app.resources.DrawableResources;
import resources.StringResources;

import logging.Logger;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.security.CredentialStore;
import it.galrivex.mobile.commonassets.ui.activity.TouchSplashActivity;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;
import it.galrivex.mobile.ecommerce.component.StartupResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class EcommerceSplashActivity extends TouchSplashActivity {
    @Inject
    AppBuildConfig appBuildConfig;
    @Inject
    StartupResolver startupHandler;
    @Inject
    CookieConsentRepository cookiesManager;
    @Inject
    @Siren.Foreground
    ForegroundExecutor httpClient;
    @Inject
    EncryptedSharedPreferencesManager encryptedSharedPreferences;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    CredentialStore credentialsManager;
    @Inject
    PerformanceTracker performanceTracker;

    /**
     * Count of bootstrap attempts so far, exposed through getAttempts and setAttempts.
     * retriesUsedUp reports true only when it equals exactly 2.
     */
    private int bootstrapRetryCount = 0;
    boolean started = false;

    /**
     * Only the host of the intent data is checked, case-insensitively. Any other host, missing
     * data or a missing intent falls back to the ROOT_ENDPOINT config value.
     */
    private String getBootstrapUrl() {
        String bootstrapUrl;
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uriData = intent.getData();
            String path = uriData.getHost();
            if (path.equalsIgnoreCase("sso")) {
                bootstrapUrl = buildSsoUrl(uriData);
            } else {
                bootstrapUrl = getDefaultUrl();
            }
        } else {
            bootstrapUrl = getDefaultUrl();
        }
        return bootstrapUrl;
    }

    /**
     * Returns a new mutable map holding only entries whose key and value are both non-null, and
     * logs once for each skipped entry. A null input yields an empty map. Values must be Strings,
     * because the cast throws ClassCastException otherwise.
     */
    private Map copyHeaders(Map in) {
        Map h = new HashMap<String, String>();
        if (in != null) {
            Set<String> keySet = (Set<String>) in.keySet();
            for (String key : keySet) {
                if (key != null && in.get(key) != null) {
                    h.put(key, (String) in.get(key));
                } else {
                    Logger.log("Root headers error");
                }
            }
        }
        return h;
    }

    private String getDefaultUrl() {
        return appBuildConfig.getConfigValue("ROOT_ENDPOINT");
    }

    /**
     * The sso_endpoint string is formatted with the SSO domain, and its query is then replaced by
     * the incoming URI's raw encoded query, so percent-escapes pass through unchanged. For
     * example, an incoming query a=1%202 ends up on the endpoint as a=1%202.
     */
    private String buildSsoUrl(Uri uri) {
        String ssoDomain = appBuildConfig.getSsoDomain();
        String formattedPushServiceEndpoint = String.format(getResources().getString(StringResources.sso_endpoint), ssoDomain);
        Uri serviceEndpoint = Uri.parse(formattedPushServiceEndpoint);
        return serviceEndpoint.buildUpon().encodedQuery(uri.getEncodedQuery()).toString();
    }

    protected void checkAppVersion() {
        if (!appBuildConfig.isOrientationUnlocked()) {
            DeviceUtils.applyTabletOrientation(this);
        }
    }

    @Override
    public void onConfiguration(ISirenUseCasesExecutor.SirenResponse response) {
        // This is null when the intent carries no such extra, and it is passed on as is.
        ArrayList hrefsToNavigateSequentially =
                getIntent().getParcelableArrayListExtra("hrefsToNavigateSequentially");
        // The resolver gets the root entity before super.onConfiguration lets the base class move
        // on.
        startupHandler.resolveStartup((ISirenEntity) response.getResponse(), hrefsToNavigateSequentially);
        super.onConfiguration(response);
    }

    @Override
    protected ISirenLink getLinkForConnection(ConnectivityListener.ConnectivityState state) {
        ISirenLink myLink;
        // The connectivity state is not consulted, so the same link is built for every state.
        String override = getBootstrapUrl();
        Logger.log("bootstrap endpoint: %s", override);

        myLink = ISirenLink.Builder.builder()
                .href(override)
                .addRel("self")
                .addClassType(INavigableEntity.Strategy.BYPASS_CACHE.name())
                .headersAsRawMap(getHeaders())
                .build();

        return myLink;
    }

    @Override
    protected int getAttempts() {
        return bootstrapRetryCount;
    }

    @Override
    public boolean isEntityHandled(ISirenEntity entity, INavigableEntity navigable) {
        // A response counts as handled only when its class type contains root.
        return entity.getClassType().contains("root");
    }

    @Override
    protected Map getHeaders() {
        // Order matters: addVersions adds to the base headers first, then copyHeaders drops null
        // entries into a fresh map. Callers therefore get a map separate from the one addVersions
        // returned.
        Map headers = super.getHeaders();
        headers = cookiesManager.addVersions(headers);
        headers = copyHeaders(headers);
        return headers;
    }

    @Override
    protected int getLogoResId() {
        return DrawableResources.splash_logo;
    }

    @Override
    protected boolean retriesUsedUp() {
        Logger.log("isBootStrapRetryCompleted() - %s", bootstrapRetryCount);
        // Exact comparison: counts 0 and 1 give false, and 2 gives true.
        return bootstrapRetryCount == 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAppVersion();

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so earlier versions skip
        // the check. The request is made only while the permission is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check if the permission is granted
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                // The permission is not granted, so we ask permission to the user.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
    }

    @Override
    protected void onResume() {
        // Expired cookies are cleared before the base resume logic runs.
        cookiesManager.clearExpired();
        super.onResume();
    }

    @Override
    protected void loadConfiguration() {
        launchRoot();
    }

    @Override
    public void onOffline(ISirenUseCasesExecutor.INavigationRequest res) {
        // No error entity is passed, only the navigable component of the request that could not go
        // out.
        handleLoadError(null, res.getNavigableComponent());
    }

    @Override
    protected void setAttempts(int attempts) {
        bootstrapRetryCount = attempts;
    }

}
