package com.lorvirio.alarmmobile.android.testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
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
 * The phone's key store ("AndroidKeyStore"), which a device's framework installs in every app process and
 * Robolectric does not: AES keys made for an alias (KeyGenParameterSpec) and kept in memory for the process.
 * The encrypted preferences of the mobile credentials (androidx.security, Tink) need it. Install it before the
 * app's screens start, as the host does.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "the phone's key store, in memory");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    /** Installs the key store once for the process. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** The keys by alias. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            KEYS.put(alias, new SecretKeySpec(key, "AES"));
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("no certificates");
        }

        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** An AES key of the spec's size, kept under the spec's alias. */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private String mAlias;
        private int mKeySize = 256;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // KeyGenParameterSpec, read by its getters (the app's and this class's loaders may differ)
            try {
                mAlias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                mKeySize = size > 0 ? size : mKeySize;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not a key spec of the phone's key store: " + params, e);
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            mKeySize = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[mKeySize / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (mAlias != null) {
                KEYS.put(mAlias, key);
            }
            return key;
        }
    }
}
