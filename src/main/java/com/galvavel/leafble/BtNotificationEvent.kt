/*
 * Carries the characteristic behind a notification, which may be null.
 */
package com.galvavel.leafble

import android.bluetooth.BluetoothGattCharacteristic

data class BtNotificationEvent(
	val characteristic: BluetoothGattCharacteristic?
)
