/*
 * Decrypts Base64 text from the web services using AES in CBC mode with PKCS5 padding. The key is
 * the hex-decoded general secret from VersionUtils, and the IV is the hex-decoded string built
 * from STATIC_IV. If decryption fails, the error is logged and the input is returned unchanged.
 */
package com.lorvirio.alarmmobile.android.util

import android.util.Base64

import com.lorvirio.alarmmobile.core.util.BaseLogger

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import net.java.truelicense.obfuscate.ObfuscatedString

object MobileWebServicesDecryptor {

    private val STATIC_IV =  longArrayOf(-8783329780121180427, 4729872384321872616, -3378114866879593975, -8489861802668101813, 3054356351370013676)

    @JvmStatic
    fun decrypt(itemToDecrypt: String): String {
        // Empty input is returned as is, before any key material is loaded.
        if (itemToDecrypt.isEmpty()) {
            return itemToDecrypt
        }

        val generalSecret = VersionUtils.getGeneralSecret()
        val clearTextKey = ObfuscatedString(STATIC_IV).toString()

        val message = generalSecret
        val iv = clearTextKey

        val keyBytes = Converter.hexStringToByteArray(message)
        val ivBytes = Converter.hexStringToByteArray(iv)

        // This decode runs outside the try, so input that is not valid Base64 throws to the caller
        // instead of being returned.
        val messageToDecrypt = Base64.decode(itemToDecrypt, Base64.NO_WRAP)

        val key = SecretKeySpec(keyBytes, "AES")

        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            val ivParamSpec = IvParameterSpec(ivBytes)
            cipher.init(Cipher.DECRYPT_MODE, key, ivParamSpec)

            // The first byte gives the offset at which the plain text starts.
            val decrypted = cipher.doFinal(messageToDecrypt)
            // A first byte of 3 drops bytes 0 to 2. An empty result or a negative offset throws,
            // and the catch then returns the input.
            val decToHex = decrypted.copyOfRange(decrypted[0].toInt(), decrypted.size)
            String(decToHex)

        } catch (e: Exception) {
            BaseLogger.e(e.message)
            itemToDecrypt
        }
    }
}
