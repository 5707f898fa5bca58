/*
 * Contract for reporting the device's current Bluetooth state as a BluetoothState.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.BluetoothState

interface BtStateDetector {
    fun detect(): BluetoothState
}
