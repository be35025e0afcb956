/*
 * Supplies the headers sent with each request and takes header values back from responses, through
 * the KeyValueStore methods getAll, putAll and put. The constructor captures app, OS and device
 * facts once. getAll rebuilds the map on every call and adds the two-factor token, the queue
 * token, its validity and the user token only when their stores hold them. Incoming values pass
 * from putAll to put, which stores the user token encrypted in secureStore and forwards the two
 * validity values to queueItTokenStore.
 */
package app.headers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.collection.ArrayMap;

import siren.KeyValueStore;

import it.galrivex.mobile.commonassets.security.CredentialStore;
import it.galrivex.mobile.commonassets.security.QueueTokenManager;
import it.galrivex.mobile.commonassets.security.TwoFactorAuthenticator;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.commonassets.util.ObjectUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import logging.Logger;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RequestHeaders implements KeyValueStore {

    private final SharedPreferences preferences;
    private final CredentialStore secureStore;

    private final String userAgent;
    private final String installationId;
    private final String osVersion;
    private final String deviceModel;
    private final String appVersionName;
    private final String appVersionCode;
    /**
     * Leads the user agent; field initializers run before the constructor body, so buildUserAgent
     * already sees this value.
     */
    public final String appId = "MECOM3";
    private final String clientType;

    private final Context appContext;
    private final String locale;

    private final DeviceType deviceType;

    private final TwoFactorAuthenticator twoFactorAuthStore;
    private final QueueTokenManager queueItTokenStore;

    public RequestHeaders(Context context,
                          DisplayMetrics displayMetrics,
                          SharedPreferences privatePreferences,
                          CredentialStore secureStore,
                          AppBuildConfig buildData,
                          TwoFactorAuthenticator twoFactorAuthStore,
                          QueueTokenManager queueItTokenStore) {
        this.appContext = context.getApplicationContext();
        this.preferences = privatePreferences;
        this.secureStore = secureStore;
        this.appVersionName = buildData.getVersionName();
        this.appVersionCode = String.valueOf(buildData.getVersionCode());
        this.locale = defaultLocale();

        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are set and must not rely on them.
        this.deviceType = resolveDeviceType(this.appContext, displayMetrics);
        this.installationId = buildData.getValue("X-Installation-Identifier");

        // Must follow the appContext assignment, since buildUserAgent reads both versions from the
        // package manager through it.
        this.userAgent = buildUserAgent();

        this.osVersion = osVersion();
        this.deviceModel = Build.MODEL + " (" + Build.PRODUCT + ")";
        this.clientType = buildData.getClientType();

        this.twoFactorAuthStore = twoFactorAuthStore;

        this.queueItTokenStore = queueItTokenStore;
    }

    private String defaultLocale() {
        return Locale.getDefault().toString();
    }

    private String osVersion() {
        return ObjectUtils.firstNonNull(Build.VERSION.RELEASE, "0.0.0");
    }

    /**
     * Returns null both when no token is stored and when decrypting fails, which is only logged,
     * so callers cannot tell the two cases apart.
     */
    private String readUserToken() {
        try {
            byte[] token = secureStore.get("X-User-Token");
            if (token != null) {
                return new String(token, "UTF-8");
            }
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            Logger.error(e, "Cannot decrypt user token");
        }

        return null;
    }

    private String buildUserAgent() {
        // Version name 2.1 and code 45 give "MECOM3 - Android - 2.1 (45)"; MessageFormat formats
        // the number by locale, so a code of 12345 shows as "12,345" in an English locale.
        return MessageFormat.format("{0} - Android - {1} ({2})", appId, getVersionName(appContext), getVersionCode(appContext));
    }

    // Hook called after a new user token has been stored.
    protected void onTokenChanged(String headerName, String prevValue, String newValue) {
    }

    public enum DeviceType {
        TABLET, SMARTPHONE
    }

    /**
     * Values are expected to be List<String>. For each of the three known names only the first
     * element reaches put, and missing or empty lists are skipped. Other keys are ignored, and a
     * value that is not a List fails the cast.
     */
    @Override
    public void putAll(Map map) {
        List<String> newUsertoken = (List<String>) map.get("X-User-Token");
        if (newUsertoken != null && !newUsertoken.isEmpty()) {
            put("X-User-Token", newUsertoken.get(0));
        }

        List<String> queueItTokenValiditySeconds = (List<String>) map.get("x-queueittoken-validity");
        if (queueItTokenValiditySeconds != null && !queueItTokenValiditySeconds.isEmpty()) {
            put("x-queueittoken-validity", queueItTokenValiditySeconds.get(0));
        }

        List<String> queueItTokenValidityRenew = (List<String>) map.get("x-queueittoken-validity-renew");
        if (queueItTokenValidityRenew != null && !queueItTokenValidityRenew.isEmpty()) {
            put("x-queueittoken-validity-renew", queueItTokenValidityRenew.get(0));
        }
    }

    @Override
    public void put(String key, String value) {
        // Only these three keys have an effect; any other key is dropped.
        if ("X-User-Token".equals(key)) {
            try {
                String oldToken = readUserToken();
                // A null value never clears the token, and an unchanged one is not rewritten; if
                // the old token cannot be read it is null, so any non-null value counts as new.
                if (value != null && !value.equals(oldToken)) {
                    byte[] newToken = value.getBytes("UTF-8");
                    secureStore.store("X-User-Token", newToken);
                    // Reached only when store returned without throwing; oldToken may be null
                    // here.
                    onTokenChanged("X-User-Token", oldToken, value);
                }
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                Logger.error(e, "Secure store of the token failed");
            }
        } else if ("x-queueittoken-validity".equals(key)) {
            queueItTokenStore.setValidity(value);
        } else if ("x-queueittoken-validity-renew".equals(key)) {
            queueItTokenStore.refreshTimestamp(value);
        }
    }

    @Override
    public Map getAll() {
        Map headers = new ArrayMap();
        headers.put("User-Agent", userAgent);
        headers.put("Cache-Control", "no-store,no-cache");
        headers.put("X-Installation-Identifier", installationId);
        headers.put("X-OS-Name", "ANDROID");
        headers.put("X-OS-Version", osVersion);
        headers.put("X-Device-Type", deviceType.name());
        headers.put("X-APP-Version", appVersionName);
        headers.put("X-APP-Build", appVersionCode);
        headers.put("X-Client-Type", clientType);
        headers.put("X-Device-Model", deviceModel);
        // Looked up on every call; when the setting is absent the value is null and is still put
        // in the map.
        headers.put("X-Device-Description", Settings.Global.getString(appContext.getContentResolver(), Settings.Global.DEVICE_NAME));

        if (twoFactorAuthStore.hasToken()) {
            headers.put("X-Token-2FA", twoFactorAuthStore.getToken());
        }

        if (queueItTokenStore.hasToken()) {
            headers.put("X-queueittoken", queueItTokenStore.getToken());
        }

        // Checked apart from hasToken, so the validity header can be sent without a queue token.
        if (queueItTokenStore.hasFiniteValidity()) {
            headers.put("x-queueittoken-validity", queueItTokenStore.getValiditySeconds());
        }

        // Decrypted on each call; a null or empty result, including one from a failed read, leaves
        // the header out.
        String token = readUserToken();
        if (!StringUtils.isNullOrEmpty(token)) {
            headers.put("X-User-Token", token);
        }
        return headers;
    }

    /**
     * Any device that DeviceUtils does not report as a tablet counts as SMARTPHONE.
     */
    protected DeviceType resolveDeviceType(Context context, DisplayMetrics displayMetrics) {
        if (DeviceUtils.isTablet(context, displayMetrics)) {
            return DeviceType.TABLET;
        }
        return DeviceType.SMARTPHONE;
    }

    /**
     * Returns -1 when the package lookup fails, and that number then ends up in userAgent.
     */
    public int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().
                    getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * An empty string on failure, which userAgent then shows as the version.
     */
    public String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
