/*
 * Builds the credentials settings repository on a plain, unencrypted shared preferences file,
 * which MobileCredentialsChecker reads to find a stored credential.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsCredentialInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository.CredentialsSettingsRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class MobileCredentialsSettingsRepositoryProvider(context: Context) {

    companion object {
        private const val PREFERENCE_NAME = "MOBILE_CREDENTIALS"
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file, and every provider
     * instance wraps the same named file.
     */
    val credentialsSettingsRepository: CredentialsSettingsRepository = CredentialsSettingsRepositoryImpl(
        SharedPrefsCredentialInfoDataSource(
            BasePreferencesAdapter(context.getSharedPreferences(PREFERENCE_NAME, 0))
        )
    )
}
