/*
 * Registers a JCA provider named "AndroidKeyStore" that makes AES keys by alias and keeps them in
 * memory for the test JVM. Generator and Store share the static KEYS map: Generator puts each key
 * it makes under the alias read from the spec, and every Store instance reads, adds and deletes
 * entries in that same map. A key made through the KeyGenerator is therefore found by alias
 * through any KeyStore of this provider. install must run before the app first asks for the
 * provider.
 */
package it.galrivex.mobile.ecommerce;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's key store (the JCA provider "AndroidKeyStore"), which Robolectric does not have: AES keys
 * made by alias (KeyGenParameterSpec) and kept in memory, so the app's encrypted preferences (androidx.security.crypto
 * over Tink) keep what the app writes, as on a device. Test use only.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    /**
     * Static and shared, so keys outlive any KeyStore object and any load call: a key stays until
     * engineDeleteEntry removes it or the JVM ends.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        // JCA looks the provider up by this name, and the two entries map service and algorithm to
        // class names that it instantiates by reflection, so Generator and Store must stay public
        // with a no-argument constructor.
        super("AndroidKeyStore", "1.0", "Android key store stand-in (tests)");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Installs the provider once for the test JVM. */
    static synchronized void install() {
        // The name check keeps repeated calls, one per test class, from adding a second copy;
        // addProvider appends at the lowest preference, so KeyGenerator "AES" asked for without a
        // provider name still comes from the JVM's own providers.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** KeyGenerator "AES": the spec's alias and size (read by name: the spec is an Android class of the sandbox). */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * 256 bits unless a spec or engineInit(int) sets another size; 256 / 8 gives a 32-byte
         * key.
         */
        private int size = 256;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {
                // Any spec with getKeystoreAlias and getKeySize works; one without them ends in
                // InvalidAlgorithmParameterException. The boxed int from invoke is why the cast is
                // to Integer.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            size = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // The key bytes come from a fresh SecureRandom; the random handed to engineInit is not
            // used.
            byte[] bytes = new byte[size / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Without a spec the alias is null and the key is only returned, so the Store cannot
            // find it.
            if (alias != null) {
                KEYS.put(alias, key);
            }
            return key;
        }
    }

    /** KeyStore "AndroidKeyStore": the keys by alias; it holds no certificates. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // A held alias reports the current time, not when it was made; an unknown alias gives
            // null.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("only secret keys");
            }
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("only secret keys");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("no certificates");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * KeyStore.load must be called before use; it changes nothing here, since the keys live in
         * KEYS.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
