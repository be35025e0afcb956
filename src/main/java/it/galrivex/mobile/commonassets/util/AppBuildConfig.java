/*
 * Declares the read-only build settings that other code queries. The interface holds no logic, so
 * every value, including what a key lookup returns for an unknown key, comes from its
 * implementation.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * The build's fixed settings: version, build type, environment, endpoint and the configuration
 * values looked up by key (getConfigValue, getValue and getString are the same lookup).
 */
public interface AppBuildConfig {

    boolean isDebuggable();

    String getVersion();

    String getAppName();

    String getSecretValue();

    String getBuildType();

    String getSecondarySecret();

    String getEnvironment();

    String getVersionName();

    /**
     * The version code is an int, unlike the string version and version name.
     */
    int getVersionCode();

    boolean isRooted();

    String getConfigValue(String key);

    String getEndpoint();

    String getBaseUrl();

    String getClientType();

    String getSsoDomain();

    String getValue(String key);

    String getString(String key);

    String getRecaptchaSiteKey();

    boolean isOrientationUnlocked();

    boolean isRotationEnabled();

    boolean isCacheEnabled();

    boolean isJailbroken();

    boolean isValid();

    boolean isDebug();

    boolean isDebugBuild();
}
