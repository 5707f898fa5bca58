/*
 * Wraps Android BLE scanning and a single GATT connection in one singleton that reports everything
 * through the default EventBus. setup registers the object on the bus, reads the adapter and
 * scanner, and listens for adapter on/off broadcasts, while teardown undoes these steps. System
 * scan results are reposted to the bus and land in BtScanTracker through onScanResult. The
 * tracker's timer drops stale entries every 300 ms and posts the strongest device plus the whole
 * batch, and each such post counts toward a periodic stop/restart of the scan. Connecting, MTU
 * exchange, service discovery, notification enabling and writes share one BluetoothGatt held in
 * the object's fields, so only one device is handled at a time.
 */
package com.galvavel.leafble.system

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.galvavel.leafble.BtAdapterEvent
import com.galvavel.leafble.BtBatchScanResultsEvent
import com.galvavel.leafble.BtConnectingEvent
import com.galvavel.leafble.BtConnectionEvent
import com.galvavel.leafble.BtDescriptorWriteEvent
import com.galvavel.leafble.BtNotificationEvent
import com.galvavel.leafble.BtReadEvent
import com.galvavel.leafble.BtRssiReadEvent
import com.galvavel.leafble.BtScanResultEvent
import com.galvavel.leafble.BtScanningEvent
import com.galvavel.leafble.BtServiceDiscoveryEvent
import com.galvavel.leafble.WlStatus
import com.galvavel.leafble.utilities.BoundedQueue

import java.util.Timer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lint check is suppressed for the whole object, and nothing here checks runtime permissions
 * before calling the scanner or GATT APIs.
 */
@SuppressLint("MissingPermission")
object Bluetooth {

    //region ---Globals---
    val MAX_MTU: Int = 420
    /**
     * Stays null until populate runs from setup or on STATE_ON, and clear resets it to null.
     */
    private var btAdapter: BluetoothAdapter? = null
    private var btLeScanner: BluetoothLeScanner? = null
    /**
     * While this or btGatt is non-null, connect refuses a new device and tears the current one
     * down.
     */
    var btDevice: BluetoothDevice? = null
        private set
    private var btGatt: BluetoothGatt? = null

    /**
     * A null list is passed straight to startScan, meaning the scan runs without filters.
     */
    private var filterList: ArrayList<ScanFilter>? = null
    private val DEFAULT_SCAN_SETTINGS = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build()
    private var scanSettings: ScanSettings = DEFAULT_SCAN_SETTINGS
    private var fIsScanning = false
    /**
     * Filled only by onServicesDiscovered, and it is the sole source for writeWithoutResponse and
     * enableNotificationsFor; a UUID missing here makes both return FAILED.
     */
    private val btGattCharacteristics = HashMap<UUID, BluetoothGattCharacteristic>()
    private var serviceList = ArrayList<UUID>()
    private var characteristicList = ArrayList<UUID>()

    /**
     * Number of BtScanResultEvent deliveries counted before the scan is restarted. With 33, the
     * restart comes on the 34th tracker tick, which is roughly every 10 s at the 300 ms period.
     */
    private val SCAN_REFRESH_MATCH = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) 33 else 3
    /**
     * Not reset by stopScan, so counting carries over across manual stop/start.
     */
    private var scanRefreshCounter = 0
    //endregion

    //region ---Public Functions---
    fun setup(
        context: Context,
        filterList: ArrayList<ScanFilter>? = null,
        scanSettings: ScanSettings = DEFAULT_SCAN_SETTINGS
    ) {
        // ---Register for Events---
        EventBus.getDefault().register(this)

        // ---Set Custom Parameters
        this.filterList = filterList
        // startScan depends on populate having set btLeScanner, so scanning before setup returns
        // FAILED.
        this.scanSettings = scanSettings

        // ---Populate Variables---
        populate(context)

        // ---Register Broadcast Receiver---
        BtAdapterState.register(context)
    }

    fun teardown(context: Context) {
        // ---Clear Custom Parameters---
        this.filterList = null
        this.scanSettings = DEFAULT_SCAN_SETTINGS

        // ---Clear Globals---
        stopScan()
        // Runs after stopScan because clear nulls btLeScanner, which stopScan needs to stop the
        // system scan.
        clear()

        // ---Unregister Broadcast Receiver---
        context.unregisterReceiver(BtAdapterState)

        // ---Deregister Events---
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only drops references and empties the tracker results; no GATT disconnect or close is issued
     * here.
     */
    fun clear() {
        btAdapter = null
        btLeScanner = null
        btDevice = null
        btGatt = null
        BtScanTracker.results.clear()
        btGattCharacteristics.clear()
        serviceList.clear()
        characteristicList.clear()

    }

    /**
     * Resets only connection state, keeping the adapter and scanner so scanning can resume and
     * connect accepts a new device.
     */
    fun clearDevice() {
        btDevice = null
        btGatt = null
        btGattCharacteristics.clear()
        serviceList.clear()
        characteristicList.clear()
    }

    /**
     * Trace: the first call starts a connection and returns OK. A second call while connected
     * disconnects, closes, clears and returns FAILED. A third call then connects again.
     */
    fun connect(context: Context, device: BluetoothDevice): WlStatus {
        if (btDevice == null && btGatt == null) {
            // Also posts BtScanningEvent(false) and cancels the tracker timer.
            stopScan()
            EventBus.getDefault().post(BtConnectingEvent())
            btDevice = device

            // autoConnect is false; the outcome arrives only through BtGattCallback, not through
            // this return value.
            btGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                btDevice!!.connectGatt(context, false, BtGattCallback,
                    BluetoothDevice.TRANSPORT_LE)
            } else {
                btDevice!!.connectGatt(context, false, BtGattCallback,
                    BluetoothDevice.TRANSPORT_LE)
            }

            // OK means the attempt started; the connected event is posted later from onMtuChanged.
            return WlStatus.OK
        } else {
            btGatt?.disconnect()
            btGatt?.close()
            clearDevice()
            return WlStatus.FAILED
        }
    }

    /**
     * Only requests the disconnect; close and state clearing happen when onConnectionStateChange
     * reports STATE_DISCONNECTED.
     */
    fun disconnect() {
        btGatt?.disconnect()
    }

    /**
     * Returns FAILED when populate found no scanner or when a scan is already running.
     */
    fun startScan(): WlStatus {
        if (btLeScanner != null) {
            return if (!fIsScanning) {
                fIsScanning = true

                btLeScanner!!.startScan(filterList, scanSettings, BtScanCallback)
                // Starts the tracker timer, whose ticks post the events that drive
                // refreshScanIfNeeded.
                BtScanTracker.run()
                EventBus.getDefault().post(BtScanningEvent(true))

                WlStatus.OK
            } else {
                WlStatus.FAILED
            }
        } else {
            return WlStatus.FAILED
        }
    }

    /**
     * May be called with no scan running: it still posts BtScanningEvent(false), and the null-safe
     * call skips the scanner when none exists.
     */
    fun stopScan() {
        fIsScanning = false
        EventBus.getDefault().post(BtScanningEvent(false))
        BtScanTracker.stop()

        btLeScanner?.stopScan(BtScanCallback)
    }

    /**
     * The lists replace earlier ones and must be stored before discoverServices, because
     * onServicesDiscovered reads them. Entries already in btGattCharacteristics remain until
     * clearDevice.
     */
    fun discoverProfile(svcList: ArrayList<UUID>, chrcList: ArrayList<UUID>): WlStatus {
        return if (btGatt != null) {
            serviceList = svcList
            characteristicList = chrcList
            btGatt!!.discoverServices()
            WlStatus.OK
        } else {
            WlStatus.FAILED
        }
    }

    /**
     * Requires a completed discovery that captured chrcUuid. The given gatt is used rather than
     * btGatt.
     */
    fun enableNotificationsFor(chrcUuid: UUID, gatt: BluetoothGatt): WlStatus {
        val characteristic = btGattCharacteristics[chrcUuid]

        if (characteristic != null) {
            gatt.setCharacteristicNotification(characteristic, true)

            // Setting the notification locally is followed by writing ENABLE_NOTIFICATION_VALUE to
            // this descriptor. The completion arrives as BtDescriptorWriteEvent from
            // onDescriptorWrite.
            val descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(descriptor)
            // OK reflects only that the characteristic was found.
            return WlStatus.OK
        }

        return WlStatus.FAILED
    }

    /**
     * Returns FAILED when not connected or when discovery did not capture the UUID; otherwise the
     * packet is set on the cached characteristic and written.
     */
    fun writeWithoutResponse(packet: ByteArray, chrcUuid: UUID): WlStatus {
        if (btGatt != null) {
            val characteristic = btGattCharacteristics[chrcUuid]

            if (characteristic != null) {
                characteristic.value = packet
                btGatt!!.writeCharacteristic(characteristic)

                return WlStatus.OK
            }
        }

        return WlStatus.FAILED
    }
    //endregion

    //region ---Private Functions---
    private fun populate(context: Context) {
        // Called from setup and again on STATE_ON, so it overwrites any earlier adapter and
        // scanner.
        val btManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        btAdapter = btManager.adapter

        // A missing adapter is reported the same way as a disabled one.
        if (btAdapter != null && btAdapter!!.isEnabled) {
            EventBus.getDefault().post(BtAdapterEvent(true))
        } else {
            EventBus.getDefault().post(BtAdapterEvent(false))
        }

        // Stays null when there is no adapter, which makes startScan return FAILED.
        btLeScanner = btAdapter?.bluetoothLeScanner
    }

    /**
     * Trace with a match of 3: events one through three raise the counter from 0 to 3, and the
     * fourth resets it and restarts the scan. That restart posts BtScanningEvent(false) then
     * (true) and restarts the tracker timer.
     */
    private fun refreshScanIfNeeded() {
        if (scanRefreshCounter < SCAN_REFRESH_MATCH) {
            scanRefreshCounter++
        } else {
            scanRefreshCounter = 0
            stopScan()
            startScan()
        }
    }
    //endregion

    //region ---Public Callbacks---
    private object BtAdapterState : BroadcastReceiver() {
        /**
         * Registers this same object, which teardown later unregisters.
         */
        fun register(context: Context) {
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            context.registerReceiver(BtAdapterState, filter)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra defaults to STATE_OFF, so it is handled as the adapter turning
                // off; intermediate states fall through the when.
                val state = intent?.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF
                )

                when (state) {
                    // Resets scan state and the timer, then clears all references, so startScan
                    // returns FAILED until STATE_ON repopulates.
                    BluetoothAdapter.STATE_OFF -> {
                        fIsScanning = false
                        BtScanTracker.stop()
                        EventBus.getDefault().post(BtScanningEvent(false))
                        clear()
                        EventBus.getDefault().post(BtAdapterEvent(false))
                    }

                    BluetoothAdapter.STATE_ON -> {
                        // Re-reads the adapter and scanner; scanning is not restarted here.
                        populate(context!!)
                        EventBus.getDefault().post(BtAdapterEvent(true))
                    }
                }
            }
        }
    }

    /**
     * Results are reposted to the bus and consumed by onScanResult. Batch results and scan
     * failures are not overridden, so they produce no event.
     */
    private object BtScanCallback : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            EventBus.getDefault().post(result)
        }
    }

    /**
     * Each posted flag is status != GATT_SUCCESS, so true means the operation failed.
     */
    private object BtGattCallback : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)

            when (newState) {
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // Closed before clearDevice so that connect accepts a new device; the flag
                    // marks a disconnect with non-success status.
                    gatt?.close()
                    clearDevice()
                    EventBus.getDefault().post(BtConnectionEvent(false, status != BluetoothGatt.GATT_SUCCESS))
                }

                BluetoothProfile.STATE_CONNECTED -> {
                    if (gatt != null) {
                        // Both requests are issued only on connect, and the app learns of the
                        // connection only after the MTU reply.
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER)

                        Thread.sleep(100)
                        gatt.requestMtu(MAX_MTU)
                    }
                }
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            // The connected event comes only from here, so a link whose MTU exchange never
            // completes posts none. The negotiated mtu value is not forwarded.
            EventBus.getDefault().post(BtConnectionEvent(true, status != BluetoothGatt.GATT_SUCCESS))
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)

            gatt?.services?.forEach {
                // A characteristic is kept only if both its service UUID is in serviceList and its
                // own UUID is in characteristicList.
                if (serviceList.contains(it.uuid)) {
                    it.characteristics.forEach { chrc ->
                        if (characteristicList.contains(chrc.uuid)) {
                            btGattCharacteristics[chrc.uuid] = chrc
                        }
                    }
                }
            }

            // Posted even on failure, along with the gatt, which callers can pass to
            // enableNotificationsFor.
            EventBus.getDefault().post(BtServiceDiscoveryEvent(gatt, status != BluetoothGatt.GATT_SUCCESS))
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            EventBus.getDefault().post(BtDescriptorWriteEvent(status != BluetoothGatt.GATT_SUCCESS))
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            EventBus.getDefault().post(BtNotificationEvent(characteristic))
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)
            // The read status is not forwarded, only the characteristic.
            EventBus.getDefault().post(BtReadEvent(characteristic))
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
            super.onReadRemoteRssi(gatt, rssi, status)
            // Only the rssi value is posted.
            EventBus.getDefault().post(BtRssiReadEvent(rssi))
        }
    }

    /**
     * results maps device address to the last ScanResult and its sighting time. distances holds
     * recent RSSI readings per address in a BoundedQueue(2).
     */
    object BtScanTracker {
        private var timer: Timer? = null
        private val PERIOD: Long = 300
        private val EXPIRATION: Long = 1000
        val results = ConcurrentHashMap<String, Pair<ScanResult, Long>>()
        private val distances = ConcurrentHashMap<String, BoundedQueue<Int>>()

        fun add(result: ScanResult) {
            // Each sighting refreshes the timestamp, which keeps the entry from expiring in
            // cleanOut.
            results[result.device.address] = Pair(result, System.currentTimeMillis())

            if (!distances.containsKey(result.device.address)) {
                distances[result.device.address] = BoundedQueue(2)
            }

            distances[result.device.address]!!.push(result.rssi)
        }

        // Periodically drops stale results and posts the closest reader
        // together with the whole batch of current results
        fun run() {
            // kotlin.concurrent.timer runs the task on a background Timer thread, so these posts
            // happen off the main thread.
            timer = kotlin.concurrent.timer(period = PERIOD) {
                cleanOut()
                getClosest()
            }
        }

        // Drops results not seen within EXPIRATION milliseconds
        internal fun cleanOut() {
            val t = System.currentTimeMillis()
            // ConcurrentHashMap iterators tolerate removal during iteration.
            results.keys.iterator().forEach {
                val entry = results[it] ?: return@forEach
                // Trace: an entry seen at 5000 is kept at a tick at 6000 and removed at 6001,
                // together with its RSSI history.
                if (entry.second + EXPIRATION < t) {
                    results.remove(it)
                    distances.remove(it)
                }
            }
        }

        internal fun getClosest() {
            val list = ArrayList<Triple<ScanResult, Int, ByteArray?>>()
            var max: Triple<ScanResult, Int, ByteArray?>? = null

            // The null check skips keys removed between iteration and lookup.
            results.keys.iterator().forEach {
                val entry = results[it] ?: return@forEach
                val value: Triple<ScanResult, Int, ByteArray?> = Triple(
                    entry.first,
                    getDistance(it),
                    extractReaderUid(entry.first))

                // A strict comparison means ties keep the entry reached first. Devices with one
                // reading score -120 and lose to any device with two.
                if (max == null || value.second > max!!.second) max = value

                list.add(value)
            }

            if (max == null) {
                // Posted on every tick even when empty, so the refresh counter keeps advancing
                // while scanning.
                EventBus.getDefault().post(BtScanResultEvent(null, null))
            } else {
                EventBus.getDefault().post(BtScanResultEvent(Pair(max!!.first, max!!.second), max!!.third))
            }
            // The batch is posted on every tick, even when it is an empty list.
            EventBus.getDefault().post(BtBatchScanResultsEvent(list))
        }

        private fun extractReaderUid(result: ScanResult): ByteArray? {
            // ---Get the supposed serial number from the advertised data---
            val bytes = result.scanRecord?.bytes
            // The size check guarantees indices 48..55 exist; the inclusive slice yields 8 bytes.
            return if (bytes != null && bytes.size > 55) {
                bytes.slice(48..55).toByteArray()
            } else {
                null
            }
        }

        // Average of the last two RSSI values, or -120 until two are known
        private fun getDistance(s: String): Int {
            val q = distances[s]
            // Trace: readings -61 and -64 give -62.5, which toInt truncates toward zero to -62.
            return if (q != null && q.size() == 2) {
                ((q.items[0] + q.items[1]) / 2.0).toInt()
            } else {
                -120
            }
        }

        /**
         * Can be called repeatedly; later calls find timer null and do nothing.
         */
        fun stop() {
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
        }
    }
    //endregion

    //region ---Event Bus Callbacks---
    @Subscribe
    fun onScanResult(result: ScanResult) {
        // Runs on the posting thread; readings of 0 or above are not tracked.
        if (result.rssi < 0) BtScanTracker.add(result)
    }

    /**
     * Delivered on the main thread, so the stop/restart in refreshScanIfNeeded runs there rather
     * than on the timer thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtScanTrackerEvent(event: BtScanResultEvent) {
        refreshScanIfNeeded()
    }
    //endregion
}
