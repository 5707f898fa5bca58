/*
 * Wraps the platform WiFi service so a tablet screen can scan, add, connect to and forget saved
 * networks, and reports results to a single listener. register stores the listener and attaches a
 * receiver for scan, network-state and supplicant-state broadcasts; unregister clears both.
 * connectToWifiNetworkWithName acts only while registered: it may add a configuration, enables
 * networks, then starts a countdown. The receiver cancels that countdown on completed
 * authentication or an authentication error; otherwise its finish reports a timeout. Methods that
 * read saved networks require fine location permission and do nothing, or return false, without
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import android.Manifest
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.util.AdcNetworkUtils
import com.lorvirio.alarmmobile.android.util.AlarmWifiManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.concurrent.TimeUnit

/**
 * WiFi manager for API 27 that checks the location permission through [ContextCompat.checkSelfPermission].
 */
@TargetApi(27)
class AlarmWifiManagerApi27(context: Context) : AlarmWifiManager(context) {

    companion object {
        /**
         * One value sets both the countdown length and its log text; ticks come every second, but
         * onTick is empty, so only onFinish has an effect.
         */
        private const val NETWORK_EVENT_TIMEOUT_SECONDS = 15L
    }

    /**
     * Every callback is invoked through the nullable wifiListener, so none is delivered after
     * unregister.
     */
    interface WiFiListener {
        fun onWiFiNetworksFound(networks: List<WiFiNetworkProperties>)
        fun onWiFiNetworkConnected(connected: Boolean, ssid: String, linkSpeed: String?)
        fun onWiFiNetworkAuthenticationError()
        fun onWiFiNetworkConnectionTimeout()
        fun onWiFiDisabled()
    }

    private var wifiListener: WiFiListener? = null
    /**
     * Lets unregister skip unregisterReceiver when nothing is registered, which would otherwise
     * throw. It also gates connecting and the timeout callback.
     */
    private var wifiReceiverRegistered = false
    private var wiFiReceiver = object : BroadcastReceiver() {

        override fun onReceive(c: Context, intent: Intent) {
            when (intent.action) {

                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                    BaseLogger.d("onReceive(): WifiManager.SUPPLICANT_STATE_CHANGED_ACTION")
                    // Skips the sticky broadcast replayed at registration, so a supplicant error
                    // from before register is not reported as a new authentication failure.
                    if (isInitialStickyBroadcast) {
                        return
                    }
                    // The -1 default, used when the extra is absent, never equals
                    // ERROR_AUTHENTICATING, so ordinary supplicant state changes are ignored.
                    val supplicantError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)

                    if (supplicantError == WifiManager.ERROR_AUTHENTICATING) {
                        BaseLogger.w("WifiManager.ERROR_AUTHENTICATING")
                        networkConfigTimer.cancel()
                        wifiListener?.onWiFiNetworkAuthenticationError()
                    }
                }

                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    BaseLogger.d("onReceive(): WifiManager.NETWORK_STATE_CHANGED_ACTION, isAuthenticationComplete()=${isAuthenticationComplete()}")
                    // Success is not filtered by isInitialStickyBroadcast or by the requested
                    // SSID, so any network-state change while the supplicant is COMPLETED reports
                    // a connection.
                    if (isAuthenticationComplete()) {
                        BaseLogger.d("connectedSsid= ${getConnectedSsid()}}")
                        networkConfigTimer.cancel()
                        wifiListener?.onWiFiNetworkConnected(true, getConnectedSsid(), getLinkSpeed())

                    }
                }

                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    BaseLogger.d("onReceive(): WifiManager.SCAN_RESULTS_AVAILABLE_ACTION")
                    // Scan results are read when the broadcast arrives and converted one entry per
                    // result.
                    wifiListener?.onWiFiNetworksFound(findNetworksInList(wifiManager.scanResults))
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. This must run before connectToWifiNetworkWithName, which does
     * nothing until the receiver is registered.
     */
    fun register(listener: WiFiListener) {
        BaseLogger.d("register")
        wifiListener = listener

        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)

        context.registerReceiver(wiFiReceiver, intentFilter)
        wifiReceiverRegistered = true
    }

    /**
     * A running countdown is not cancelled here, but onFinish checks wifiReceiverRegistered, so no
     * timeout reaches a caller after this.
     */
    fun unregister() {
        BaseLogger.d("unregister")
        wifiListener = null

        if (wifiReceiverRegistered) {
            context.unregisterReceiver(wiFiReceiver)
            wifiReceiverRegistered = false
        }
    }

    /**
     * Results arrive later through SCAN_RESULTS_AVAILABLE_ACTION. When WiFi is off, the listener
     * gets onWiFiDisabled at once, and no scan is started.
     */
    fun findAvailableWifiNetworks() {
        if (!wifiManager.isWifiEnabled) {
            wifiListener?.onWiFiDisabled()
        } else {
            wifiManager.startScan()
        }
    }

    /**
     * Reflects only supplicant state (association and key exchange), not whether an IP address has
     * been obtained.
     */
    fun isAuthenticationComplete(): Boolean {
        return wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED
    }

    /**
     * The network is added first so that connect can find it among the configured networks by
     * SSID. When isNewNetwork is false, connect only enables saved networks and selects none.
     */
    fun connectToWifiNetworkWithName(properties: WiFiNetworkProperties, isNewNetwork: Boolean) {
        if (wifiReceiverRegistered) {
            if (isNewNetwork) {
                addNetwork(properties)
            }
            connect(properties, isNewNetwork)
            networkConfigTimer.start()
        }
    }

    /**
     * Runs 15000 ms with 1000 ms ticks.
     */
    private val networkConfigTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(NETWORK_EVENT_TIMEOUT_SECONDS), TimeUnit.SECONDS.toMillis(1)) {
        override fun onTick(p0: Long) {
        }

        override fun onFinish() {
            if (wifiReceiverRegistered) {
                BaseLogger.w("Connecting to WiFi Network took longer than $NETWORK_EVENT_TIMEOUT_SECONDS seconds. Show connection timeout.")
                wifiListener?.onWiFiNetworkConnectionTimeout()
            }
        }
    }

    /**
     * For a new network, each saved configuration is disabled, and the one whose quoted SSID
     * matches is kept. For example, ssid Home matches config.SSID "\"Home\"". If none matches, all
     * stay disabled and only the countdown ends the attempt. For an existing network, each
     * configuration is enabled without disabling the others or forcing a connection.
     */
    private fun connect(properties: WiFiNetworkProperties, isNewNetwork: Boolean) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {

            BaseLogger.d("Connecting to $properties")
            wifiManager.configuredNetworks?.let {
                if (!it.isEmpty()) {
                    var selectedConfig: WifiConfiguration? = null
                    for (config in it) {

                        if (isNewNetwork) {
                            if (!config.SSID.isNullOrEmpty() && config.SSID == "\"${properties.ssid}\"") {
                                selectedConfig = config
                            }

                            // Disable network
                            wifiManager.disableNetwork(config.networkId)
                        } else {
                            // Enable network
                            wifiManager.enableNetwork(config.networkId, false)
                        }
                    }

                    // Disconnects first, then calls enableNetwork with attemptConnect true, which
                    // disables the others and tries this network.
                    selectedConfig?.let {
                        wifiManager.disconnect()
                        // Connect
                        wifiManager.enableNetwork(it.networkId, true)
                    }
                }
            }
        }
    }

    /**
     * Removes every saved configuration whose quoted SSID matches, saving after each removal.
     */
    fun forgetNetwork(ssid: String) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            return
        }

        for (config in wifiManager.configuredNetworks) {
            if (config.SSID != null && config.SSID == "\"$ssid\"") {
                BaseLogger.i("Remove $ssid from configured networks")
                wifiManager.removeNetwork(config.networkId)
                wifiManager.saveConfiguration()
            }
        }
    }

    private fun addNetwork(properties: WiFiNetworkProperties) {
        BaseLogger.d("Add $properties to configured networks")
        val conf = WifiConfiguration()

        // The platform expects plain SSIDs in double quotes. connect, forgetNetwork and
        // isNetworkAlreadyConfigured match against the same quoted form.
        conf.SSID = "\"${properties.ssid}\""
        // A network whose SSID is not broadcast is marked hidden.
        conf.hiddenSSID = !properties.isSsidBroadcastEnabled

        // An empty password always yields an open configuration, whatever the capabilities.
        // Otherwise the password goes, quoted, into WEP key slot 0 or into the pre-shared key.
        if (properties.password.isNotEmpty()) {
            if (AdcNetworkUtils.hasWepCapabilityOnly(properties.capabilities)) {
                // WEP
                conf.wepKeys[0] = "\"${properties.password}\"";
                conf.wepTxKeyIndex = 0;
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            } else {
                // WPA preshared key
                conf.preSharedKey = "\"${properties.password}\""
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
        } else {
            // Open network
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }

        // The returned network id is not kept; connect locates the configuration again by SSID.
        wifiManager.addNetwork(conf)
    }

    /**
     * Each scan result becomes its own entry, so an SSID seen on several access points appears
     * several times. Every entry carries the current connection's link speed.
     */
    private fun findNetworksInList(list: List<ScanResult>): List<WiFiNetworkProperties> {

        val networkList = ArrayList<WiFiNetworkProperties>()

        BaseLogger.d("Discovered Wifi networks:")

        for (network in list) {
            BaseLogger.d(network.toString())

            // Maps the RSSI into five buckets, 0 through 4.
            val strength = WifiManager.calculateSignalLevel(network.level, 5)
            // True only when the connected SSID equals this scan SSID and the supplicant is
            // COMPLETED.
            val isConnected = getConnectedSsid() == network.SSID && isAuthenticationComplete()

            val properties = WiFiNetworkProperties(ssid = network.SSID, isOpen = isOpenNetwork(network),
                    signalLevel = strength, isDeviceConnected = isConnected,
                    isSsidBroadcastEnabled = network.SSID.isNotBlank(), linkSpeed = getLinkSpeed(),
                    capabilities = network.capabilities)
            networkList.add(properties)
        }

        return networkList
    }

    /**
     * A network counts as open when none of these substrings appear. For example,
     * "[WPA2-PSK-CCMP][ESS]" is not open, while "[ESS]" is.
     */
    private fun isOpenNetwork(network: ScanResult): Boolean {
        // Some of the most common security types we might encounter.
        return !(network.capabilities.contains("WEP")
                || network.capabilities.contains("WPA2")
                || network.capabilities.contains("WPA_EAP")
                || network.capabilities.contains("WPA")
                || network.capabilities.contains("IEEE8021X"))
    }

    fun isWifiEnabled(): Boolean {
        return wifiManager.isWifiEnabled
    }

    fun enableWifi() {
        wifiManager.isWifiEnabled = true
    }

    /**
     * Without the permission this returns false, so callers treat the network as not yet
     * configured.
     */
    fun isNetworkAlreadyConfigured(ssid: String): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            return false
        }

        val list = wifiManager.configuredNetworks
        for (currentConfig in list) {
            if (currentConfig.SSID == "\"$ssid\"") {
                return true
            }
        }
        return false
    }

    /**
     * Formats the active connection's speed, e.g. 72 becomes "72 Mbps", regardless of which
     * network is being described.
     */
    private fun getLinkSpeed(): String {
        return "${wifiManager.connectionInfo.linkSpeed} Mbps"
    }
}
