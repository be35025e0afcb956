/*
 * Rebuilds a server certificate chain from the leaf up to a trust anchor. At each step the trusted
 * root index is asked for the signer of the last certificate. If none is known, the remaining
 * presented certificates are searched for one whose subject matches the issuer and whose key
 * verifies the signature. The chain is returned once a self-signed trusted certificate is
 * appended, or when the presented certificates run out after a trusted one was reached; otherwise
 * SSLPeerUnverifiedException is thrown.
 */
package net.ralmero;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicChainCleaner extends ChainCleaner {
    private final IssuerIndex trustRootIndex;

    public BasicChainCleaner(IssuerIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * Comparing distinguished names first skips the signature check for certificates that cannot
     * be the issuer; a failed verification counts as not signed.
     */
    private boolean isSignedBy(X509Certificate toBeVerifiedCert, X509Certificate verifierCert) {
        boolean sameDN = toBeVerifiedCert.getIssuerDN().equals(verifierCert.getSubjectDN());
        boolean sameDNAndSigned = false;

        if (!sameDN) {
            return false;
        }

        try {
            toBeVerifiedCert.verify(verifierCert.getPublicKey());
            sameDNAndSigned = true;
        } catch (GeneralSecurityException e) {
        }

        return sameDNAndSigned;
    }

    @Override
    public List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        Deque queue = new ArrayDeque(chain);
        List signedChain = new ArrayList();
        signedChain.add(queue.removeFirst());
        boolean trustedCert = false;

        followUpCerts:
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) signedChain.get(signedChain.size() - 1);
            X509Certificate trustedVerifier = trustRootIndex.findTrustedIssuer(toVerify);

            // no trusted issuer known: look for the signer among the presented certificates
            if (trustedVerifier == null) {
                Iterator iterator = queue.iterator();

                while (iterator.hasNext()) {
                    X509Certificate unsignedCert = (X509Certificate) iterator.next();

                    if (isSignedBy(toVerify, unsignedCert)) {
                        iterator.remove();
                        signedChain.add(unsignedCert);
                        continue followUpCerts;
                    }
                }

                if (!trustedCert) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                } else {
                    return signedChain;
                }
            }

            // The trusted issuer is skipped only when the chain holds just the leaf and the leaf
            // is that anchor itself, so it is not listed twice.
            if (signedChain.size() > 1 || !toVerify.equals(trustedVerifier)) {
                signedChain.add(trustedVerifier);
            }

            if (isSignedBy(trustedVerifier, trustedVerifier)) {
                return signedChain;
            }

            trustedCert = true;
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + signedChain);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        boolean sameTrustRootIndex = other instanceof BasicChainCleaner
                && ((BasicChainCleaner) other).trustRootIndex.equals(trustRootIndex);

        return sameTrustRootIndex;
    }

    @Override
    public int hashCode() {
        return trustRootIndex.hashCode();
    }
}
