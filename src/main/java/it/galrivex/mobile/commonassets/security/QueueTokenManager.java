/*
 * Contract that QueueManager fulfils: capture a queue token from a redirect URL, track its
 * lifetime from header strings, expose it and add it to headers.
 */
package it.galrivex.mobile.commonassets.security;

import java.util.Map;

public interface QueueTokenManager {
    void captureToken(String queueitRedirectUrl);

    boolean hasToken();

    void refreshTimestamp(String s);

    void setValidity(String s);

    Map addTokenHeader(Map headers);

    String getValiditySeconds();

    boolean hasFiniteValidity();

    String getToken();
}
