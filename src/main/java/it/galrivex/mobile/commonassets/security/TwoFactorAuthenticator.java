package it.galrivex.mobile.commonassets.security;

/**
 * Interface to implement Two Factor Authentication
 */
public interface TwoFactorAuthenticator {
    /**
     * Receives a URL; the token is read from its query string.
     */
    void captureToken(String queueitRedirectUrl);

    boolean hasToken();

    String getToken();
}
