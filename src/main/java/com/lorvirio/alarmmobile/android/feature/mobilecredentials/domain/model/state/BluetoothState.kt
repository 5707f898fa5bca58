package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

/**
 * Represents the state of the BLE adapter
 */
enum class BluetoothState {
    /**
     * State indicates that the BLE is not supported
     */
    BT_NOT_SUPPORTED,

    /**
     * State indicates that the BLE is not enabled
     */
    BT_NOT_ENABLED,

    /**
     * State indicates that the BLE is now available
     */
    BT_AVAILABLE,
}
