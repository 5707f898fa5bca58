/*
 * Builds, on first access, a preferences adapter over encrypted shared preferences, with keys and
 * values encrypted under a master key held in the Android Keystore.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class MobileCredentialsEncryptionProvider(
    private val context: Context
) {

    companion object {
        private const val ENCRYPTED_PREFERENCES_NAME = "bW9iaWxlIGNyZWRlbnRpYWxz"
    }

    /**
     * Being lazy, key creation and file opening happen on the first read, and later reads on this
     * instance reuse the same adapter.
     */
    val encryptedStorage: BasePreferencesAdapter by lazy {
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        val sharedPreferences = EncryptedSharedPreferences.create(
            ENCRYPTED_PREFERENCES_NAME,
            masterKey,
            context.applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        BasePreferencesAdapter(sharedPreferences)
    }
}
