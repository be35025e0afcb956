/*
 * Loads a PKCS12 key store from the stream EmbeddedPayload provides and opens it with the string
 * AppBuildConfig returns for "seed". From that store it builds X509 key managers and a TLS
 * SSLContext. configureSslClient runs these steps in that order and installs the resulting socket
 * factory on the supplied OkHttp builder. Any failure along the way is logged, and the builder is
 * then left without a custom socket factory.
 */
package app.client;

import android.content.Context;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

// Sets up client-certificate TLS from the bundled PKCS12 key store.
public class SslClientConfigurer {
    private static char[] getKeystorePassword(AppBuildConfig appBuildConfig) {
        // The same password opens both the store and the private keys inside it, so both must
        // share one password.
        return appBuildConfig.getString("seed").toCharArray();
    }

    private static KeyManager[] createKeyManagers(Context context, KeyStore keyStore, AppBuildConfig appBuildConfig) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
        keyManagerFactory.init(keyStore, getKeystorePassword(appBuildConfig));
        return keyManagerFactory.getKeyManagers();
    }

    private static SSLContext createSslContext(KeyManager[] keyManagers) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source make SSLContext use the platform's default
        // trust managers and SecureRandom, so only the client-key side is customised.
        sslContext.init(keyManagers, null, null);
        return sslContext;
    }

    public static void configureSslClient(Context context, AppBuildConfig appBuildConfig, OkHttpClient.Builder builder) {
        try {
            KeyStore keyStore = loadKeyStore(context, appBuildConfig);
            KeyManager[] keyManagers = createKeyManagers(context, keyStore, appBuildConfig);
            SSLContext sslContext = createSslContext(keyManagers);
            // Only this call changes the builder, and it runs last, so an exception in any earlier
            // step leaves the builder untouched.
            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException | KeyManagementException | UnrecoverableKeyException e) {
            Logger.error((Throwable)e, "Error while configuring Acme client");
        }
    }

    private static KeyStore loadKeyStore(Context context, AppBuildConfig appBuildConfig) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream inputStream = EmbeddedPayload.openStream(context);
        // KeyStore.load throws IOException when the password is wrong or the data is malformed,
        // which ends in the logged error above.
        keyStore.load(inputStream, getKeystorePassword(appBuildConfig));
        return keyStore;
    }
}
