/*
 * Decides from the combined credentials state whether to start the BLE service. The state manager
 * is wired with the real NFC, Bluetooth and location detectors. Both collaborators are created
 * lazily, so construction does no work and nothing is built until startBleServiceIfNeeded() first
 * runs.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import optional.WaveLynxServicesManagerImpl

class CredentialBootCompletedManager(context: Context) {

    private val stateManager: CredentialsStateManager by lazy {
        CredentialsStateManager(
            MobileCredentialsSettingsRepositoryProvider(context).credentialsSettingsRepository,
            AndroidNfcStateDetector(context),
            AndroidBtStateDetector(),
            AndroidLocationStateDetector(context)
        )
    }
    private val servicesManager: WaveLynxServicesManager by lazy {
        WaveLynxServicesManagerImpl(context)
    }

    fun startBleServiceIfNeeded() {
        // The service starts in the Bluetooth-active state and in the three states where Bluetooth
        // or location still needs action from the user. Every other state leaves the service
        // untouched.
        when (stateManager.getCurrentState()) {
            CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
            CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
            CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
            CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> {
                servicesManager.startBleService()
            }
            else -> {
                //no-op
            }
        }
    }
}
