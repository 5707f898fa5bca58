/*
 * Exposes credential settings by pairing a debug feature flag for the NFC preference with the
 * CredentialInfo held by its data source, which it passes through unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository

import com.lorvirio.alarmmobile.android.debug.DebugFeature
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.CredentialInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository

class CredentialsSettingsRepositoryImpl(private val credentialDataSource: CredentialInfoDataSource) :
    CredentialsSettingsRepository {

    /**
     * The NFC preference comes only from the debug flag, not from stored data, and
     * CredentialsStateManager still drops NFC when the device lacks support.
     */
    override fun preferNfc(): Boolean = DebugFeatureFlags.isFeatureEnabled(DebugFeature.MOBILE_CREDENTIAL_USE_NFC)

    /**
     * This is null when the data source has nothing stored, which the state manager turns into
     * CREDENTIALS_NOT_FOUND.
     */
    override fun getCredential(): CredentialInfo? = credentialDataSource.read()

    override fun saveCredential(credentialInfo: CredentialInfo) {
        credentialDataSource.save(credentialInfo)
    }
}
