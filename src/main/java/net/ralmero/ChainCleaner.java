package net.ralmero;

import B4.k_2;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class ChainCleaner {
    public static ChainCleaner forTrustManager(X509TrustManager trustManager) {
        // Construction is delegated entirely to k_2.m().
        return k_2.m().d(trustManager);
    }

    public abstract List clean(List chain, String hostname) throws SSLPeerUnverifiedException;
}
