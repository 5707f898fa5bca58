package com.lorvirio.alarmmobile.android.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Used to decrypt passwords
 *
 */
@Deprecated
public class PasswordDecryptor
{
    /**
     * Performs the decryption
     *
     * @param dataToDecrypt - byte[] that represents the cipher text
     * @param secretKey - the secret key used for decryption
     * @param initVector - the initialization vector
     * @return - String representation of the decrypted password
     *
     * @throws Exception - just punt any exceptions up the stack and rely on the caller
     *                     to handle them
     */
    public String decrypt(byte[] dataToDecrypt, SecretKey secretKey, byte[] initVector) throws Exception
    {
        //setup the decryption
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // The IV must be the one used to encrypt. A wrong key or IV usually makes doFinal throw a
        // padding exception rather than return garbage.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(initVector));

        //decrypt the password
        byte[] bytesForPassword = cipher.doFinal(dataToDecrypt);

        //the first byte denotes how many leading bytes to strip off
        int bytesFromIndexZero = ((int) bytesForPassword[0]);
        byte[] password;
        // The offset counts from index 0 and includes the count byte itself. For example, a first
        // byte of 3 returns bytes 3 and on. The byte is signed, so values above 127 become
        // negative and make copyOfRange throw.
        password = Arrays.copyOfRange(bytesForPassword, bytesFromIndexZero, bytesForPassword.length);

        //return a readable password to the caller
        return new String(password, "UTF-8");
    }
}
