package com.galvavel.leafble

import android.bluetooth.BluetoothDevice
import com.galvavel.leafble.utilities.WlBleResult

/**
 * Callbacks run on the main thread. A connection reports connecting() and then connected() only
 * once notifications are enabled. Any step may instead report error(). closestDevice() fires for
 * every scan result, with all values null when nothing may be offered.
 */
interface WlBluetoothEventListener {
    /**
     * Triggered when the device's Bluetooth adapter is turned on
     */
    fun bleOn()

    /**
     * Triggered when the device's Bluetooth adapter is turned off
     */
    fun bleOff()

    /**
     * Triggered when the library starts connecting to a peer device
     */
    fun connecting()

    /**
     * Triggered once notifications on the connected peer device have been enabled
     */
    fun connected()

    /**
     * Triggered when a peer device disconnects
     */
    fun disconnected()

    /**
     * Triggered for each scan result with the closest device, its RSSI and UID.
     * All values are null when there is no result or the device is still in its anti-passback period.
     */
    fun closestDevice(device: BluetoothDevice?, rssi: Int?, uid: ByteArray?)

    /**
     * Triggered from the library listing all nearby devices during active LE scanning.
     * All devices are sorted by descending RSSI value, then returned.
     */
    fun nearbyDevices(devices: ArrayList<WlBleResult>)

    /**
     * Triggered when LE scanning has stopped and will no longer receive BLE advertisement broadcasts
     */
    fun stopped()

    /**
     * Triggered when LE scanning has started and will receive BLE advertisement broadcasts
     */
    fun scanning()

    /**
     * Triggered when a notification is received from the connected peer device
     * @param notificationBytes the packet as a ByteArray
     */
    fun notification(notificationBytes: ByteArray)

    /**
     * Triggered when the library has encountered some error or failure has occurred
     */
    fun error()
}
