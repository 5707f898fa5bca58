/*
 * Derives a single CredentialsAppState from the stored credential, the NFC preference and live
 * NFC, Bluetooth and location readings. Checks run in a fixed order: unsupported hardware first,
 * then a missing credential, then an ordered table of condition lists for NFC or Bluetooth mode.
 * The detectors are queried on every call, so the result reflects the moment of the call.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.BluetoothState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository

class CredentialsStateManager(
    private val settingRepo: CredentialsSettingsRepository,
    private val nfcStateDetector: NfcStateDetector,
    private val btStateDetector: BtStateDetector,
    private val locationStateDetector: LocationStateDetector,
) {
    fun getCurrentState(): CredentialsAppState {
        val nfcState = nfcStateDetector.detect()
        val btState = btStateDetector.detect()
        val nfcDisqualified = nfcState == NfcState.NFC_NOT_SUPPORTED
        val btDisqualified = btState == BluetoothState.BT_NOT_SUPPORTED

        // The app counts as unsupported only when both radios are unsupported; one supported
        // transport is enough to continue.
        if (nfcDisqualified && btDisqualified) {
            return CredentialsAppState.APPLICATION_NOT_SUPPORTED
        }

        // A missing credential takes priority over any radio or location problem.
        if (settingRepo.getCredential() == null) {
            return CredentialsAppState.CREDENTIALS_NOT_FOUND
        }

        // NFC mode needs both the preference and NFC support; otherwise the Bluetooth rows apply,
        // even when NFC is supported but not preferred.
        val useNfc = settingRepo.preferNfc() && !nfcDisqualified
        val locState = locationStateDetector.detect()

        // linkedMapOf keeps insertion order, which the first-match lookup depends on. Rows whose
        // lists come out equal collapse into one entry, but such rows never match, because the
        // deciding conditions of matching rows exclude each other. For example, useNfc true with
        // NFC_NOT_ENABLED fails the first row and matches ACTION_REQUIRED_NFC_DISABLED.
        val stateOptions =
            linkedMapOf(
                listOf(
                    useNfc,
                    nfcState == NfcState.NFC_AVAILABLE,
                ) to CredentialsAppState.APPLICATION_ACTIVE_USING_NFC,
                listOf(
                    useNfc,
                    nfcState == NfcState.NFC_NOT_ENABLED,
                ) to CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED,
                listOf(
                    !useNfc,
                    btState == BluetoothState.BT_AVAILABLE,
                    locState == LocationState.LOCATION_PERMISSION_GRANTED,
                ) to CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
                listOf(
                    !useNfc,
                    btState == BluetoothState.BT_AVAILABLE,
                    locState == LocationState.LOCATION_PERMISSION_DENIED,
                ) to CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
                listOf(
                    !useNfc,
                    btState == BluetoothState.BT_AVAILABLE,
                    locState == LocationState.LOCATION_NOT_ENABLED,
                ) to CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
                listOf(
                    !useNfc,
                    btState == BluetoothState.BT_NOT_ENABLED,
                ) to CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
            )

        // The first entry whose conditions all hold decides the state.
        val key = stateOptions.keys.firstOrNull { it.all { element -> element } }
        // With no matching row the result is APPLICATION_STARTED, for example in Bluetooth mode
        // when the BT state is neither available nor disabled, or in NFC mode when the NFC state
        // is neither available nor not enabled.
        return key?.let { stateOptions[key] } ?: CredentialsAppState.APPLICATION_STARTED
    }
}
