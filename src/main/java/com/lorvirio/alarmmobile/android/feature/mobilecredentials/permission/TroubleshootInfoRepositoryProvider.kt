/*
 * Assembles a troubleshooting info repository from its own private preferences file and a
 * credentials state manager. The state manager is given the credentials settings repository
 * together with NFC, Bluetooth and location state detectors. Each construction of this provider
 * creates new detectors and a new settings repository; the Bluetooth detector is the only one
 * built without a context.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsTroubleshootInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository.TroubleshootInfoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidBtStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidLocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class TroubleshootInfoRepositoryProvider(context: Context) {

    companion object {
        /**
         * This file name differs from the settings store, so troubleshooting entries stay apart
         * from credential settings.
         */
        private const val PREFERENCE_NAME = "MOBILE_CREDENTIALS_TROUBLESHOOT"
    }

    val troubleshootInfoRepository: TroubleshootInfoRepository = TroubleshootInfoRepositoryImpl(
        SharedPrefsTroubleshootInfoDataSource(
            preferencesAdapter = BasePreferencesAdapter(context.getSharedPreferences(PREFERENCE_NAME, 0))
        ),
        stateManager = CredentialsStateManager(
            MobileCredentialsSettingsRepositoryProvider(context).credentialsSettingsRepository,
            AndroidNfcStateDetector(context),
            AndroidBtStateDetector(),
            AndroidLocationStateDetector(context)
        ),
    )
}
