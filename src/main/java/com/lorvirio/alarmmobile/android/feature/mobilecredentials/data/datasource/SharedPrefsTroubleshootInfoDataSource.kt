/*
 * Keeps two troubleshooting values in preferences: a checksum string and a flag recording whether
 * reader communication succeeded.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsTroubleshootInfoDataSource(private val preferencesAdapter: BasePreferencesAdapter) :
    TroubleshootInfoDatasource {
    override fun readDidCommunicate(): Boolean {
        // This is false until saveDidCommunicate has stored a value.
        return preferencesAdapter.getBoolean(SUCCESSFUL_COMM_KEY, false)
    }

    override fun saveDidCommunicate(didCommunicate: Boolean) {
        preferencesAdapter.putBoolean(SUCCESSFUL_COMM_KEY, didCommunicate)
    }

    override fun read(): String {
        // The result is never null; it falls back to "0000" when no checksum has been saved.
        return preferencesAdapter.getString(CHECKSUM_KEY, "0000")
    }

    override fun save(value: String) {
        preferencesAdapter.putString(CHECKSUM_KEY, value)
    }

    companion object {
        private const val CHECKSUM_KEY = "checksum"
        private const val SUCCESSFUL_COMM_KEY = "communicated_ok"
    }
}
