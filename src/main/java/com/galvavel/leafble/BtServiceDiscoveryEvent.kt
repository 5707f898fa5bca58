/*
 * Reports a service discovery result: a GATT handle that may be null, and an error flag.
 */
package com.galvavel.leafble

import android.bluetooth.BluetoothGatt

data class BtServiceDiscoveryEvent (
	val gatt: BluetoothGatt?,
	val error: Boolean
)
