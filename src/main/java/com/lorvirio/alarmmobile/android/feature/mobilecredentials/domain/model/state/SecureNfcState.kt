package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

/**
 * Represents state of the SecureNfc
 */
enum class SecureNfcState {
    /**
     * State indicates that the SecureNFC feature is not supported by the device.
     */
    NOT_SUPPORTED,

    /**
     * State indicates that the SecureNFC feature is turned on.
     */
    TURNED_ON,

    /**
     * State indicates that the SecureNFC feature is not turned on.
     */
    TURNED_OFF,
}
