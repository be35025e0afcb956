/*
 * Supplies the app's build and runtime configuration. Fixed values such as version, build type and
 * environment are returned as literals. Encoded constants are passed through
 * AesCipher.decryptSafely on every request. The app name, application context, installation id and
 * rooted flag are captured once in the constructor. getConfigValue maps a small set of keys to
 * these values, and getValue and getString both route through it.
 */
package it.galrivex.mobile.ecommerce.core;

import app.resources.StringIds;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import app.security.AesCipher;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.UUID;

import javax.inject.Inject;

public class EcommerceAppBuildConfig implements AppBuildConfig {

    /**
     * Encoded values are decoded on each getter call. No field ever holds the decoded text.
     */
    private final String secretValue_ = "3070F25A1D81E2480B8DF0BBFDEAC4B8C356B01CA09219E4746046B5F9A44DC4B8D354E26B036210767F85367249273C";
    private final String secondarySecretValue_ = "70481EE4F10F43C11FEEE15BB17F85407640F221EF8F9B6751A18D23C8B3244F";

    private final String appName;
    private final Context appContext;
    private final boolean rooted;
    private final String installationId;

    @Inject
    public EcommerceAppBuildConfig(Context context, SharedPreferences prefs) {
        // Only the application context is kept, so this object does not retain the context it was
        // given.
        this.appContext = context.getApplicationContext();
        this.appName = context.getString(StringIds.appName);
        // The installation id is read or created once here. Later lookups through
        // INSTALLATION_ID_KEY return this cached value without touching preferences again.
        this.installationId = getOrCreateInstallationId(prefs);
        // Root detection runs once at construction. isRooted and isJailbroken both return this
        // stored result.
        this.rooted = checkRooted();
    }

    private boolean checkRooted() {
        return CommonUtils.isRooted();
    }

    @Override
    public boolean isDebuggable() {
        return false;
    }

    @Override
    public String getVersion() {
        return "3.0.2";
    }

    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public String getSecretValue() {
        return AesCipher.decryptSafely(secretValue_);
    }

    @Override
    public String getBuildType() {
        return "release";
    }

    @Override
    public String getSecondarySecret() {
        return AesCipher.decryptSafely(secondarySecretValue_);
    }

    @Override
    public String getEnvironment() {
        return "production";
    }

    @Override
    public String getVersionName() {
        return "3.0.2";
    }

    @Override
    public int getVersionCode() {
        return 302005;
    }

    @Override
    public boolean isRooted() {
        return this.rooted;
    }

    private static final String seedValue = "FAE31AEE5E92427E2964F5E91BF08ACE0C6389A646419EECC152B9E8096713116150DDB342A0CE1A37C75899CD3FBE35";

    //region Endpoints
    private static final String localhost_endpointValue = "A04034DC3436EA5BEF3389AE3F8429CF44A073BD36D64E65E0DE0EE3249BF0B75043B310E4841C6C866D97D0DD213F68C41F4EDF570033630A48FE1D45FD9069";
    private static final String production_endpointValue = "A04034DC3436EA5BEF3389AE3F8429CF44A073BD36D64E65E0DE0EE3249BF0B75043B310E4841C6C866D97D0DD213F68C41F4EDF570033630A48FE1D45FD9069";
    //endregion

    //region App configuration keys
    private static final String SCANDIT_KEY = "9EAF1F69B905D877A53E5347916850B3FE703E6469173446CE1F01843B5A6C21C7409DD20DEC9ED0C7585A501D3F8575";

    /**
     * These are the keys getConfigValue understands. INSTALLATION_ID_KEY also names the preference
     * entry where getOrCreateInstallationId stores the id.
     */
    public static final String SCANDIT_KEY_ID = "SCANDIT_KEY";
    public static final String INSTALLATION_ID_KEY = "X-Installation-Identifier";
    private static final String ROOT_ENDPOINT = "ROOT_ENDPOINT";
    private static final String SEED = "seed";
    /**
     * System property naming the endpoint when the encoded one cannot be decoded.
     */
    public static final String ENDPOINT_PROPERTY = "ecommerce.endpoint";
    //endregion

    @Override
    public String getConfigValue(String key) {
        // A null key and any key outside the four cases both end at the final return null.
        if (key != null) {
            switch (key) {
                case SCANDIT_KEY_ID:
                    return AesCipher.decryptSafely(SCANDIT_KEY);
                case ROOT_ENDPOINT:
                    // The rootEndpointFormat resource serves as the format string and getEndpoint
                    // supplies its argument, so the root URL follows whatever endpoint is in
                    // effect.
                    return String.format(appContext.getResources().getString(StringIds.rootEndpointFormat), this.getEndpoint());
                case INSTALLATION_ID_KEY:
                    return installationId;
                case SEED:
                    return AesCipher.decryptSafely(seedValue);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public String getEndpoint() {
        // the localhost endpoint is returned as it is, any other one is decrypted
        if ("production".toLowerCase() == "localhost") {
            return localhost_endpointValue;
        }
        // The endpoint is decoded again on each call. getBaseUrl, getSsoDomain, isValid and the
        // ROOT_ENDPOINT lookup each trigger this decoding.
        String endpoint = AesCipher.decryptSafely(production_endpointValue);
        if (StringUtils.isNullOrEmpty(endpoint)) {
            // Without the key nothing decodes: the endpoint is then the one the start command or
            // the tests set (the stand-in server on this machine).
            endpoint = System.getProperty(ENDPOINT_PROPERTY);
        }
        // When decoding gives nothing and the system property is unset, the result is null.
        // isValid then reports false.
        return endpoint;
    }

    @Override
    public String getBaseUrl() {
        // The base URL is identical to the endpoint.
        return getEndpoint();
    }

    /**
     * The SSO bootstrap runs on the same host as the endpoint.
     */
    @Override
    public String getSsoDomain() {
        return getEndpoint();
    }

    @Override
    public String getClientType() {
        return "APP";
    }

    @Override
    public String getValue(String key) {
        // getValue and getString are plain aliases of getConfigValue and follow the same null
        // rules.
        return getConfigValue(key);
    }

    @Override
    public String getString(String key) {
        return getConfigValue(key);
    }

    // No reCAPTCHA site key is part of this build.
    @Override
    public String getRecaptchaSiteKey() {
        return null;
    }

    @Override
    public boolean isOrientationUnlocked() {
        return false;
    }

    @Override
    public boolean isRotationEnabled() {
        return false;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public boolean isJailbroken() {
        // isJailbroken reports the same cached root check as isRooted.
        return isRooted();
    }

    // A build without an endpoint cannot load anything.
    @Override
    public boolean isValid() {
        return !StringUtils.isNullOrEmpty(getEndpoint());
    }

    @Override
    public boolean isDebug() {
        return isDebuggable();
    }

    @Override
    public boolean isDebugBuild() {
        // getBuildType always returns "release", so this returns false.
        return "debug".equals(getBuildType());
    }

    /**
     * Called from the constructor. An empty stored value is treated the same as a missing one.
     */
    protected String getOrCreateInstallationId(SharedPreferences prefs) {
        String installationIdentifier = prefs.getString(
                EcommerceAppBuildConfig.INSTALLATION_ID_KEY, "");
        if (StringUtils.isNullOrEmpty(installationIdentifier)) {
            // The random UUID is stored with apply, so every later construction reads this same id
            // back instead of generating a new one.
            installationIdentifier = UUID.randomUUID().toString();
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString(EcommerceAppBuildConfig.INSTALLATION_ID_KEY, installationIdentifier);
            prefsEditor.apply();
        }
        return installationIdentifier;
    }
}
