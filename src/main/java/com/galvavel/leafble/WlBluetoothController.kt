package com.galvavel.leafble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.content.Context
import android.os.ParcelUuid
import com.galvavel.leafble.system.Bluetooth
import com.galvavel.leafble.utilities.WlBleResult
import com.galvavel.leafble.utilities.WlReader
import java.util.HashMap
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds a single listener; events that arrive before bind or after unbind are dropped by the
 * null-safe listener calls.
 */
object WlBluetoothController {
    private var listener: WlBluetoothEventListener? = null

    /**
     * Add all required listeners with the provided context and name filters
     * @param context context to link to
     * @param listener [WlBluetoothEventListener] instance to emit events to
     * @param filterNames an array of string names of peers to scan for (defaults to ETHS); scanning itself
     * filters on the credential service UUID
     */
    fun bind(context: Context, listener: WlBluetoothEventListener, filterNames: ArrayList<String> = arrayListOf("ETHS")) {
        // Registered before Bluetooth.setup so events posted during setup reach the handlers
        // below.
        EventBus.getDefault().register(this)
        this.listener = listener
        Bluetooth.setup(context, arrayListOf(getEthosFilter())) //add service UUID filter
    }

    /**
     * Remove all current listeners
     * @param context context to unlink from
     */
    fun unbind(context: Context) {
        // Cleared first so events raised during teardown are ignored rather than sent to the old
        // listener.
        listener = null
        Bluetooth.teardown(context)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Start active BT LE scanning
     */
    fun startFinding(): WlStatus {
        return Bluetooth.startScan()
    }

    /**
     * Stop active BT LE scanning
     */
    fun stopFinding() {
        return Bluetooth.stopScan()
    }

    /**
     * Connect to a Device
     * @param context context to connect with
     * @param reader BT Device
     */
    fun connect(context: Context, reader: BluetoothDevice): WlStatus {
        return Bluetooth.connect(context, reader)
    }

    /**
     * Disconnect the current Device
     */
    fun disconnect() {
        return Bluetooth.disconnect()
    }

    /**
     * Write to the connected Device's connected Data Transfer Characteristic the value, without a response.
     * @param packet packet as a ByteArray
     */
    fun writePacket(packet: ByteArray): WlStatus {
        val characUUID = UUID.fromString(WlReader.DATA_TRANSFER_CHARAC)
        return Bluetooth.writeWithoutResponse(packet, characUUID)
    }

    /**
     * Manually add the current connected Device to the Anti-Passback timer.
     */
    fun addToAntiPassback() {
        // Does nothing when no device is currently held.
        Bluetooth.btDevice?.let {
            AntiPassback.add(it)
        }
    }

    private object AntiPassback {
        private val devices = HashMap<String, Long>()

        fun add(device: BluetoothDevice) {
            devices[device.address] = System.currentTimeMillis()
        }

        fun canConnect(device: BluetoothDevice): Boolean {
            val contains = devices.containsKey(device.address)
            if (contains) {
                // Each device is blocked for 6000 ms after being added. Added at 10000 ms, it
                // expires at 16000: a scan at 16000 is still refused, and one at 16001 is allowed
                // and removes the entry.
                val expiresAt = devices[device.address]!! + 6000
                return if (expiresAt < System.currentTimeMillis()) {
                    devices.remove(device.address)
                    true
                } else {
                    false
                }
            }
            // A device never added is always allowed.
            return true
        }
    }

    /**
     * Scanning filters only on the credential service UUID.
     */
    private fun getEthosFilter(): ScanFilter {
        return ScanFilter.Builder()
            .setServiceUuid(ParcelUuid.fromString(WlReader.BLE_CRED_SERVICE))
            .build()
    }

    /**
     * ThreadMode.MAIN means every listener callback runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtAdapterEvent(event: BtAdapterEvent) {
        if (event.isOn) {
            listener?.bleOn()
        } else {
            listener?.bleOff()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtConnectingEvent(event: BtConnectingEvent) {
        listener?.connecting()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtConnectionEvent(event: BtConnectionEvent) {
        // Connection sequence: link up, then profile discovery, then enabling notifications, then
        // the descriptor write. Any failing step reports error().
        if (event.error) {
            listener?.error()
        } else {
            if (event.isConnected) {
                val serviceUUID = arrayListOf(UUID.fromString(WlReader.BLE_CRED_SERVICE))
                val characUUID = arrayListOf(UUID.fromString(WlReader.DATA_TRANSFER_CHARAC))
                // If discovery fails to start, error() is reported here. Otherwise the flow
                // continues in onBtServiceDiscoveryEvent.
                if (Bluetooth.discoverProfile(serviceUUID, characUUID) != WlStatus.OK) {
                    listener?.error()
                }
            } else {
                listener?.disconnected()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtServiceDiscoveryEvent(event: BtServiceDiscoveryEvent) {
        if (event.error) {
            listener?.error()
        } else {
            event.gatt?.let {
                Bluetooth.enableNotificationsFor(UUID.fromString(WlReader.DATA_TRANSFER_CHARAC), it)
            } ?: kotlin.run {
                listener?.error()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtDescriptorEvent(event: BtDescriptorWriteEvent) {
        if (event.error) {
            listener?.error()
        } else {
            // connected() fires only after the notification descriptor write succeeds, not when
            // the link comes up.
            listener?.connected()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtNotificationEvent(event: BtNotificationEvent) {
        event.characteristic?.let {
            listener?.notification(it.value)
        } ?: kotlin.run {
            listener?.error()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtScanEvent(event: BtScanResultEvent) {
        event.result?.let {
            // A device still in its anti-passback period is reported the same way as no result.
            if (AntiPassback.canConnect(it.first.device)) {
                listener?.closestDevice(it.first.device, it.second, event.rUid)
                return
            }
        }
        listener?.closestDevice(null, null, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchBtScanEvent(event: BtBatchScanResultsEvent) {
        val list = event.allResults.map {
            WlBleResult(it.first.device, it.second, it.third)
        }.sortedByDescending { it.rssi }
        listener?.nearbyDevices(ArrayList(list))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtScanningEvent(event: BtScanningEvent) {
        if (event.isScanning) {
            listener?.scanning()
        } else {
            listener?.stopped()
        }
    }
}
