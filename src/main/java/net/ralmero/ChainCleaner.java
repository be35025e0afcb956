/*
 * Abstract step that turns a presented certificate chain into a verified one; forTrustManager
 * supplies the default implementation backed by the trust manager's accepted issuers.
 */
package net.ralmero;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class ChainCleaner {
    public static ChainCleaner forTrustManager(X509TrustManager trustManager) {
        // As okhttp's Platform.buildCertificateChainCleaner: a basic cleaner over the accepted issuers.
        return new BasicChainCleaner(new RootCertificateIndex(trustManager.getAcceptedIssuers()));
    }

    public abstract List clean(List chain, String hostname) throws SSLPeerUnverifiedException;
}
