/*
 * Maps the default Bluetooth adapter to a BluetoothState. The adapter is looked up again on every
 * detect() call, so the result reflects the current setting rather than a cached one.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.bluetooth.BluetoothAdapter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.BtStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.BluetoothState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.BluetoothState.BT_AVAILABLE
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.BluetoothState.BT_NOT_ENABLED
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.BluetoothState.BT_NOT_SUPPORTED

class AndroidBtStateDetector : BtStateDetector {

    override fun detect(): BluetoothState {

        // Any exception from the lookup or from the isEnabled read is returned as BT_NOT_SUPPORTED
        // and does not reach the caller.
        return try {
            val btAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

            when {
                // A null default adapter means the device has no Bluetooth hardware.
                btAdapter == null -> BT_NOT_SUPPORTED
                !btAdapter.isEnabled -> BT_NOT_ENABLED
                else -> BT_AVAILABLE
            }
        } catch (_: Exception) {
            BT_NOT_SUPPORTED
        }
    }

}
