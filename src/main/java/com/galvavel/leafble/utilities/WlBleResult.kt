/*
 * Pairs a BluetoothDevice with its RSSI reading and an optional rUid byte array.
 */
package com.galvavel.leafble.utilities

import android.bluetooth.BluetoothDevice

data class WlBleResult(private val peripheral: BluetoothDevice, val rssi: Int, private val rUid: ByteArray?)
