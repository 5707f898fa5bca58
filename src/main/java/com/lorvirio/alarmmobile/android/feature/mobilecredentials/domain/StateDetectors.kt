package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.SecureNfcState

/**
 * Whether location is on and this app may use it (Bluetooth credentials need it).
 */
interface LocationStateDetector {
    fun detect(): LocationState
}

/**
 * A NFC_NOT_SUPPORTED result from detect disqualifies NFC in CredentialsStateManager.
 */
interface NfcStateDetector {
    fun detect(): NfcState
}

/**
 * Whether the phone asks for unlocking before a NFC payment-like exchange.
 */
interface SecureNfcStateDetector {
    fun detect(): SecureNfcState
}
