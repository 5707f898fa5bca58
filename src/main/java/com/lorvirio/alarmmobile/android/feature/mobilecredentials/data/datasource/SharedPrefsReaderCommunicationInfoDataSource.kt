/*
 * Persists a ReaderCommunicationInfo as three string preferences, one per field, and reassembles
 * it on read.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsReaderCommunicationInfoDataSource(private val preferencesAdapter: BasePreferencesAdapter) :
    ReaderCommunicationInfoDataSource {

    override fun read(): ReaderCommunicationInfo? {
        val deviceId = preferencesAdapter.getString(DEVICE_ID, null)
        val kmd = preferencesAdapter.getString(KMD, null)
        val cp = preferencesAdapter.getString(CP, null)

        // Returns null unless all three keys hold a value, so a half-written record is treated as
        // absent.
        return if (deviceId == null || kmd == null || cp == null) {
            null
        } else {
            ReaderCommunicationInfo(deviceId, kmd, cp)
        }
    }

    /**
     * Each field goes under its own key, and read succeeds only after all three have been saved.
     */
    override fun save(value: ReaderCommunicationInfo) {
        preferencesAdapter.putString(DEVICE_ID, value.deviceId)
        preferencesAdapter.putString(KMD, value.kmd)
        preferencesAdapter.putString(CP, value.cp)
    }

    companion object {
        private const val DEVICE_ID = "device_id"
        private const val KMD = "kmd"
        private const val CP = "cp"
    }
}
