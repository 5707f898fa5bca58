/*
 * Carries a read characteristic, possibly null, in a private property.
 */
package com.galvavel.leafble

import android.bluetooth.BluetoothGattCharacteristic

data class BtReadEvent(
	private val characteristic: BluetoothGattCharacteristic?
)
