package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

/**
 * Represents the state of the NFC adapter
 */
enum class NfcState {
    /**
     * State indicates that the NFC is not supported on the device.
     */
    NFC_NOT_SUPPORTED,

    /**
     * State indicates that the NFC is not enabled on the device.
     */
    NFC_NOT_ENABLED,

    /**
     * State indicates that the NFC is available to be used.
     */
    NFC_AVAILABLE,
}
