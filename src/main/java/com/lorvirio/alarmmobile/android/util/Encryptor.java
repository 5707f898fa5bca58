package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import net.java.truelicense.obfuscate.ObfuscatedString;

/**
 * Class that manages encryption relating to the settings provider.
 *
 * Encrypts values with an RSA key kept in the AndroidKeyStore, generating the key pair
 * the first time it is missing. If the key store cannot be set up, mEncryptionUsable is
 * false and obfuscation is used instead of encryption.
 */
public class Encryptor {

    private static final String KEY_STORE_ALIAS = "adcSettingsKey";
    /**
     * Doubles as the cipher transformation name and as the tag isSecure and decrypt look for;
     * values stored under a different prefix would not be recognised and decrypt would return them
     * as is.
     */
    private static final String ENCRYPTED_PREFIX = "RSA/ECB/PKCS1Padding:";
    private static final String OBFUSCATED_PREFIX = "OBF:";
    private static final String HASHED_PREFIX = "Hashed:";
    /**
     * Separates salt hex from digest hex; verifyHash splits on it and expects exactly three parts,
     * the prefix before its trailing colon counting as the first.
     */
    private static final String STORED_VALUE_DELIMITER = ":";

    private KeyStore mKeyStore;
    /**
     * True only when the constructor got through without an exception; encrypt checks it, decrypt
     * does not.
     */
    private boolean mEncryptionUsable;

    public Encryptor(Context context) {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) opens the AndroidKeyStore, which takes no stream or password.
            mKeyStore.load(null);

            // The pair is generated only when the alias is missing, so later constructions reuse
            // the stored key and values encrypted earlier stay decryptable.
            if (!mKeyStore.containsAlias(KEY_STORE_ALIAS)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // Certificate validity runs thirty years from now.
                end.add(Calendar.YEAR, 30);

                final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(KEY_STORE_ALIAS)
                        .setSubject(new X500Principal("CN=App Cert, O=Example Org"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();

                final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                keyPairGenerator.initialize(spec);
                // generateKeyPair stores the pair in the key store under the alias; the returned
                // pair itself is not needed.
                keyPairGenerator.generateKeyPair();
            }

            mEncryptionUsable = true;
        } catch (Exception e) {
            // Any failure, including one during key generation, leaves RSA disabled, and encrypt
            // then produces the OBF: form.
            mEncryptionUsable = false;
            BaseLogger.e(e, "Exception during EncryptionUtils initialization");
        }
    }

    private boolean isEncrypted(String plainText) {
        return plainText.startsWith(ENCRYPTED_PREFIX);
    }

    private boolean isObfuscated(String plainText) {
        return plainText.startsWith(OBFUSCATED_PREFIX);
    }

    public boolean isHashed(String hashedText) {
        return hashedText.startsWith(HASHED_PREFIX);
    }

    /**
     * Determines whether text has been properly encrypted or obfuscated.
     * Note that it is possible for text to still be encrypted and thus return true
     * here if this Encryptor is no longer usable when it is used to decrypt.
     * @param maybeEncrypted possibly encrypted or obfuscated text
     * @return whether text has been encrypted or obfuscated
     */
    public boolean isSecure(String maybeEncrypted) {
        return isEncrypted(maybeEncrypted) || isObfuscated(maybeEncrypted);
    }

    public String hash(String plainText) {

        // Empty input and already hashed text come back unchanged, so hashing twice yields the
        // same string.
        if (BaseStringUtils.isNullOrEmpty(plainText) || isHashed(plainText)) {
            return plainText;
        }

        try {
            final SecureRandom random = new SecureRandom();
            final byte[] randomBytes = new byte[16];
            // A fresh 16-byte salt per call makes the same text hash differently each time;
            // verifyHash reads the salt back out of the result.
            random.nextBytes(randomBytes);

            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(randomBytes);
            // The digest covers the salt bytes followed by the UTF-8 text.
            final byte[] hashedBytes = md.digest(plainText.getBytes(StandardCharsets.UTF_8));

            // Result is Hashed:, the hex of the 16-byte salt, a colon, then the hex of the 64-byte
            // SHA-512 digest.
            return HASHED_PREFIX +
                    BaseStringUtils.toHex(randomBytes) + STORED_VALUE_DELIMITER +
                    BaseStringUtils.toHex(hashedBytes);

        } catch (final NoSuchAlgorithmException ex) {
            //Fallback to encryption
            BaseLogger.e(ex, "Exception while hashing");
            // The fallback result carries an encrypted or OBF: prefix instead of Hashed:, so
            // isHashed is false for it and verifyHash rejects it.
            return encrypt(plainText);
        }
    }

    /**
     * Encrypts text if there is a valid AndroidKeyStore, and if not, obfuscate the text.
     * @param plainText unencrypted or unobfuscated text
     * @return encrypted or obfuscated text
     */

    public String encrypt(String plainText) {
        // Null, empty and already prefixed input pass through, so encrypting twice does not nest.
        if (BaseStringUtils.isNullOrEmpty(plainText) || isSecure(plainText)) {
            return plainText;
        } else if (!mEncryptionUsable) {
            //Fallback to obfuscation
            return obfuscate(plainText);
        }

        try {
            final Cipher cipher = getEncryptCipher();

            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(plainText.getBytes("UTF-8"));
            // Closing the stream runs the cipher's final step; without close the RSA block would
            // never reach outputStream.
            cipherOutputStream.close();

            // Base64.DEFAULT wraps lines and ends with a newline; decrypt decodes with the same
            // flag.
            final String encrypted = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);

            return ENCRYPTED_PREFIX + encrypted;
        } catch (final Exception e) {
            //Fallback to obfuscation
            BaseLogger.e(e, "Exception while encrypting");
            // Any failure here, such as text too long for one RSA block or a missing key, yields
            // the OBF: form instead of an exception.
            return obfuscate(plainText);
        }
    }

    private Cipher getEncryptCipher()
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, KeyStoreException,
            UnrecoverableEntryException {

        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        // Encryption uses only the public key from the stored certificate; Pie and later read it
        // with getCertificate, older versions through the PrivateKeyEntry.
        if (BaseVersionUtils.isVersionAtLeastPie()) {
            cipher.init(Cipher.ENCRYPT_MODE, mKeyStore.getCertificate(KEY_STORE_ALIAS).getPublicKey());
        } else {
            final KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)mKeyStore.getEntry(KEY_STORE_ALIAS, null);
            cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
        }

        return cipher;
    }

    private Cipher getDecryptCipher()
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, NoSuchPaddingException,
            InvalidKeyException {

        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        // Decryption needs the private key held in the key store; Pie and later fetch it with
        // getKey, older versions from the PrivateKeyEntry.
        if (BaseVersionUtils.isVersionAtLeastPie()) {
            final PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(KEY_STORE_ALIAS,null);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
        } else {
            final KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)mKeyStore.getEntry(KEY_STORE_ALIAS, null);
            cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
        }

        return cipher;
    }

    private String obfuscate(String plainText) {
        final long []longs = ObfuscatedString.array(plainText);
        StringBuilder obfuscatedString = new StringBuilder(OBFUSCATED_PREFIX);
        for (int i=0 ; i < longs.length; ++i) {
            if (i > 0) {
                obfuscatedString.append(";");
            }
            obfuscatedString.append(longs[i]);
        }

        return obfuscatedString.toString();
    }

    /**
     * Verifies a plaintext password against a hash string.
     *
     * @param plaintext  The plaintext password
     * @param hashString The hash string
     *
     * @return True if the password matches the salted hash, false otherwise.
     */
    public boolean verifyHash(String plaintext, String hashString) {
        // Missing input, or a stored value without the Hashed: prefix, never matches.
        if (BaseStringUtils.isNullOrEmpty(plaintext) || BaseStringUtils.isNullOrEmpty(hashString) || !isHashed(hashString)) {
            return false;
        }

        // A well-formed value splits into prefix, salt hex and digest hex; any other count is
        // treated as malformed and fails.
        String[] hashArray = hashString.split(STORED_VALUE_DELIMITER);
        if (hashArray.length != 3) {
            return false;
        }

        // Reusing the stored salt reproduces the exact digest input hash() used, so matching text
        // gives identical hex.
        byte[] salt = BaseStringUtils.fromHex(hashArray[1]);

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(salt);
            byte[] plaintextHashed = md.digest(plaintext.getBytes(StandardCharsets.UTF_8));

            // Compare our newly-hashed password to what's stored in the setting string.
            return BaseStringUtils.toHex(plaintextHashed).equals(hashArray[2]);
        } catch (final NoSuchAlgorithmException ex) {
           // Without SHA-512 nothing can be checked, so the match fails.
           return false;
        }
    }

    /**
     * Decrypts encrypted or obfuscated text.
     * @param maybeEncrypted possibly encrypted or obfuscated text
     * @return unencrypted or unobfuscated text
     */
    public String decrypt(String maybeEncrypted) throws AlarmException {
        // Null, empty or text with neither known prefix is treated as plain and returned as is.
        if (BaseStringUtils.isNullOrEmpty(maybeEncrypted)  || !isSecure(maybeEncrypted)) {
            return maybeEncrypted;
        } else if (isObfuscated(maybeEncrypted)) {
            // OBF: values decode without the key store, even when mEncryptionUsable is false;
            // malformed numbers throw NumberFormatException rather than AlarmException, since this
            // runs outside the try.
            return deobfuscate(maybeEncrypted);
        }

        try {

            final Cipher cipher = getDecryptCipher();

            final CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(
                            maybeEncrypted.substring(ENCRYPTED_PREFIX.length()),
                            Base64.DEFAULT)),
                    cipher);
            final ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // Bytes are read one at a time until end of stream; CipherInputStream runs the
            // cipher's final step once the underlying stream is exhausted.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte)nextByte);
            }

            // The collected Byte objects are unboxed into an array for the UTF-8 String
            // constructor.
            final byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (final Exception e) {
            BaseLogger.e(e, "Exception while decrypting");
            // Every failure, such as a missing key or corrupt data, surfaces as AlarmException
            // with no partial text.
            throw new AlarmException("Exception while decrypting");
        }
    }

    private String deobfuscate(String maybeObfuscated) {
        String []longStrings = maybeObfuscated
                .substring(OBFUSCATED_PREFIX.length())
                .split(";");

        long []longs = new long[longStrings.length];
        for (int i=0; i < longs.length; ++i) {
            longs[i] = Long.parseLong(longStrings[i]);
        }

        return new ObfuscatedString(longs).toString();
    }
}
