/*
 * Keeps a reader scan running as a foreground service and lets an inner listener drive each reader
 * exchange. onCreate binds WlBluetoothController to BluetoothEventListener, starts finding and
 * registers a broadcast receiver. Each receiver callback lands in refreshCredentialsState. That
 * method re-reads the state manager and then restarts finding, rewrites the ongoing notification
 * text, or stops the service and hands control back to NFC. On the listener side, closestDevice
 * connects to a strong enough reader, connected writes the first credential packet, and
 * notification answers each reply until COMPLETE. error and disconnected restart finding. The
 * lazily built repositories and the preferences adapter are shared by the service and the
 * listener.
 */
package optional

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidBtStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidLocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiverListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.MobileCredentialsActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.galvavel.leafble.WlBluetoothController
import com.galvavel.leafble.WlBluetoothEventListener
import com.galvavel.leafble.WlCredential
import com.galvavel.leafble.WlStatus
import com.galvavel.leafble.WlTransaction
import com.galvavel.leafble.utilities.hexStringToByteArray
import com.galvavel.leafble.utilities.WlBleResult

/**
 * Foreground service that scans for WaveLynx readers over Bluetooth and sends the stored
 * credential to a reader once it is close enough.
 */
class WaveLynxBleService : Service(), CredentialsBroadcastReceiverListener {

    companion object {
        /**
         * Serves as both the channel id in createNotificationChannel and the channel id given to
         * the builder, so both uses must stay equal for the notification to appear on its channel.
         */
        private const val NOTIFICATION_TAG = "MobileCredentialsServiceChannel"
        /**
         * The same id goes to startForeground and to every notify call, so each update replaces
         * the foreground notification instead of adding another.
         */
        private const val NOTIFICATION_ID = 103

        /**
         * Set on the close-action intent and checked in onStartCommand.
         */
        private const val STOP_SERVICE_ACTION = "STOP_BLUETOOTH_SERVICE"

        /**
         * Key under which the OpenedFrom value is attached to the activity intent.
         */
        private const val CREDENTIALS_OPENED_FROM_KEY = "CREDENTIALS_OPENED_FROM_KEY"

        // Logging
        private const val LOG_TAG_PREFIX = "MobileCredentials:"
    }

    /**
     * Used to re-enable the NFC service once this service stops.
     */
    private val galvaVelService: WaveLynxServicesManager by lazy {
        WaveLynxServicesManagerImpl(applicationContext)
    }

    /**
     * Used by the listener to count successful and failed Bluetooth readings.
     */
    private val credentialsPreferencesAdapter: CredentialsPreferencesAdapter by lazy {
        CredentialsPreferencesAdapter(this)
    }

    /**
     * getCurrentState is called on every refresh and every notification build, so the text always
     * reflects the state at the moment of building.
     */
    private val stateManager: CredentialsStateManager by lazy {
        val credentialsSettingsRepository =
                MobileCredentialsSettingsRepositoryProvider(this)
                        .credentialsSettingsRepository
        CredentialsStateManager(
                credentialsSettingsRepository,
                AndroidNfcStateDetector(this),
                AndroidBtStateDetector(),
                AndroidLocationStateDetector(this))
    }

    val notificationManager: NotificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The extra is attached once, when the intent is first used.
     */
    val credentialsActivityIntent: Intent by lazy {
        Intent(this, MobileCredentialsActivity::class.java).apply {
            putExtra(CREDENTIALS_OPENED_FROM_KEY, CredentialsFragment.OpenedFrom.BLUETOOTH_NOTIFICATION)
        }
    }

    /**
     * Builds the activity's parent stack as well, so back navigation from the opened screen goes
     * to its parents; request code 0, immutable.
     */
    private val credentialsPendingIntent: PendingIntent by lazy {
        TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(credentialsActivityIntent)
            getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
        }
    }

    /**
     * Targets this same service, so tapping the action arrives in onStartCommand with
     * STOP_SERVICE_ACTION.
     */
    private val credentialsActionPendingIntent: PendingIntent by lazy {
        // Action intent to stop the bluetooth service
        val intent = Intent(this, WaveLynxBleService::class.java).apply {
            action = STOP_SERVICE_ACTION
        }
        PendingIntent.getService(
                this, 0, intent, PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Read only by the listener, once an exchange reaches COMPLETE.
     */
    private val troubleshootRepository: TroubleshootInfoRepository by lazy {
        val provider = TroubleshootInfoRepositoryProvider(this)
        provider.troubleshootInfoRepository
    }

    /**
     * Receives state change updates for NFC/BT.
     */
    private lateinit var receiver: CredentialsBroadcastReceiver

    /**
     * The order matters: the channel exists before any notification is posted, and the controller
     * is bound to its listener before finding starts so early events reach it. The receiver is
     * registered here and unregistered in onDestroy.
     */
    override fun onCreate() {
        super.onCreate()

        // Create the channel for the notification upon creation (if necessary)
        createNotificationChannel()

        // The listener receives the service itself as outerContext.
        WlBluetoothController.bind(this, BluetoothEventListener(this))

        WlBluetoothController.startFinding()

        // Register a broadcast receiver for detecting NFC/BT changes (for showing notifications)
        registerCredentialsBroadcastReceiver()

        BaseLogger.d("$LOG_TAG_PREFIX WaveLynxBleService created")
    }

    /**
     * A null intent, such as a system restart, takes the else branch and goes foreground again.
     * The return value is the platform default restart mode from Service.onStartCommand.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If this was sent from an action, handle the action accordingly
        if (STOP_SERVICE_ACTION == intent?.action) {
            // This branch never calls startForeground; the service stops and NFC is re-enabled
            // before the toast appears.
            stopService()
            Toast.makeText(this,
                    R.string.credentials_restart_bt_service, Toast.LENGTH_LONG).show()
        } else {
            // Run in the foreground with the current notification
            val notification: Notification = buildNotification()
            startForeground(NOTIFICATION_ID, notification)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Finding is stopped before unbinding so no scan events arrive after the listener is detached.
     */
    override fun onDestroy() {
        WlBluetoothController.stopFinding()
        WlBluetoothController.unbind(this)

        unregisterReceiver(receiver)

        super.onDestroy()

        BaseLogger.d("$LOG_TAG_PREFIX WaveLynxBleService destroyed")
    }

    /**
     * stopForeground(true) removes the notification. stopSelf leads to onDestroy afterwards, and
     * NFC is re-enabled right away. This runs for both the close action and unsupported states.
     */
    private fun stopService() {
        stopForeground(true)
        stopSelf()

        BaseLogger.d("$LOG_TAG_PREFIX WaveLynxBleService stopped")

        // Service has stopped, so switch back to the NFC service
        galvaVelService.enableNfcService()
    }

    /**
     * The receiver is built with this service as its listener; its own intent filter decides which
     * broadcasts arrive.
     */
    private fun registerCredentialsBroadcastReceiver() {
        receiver = CredentialsBroadcastReceiver(this)
        registerReceiver(receiver, receiver.provideIntentFilter())
    }

    /**
     * Maps the current state to an action: active BT resumes finding and restores the affirmative
     * text; the three action-required states keep the service running with a warning text; every
     * other state stops it.
     */
    override fun refreshCredentialsState() {
        when (stateManager.getCurrentState()) {
            CredentialsAppState.APPLICATION_ACTIVE_USING_BT -> {
                // Called even if finding is already running, so scanning resumes after Bluetooth
                // or location returns.
                WlBluetoothController.startFinding()

                // The notification message is changed in [buildNotification] method, so we need
                // to update it to remove the message and replace with generic affirmative one
                notificationManager.notify(NOTIFICATION_ID, buildNotification())
            }
            // Only the text changes; finding is not touched in these states.
            CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
            CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
            CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> {
                notificationManager.notify(NOTIFICATION_ID, buildNotification())
            }
            else -> {
                // Any state not listed above, including future enum values, ends the service.
                stopService()
            }
        }
    }

    /**
     * Builds a fresh notification on each call. The title string is used for both title and
     * subtext, and the close action is always attached.
     */
    private fun buildNotification(): Notification {
        val builder = NotificationCompat.Builder(applicationContext, NOTIFICATION_TAG)
                .setContentTitle(applicationContext.resources.getString(R.string.credentials_notification_title))
                .setContentIntent(credentialsPendingIntent)
                .setSubText(applicationContext.resources.getString(R.string.credentials_notification_title))
                .setOngoing(true)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.icn_mobile_credential)
                .addAction(
                        R.drawable.icn_close,
                        applicationContext.resources.getString(R.string.credentials_notification_action),
                        credentialsActionPendingIntent)

        // Example: ACTION_REQUIRED_BT_DISABLED yields credentials_notification_bt_required, while
        // APPLICATION_ACTIVE_USING_BT falls to else and yields credentials_notification_ok.
        val resources = applicationContext.resources
        builder.setContentText(
                resources.getString(
                        when (stateManager.getCurrentState()) {
                            CredentialsAppState.ACTION_REQUIRED_BT_DISABLED -> R.string.credentials_notification_bt_required
                            CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED -> R.string.credentials_notification_loc_required
                            CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> R.string.credentials_notification_loc_perm_required
                            else -> R.string.credentials_notification_ok
                        }
                )
        )

        return builder.build()
    }

    /**
     * Creates the notification channel for notification display. If the channel already exists,
     * it won't be created again.
     */
    private fun createNotificationChannel() {
        // Notification channels only exist on API 26+
        if (BaseVersionUtils.isVersionAtLeastOreo()) {
            // Low importance, with sound, vibration and badge disabled and the notification hidden
            // on the lock screen.
            val channel = NotificationChannel(NOTIFICATION_TAG, applicationContext.resources.getString(R.string.credentials_notification_channel), NotificationManager.IMPORTANCE_LOW)
            channel.setSound(null, null)
            channel.enableVibration(false)
            channel.setShowBadge(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET

            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Inner so it can reach the service's lazy troubleshootRepository and
     * credentialsPreferencesAdapter.
     */
    inner class BluetoothEventListener(private val outerContext: Context) : WlBluetoothEventListener {

        /**
         * Created on first use, which happens in connected().
         */
        private val credentialsRepository: CredentialsRepository by lazy {
            val provider = MobileCredentialsRepositoryProvider(outerContext)
            provider.credentialsRepository
        }

        /**
         * Starts at construction, so nothing is logged until more than 3000 ms after the listener
         * is created.
         */
        private var logTimestamp = SystemClock.elapsedRealtime()

        override fun nearbyDevices(devices: ArrayList<WlBleResult>) {}

        /**
         * Events lacking a device or an rssi are ignored. Logging is throttled, but the connect
         * check runs on every qualifying event.
         */
        override fun closestDevice(device: BluetoothDevice?, rssi: Int?, scanRecord: ByteArray?) {
            if (null != device && null != rssi) {
                val currentTimestamp = SystemClock.elapsedRealtime()

                // Example: with logTimestamp 10000, an event at 12500 is not logged; one at 13001
                // is logged and becomes the new base.
                if (currentTimestamp > logTimestamp + 3000) {
                    logTimestamp = currentTimestamp
                    logMessage("reader detected at $rssi ($currentTimestamp)")
                }

                // Strictly greater: -65 connects, while -72 and -80 do not. Each qualifying
                // callback calls connect again.
                if (rssi > -72) {
                    WlBluetoothController.connect(outerContext, device)
                }
            }
        }

        override fun stopped() {
            logMessage("Stopped")
        }

        override fun scanning() {
            logMessage("Scanning...")
        }

        /**
         * Each reader reply is fed to WlTransaction. If it is not FAILED, the next packet is
         * fetched: OK and AUTHENTICATED write it, and COMPLETE finishes the exchange. Any other
         * status, or FAILED, goes to error, which counts the failure and restarts finding.
         */
        override fun notification(packet: ByteArray) {
            val status = WlTransaction.handlePacket(packet)
            if (status != WlStatus.FAILED) {
                val promise = WlTransaction.getNextPacket()
                val nextStatus = promise.first
                val buffer = promise.second
                when (nextStatus) {
                    WlStatus.OK -> WlBluetoothController.writePacket(buffer)
                    // Success is recorded in both the troubleshoot repository and the preferences
                    // counter, and the link is closed.
                    WlStatus.COMPLETE -> {
                        logMessage("Completed")
                        troubleshootRepository.markSuccessfulCommunication()
                        WlBluetoothController.addToAntiPassback()
                        WlBluetoothController.disconnect()
                        credentialsPreferencesAdapter.incrementSuccessBtReading()
                    }
                    WlStatus.AUTHENTICATED -> {
                        logMessage("Authenticated")
                        WlBluetoothController.writePacket(buffer)
                    }
                    else -> error()
                }
            } else {
                // error() already counts the failed reading
                error()
            }
        }

        /**
         * Also called directly from notification and connected. Each call adds one to the error
         * counter and restarts finding.
         */
        override fun error() {
            logMessage("Error")
            credentialsPreferencesAdapter.incrementErrorBtReading()
            WlBluetoothController.startFinding()
        }

        /**
         * Restarting finding here is what resumes scanning after every disconnect.
         */
        override fun disconnected() {
            logMessage("Disconnected")
            WlBluetoothController.startFinding()
        }

        override fun connecting() {
            logMessage("Connecting...")
        }

        /**
         * If no credential is stored, only a log line is written: no packet is sent, nothing is
         * counted and finding is not restarted here.
         */
        override fun connected() {
            logMessage("Sending badge...")
            val credentials = credentialsRepository.getCommunicationInfo()
            if (null == credentials) {
                logMessage("NO credential found!")
            } else {
                // Each field is a hex string converted to bytes before building the credential.
                val credential = WlCredential(
                        credentials.cp.hexStringToByteArray(),
                        credentials.kmd.hexStringToByteArray(),
                        credentials.deviceId.hexStringToByteArray())

                WlTransaction.start(false, credential, true)

                val promise = WlTransaction.getNextPacket()

                // Only OK sends the first packet; any other first status counts as an error.
                if (promise.first == WlStatus.OK) {
                    WlBluetoothController.writePacket(promise.second)
                } else {
                    error()
                }
            }
        }

        override fun bleOff() {
        }

        override fun bleOn() {
        }

        /**
         * Prefixes every listener message with the shared tag.
         */
        private fun logMessage(message: String) {
            BaseLogger.d("$LOG_TAG_PREFIX $message")
        }
    }
}
