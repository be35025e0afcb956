/*
 * Contract for cookie consent storage: pending values are staged in a map and flushed, flags and
 * permissions are read back, and saved policy and execution versions are added to request header
 * maps.
 */
package it.galrivex.mobile.ecommerce.component;

import java.util.Map;

public interface CookieConsentRepository {

    void flushPending();

    void clearExpired();

    Boolean readFlag(String key);

    boolean isPerformanceAllowed();

    void setPolicyVersion(String version);

    void putValue(String key, String value);

    void applyConfig(Map storeConfigMap);

    void setCookieMap(Map cookieMap);

    Map addVersions(Map networkChecksumMap);

    void setExecutionVersion(String version);

    boolean isTargetingAllowed();

    void clearCookieMap();

    Map getCookieMap();
}
