/*
 * Indexes trusted root certificates by subject name, so a certificate's issuer is found by looking
 * up its issuer name and then checking which candidate's public key verifies its signature.
 * Several roots may share a subject; they are kept in insertion order, and equal ones are stored
 * once. Equality and hash follow the index contents.
 */
package net.ralmero;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class RootCertificateIndex implements IssuerIndex {
    private final Map certsBySubject = new LinkedHashMap();

    public RootCertificateIndex(X509Certificate... rootCerts) {
        for (X509Certificate cert : rootCerts) {
            X500Principal principal = cert.getSubjectX500Principal();
            Set signedCerts = (Set) certsBySubject.get(principal);
            if (signedCerts == null) {
                signedCerts = new LinkedHashSet(1);
                certsBySubject.put(principal, signedCerts);
            }

            signedCerts.add(cert);
        }
    }

    @Override
    public X509Certificate findTrustedIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set signedCerts = (Set) certsBySubject.get(issuer);
        if (signedCerts == null) {
            return null;
        } else {
            Iterator iterator = signedCerts.iterator();

            while (iterator.hasNext()) {
                X509Certificate signedCert = (X509Certificate) iterator.next();
                PublicKey publicKey = signedCert.getPublicKey();

                try {
                    cert.verify(publicKey);
                    return signedCert;
                } catch (Exception e) {
                }
            }

            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        return other instanceof RootCertificateIndex && ((RootCertificateIndex) other).certsBySubject.equals(certsBySubject);
    }

    @Override
    public int hashCode() {
        return certsBySubject.hashCode();
    }
}
