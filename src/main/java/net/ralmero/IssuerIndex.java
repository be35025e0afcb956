package net.ralmero;

import java.security.cert.X509Certificate;

/**
 * Index of trusted certificates: finds the trusted certificate that issued and signed a given one.
 */
public interface IssuerIndex {
    /** The trusted certificate that signed {@code cert}, or null when none did. */
    X509Certificate findTrustedIssuer(X509Certificate cert);
}
