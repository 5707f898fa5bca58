/*
 * Persists a CredentialInfo as a single long preference, using -1 to mark that no value is stored.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsCredentialInfoDataSource(
    private val preferencesAdapter: BasePreferencesAdapter,
) : CredentialInfoDataSource {
    /**
     * A stored value of exactly -1 reads the same as a missing key, so saving an id of -1 reads
     * back as null.
     */
    override fun read(): CredentialInfo? =
        preferencesAdapter.getLong(CREDENTIAL_ID_KEY, -1L).takeIf { it != -1L }?.let { CredentialInfo(it) }

    override fun save(value: CredentialInfo) {
        preferencesAdapter.putLong(CREDENTIAL_ID_KEY, value.globalDeviceId)
    }

    companion object {
        private const val CREDENTIAL_ID_KEY = "global_device_id"
    }
}
