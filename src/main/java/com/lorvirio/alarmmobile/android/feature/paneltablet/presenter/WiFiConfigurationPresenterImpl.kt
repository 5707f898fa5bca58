package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.AlarmWifiManagerApi27
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiConfigurationStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkItemPresentableMapper
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkPropertiesMapper
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkAddPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkHeaderPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.Collections

/**
 * Presenter for the Wi-Fi selection screen. It starts scans and connection attempts through
 * alarmWifiManager, receives the results through its WiFiListener callbacks, and turns them into
 * one ordered list of presentables for the view. Several boolean flags decide whether a scan
 * request is started, skipped or cut short, so the order of scans, clicks and callbacks changes
 * what the user sees.
 */
class WiFiConfigurationPresenterImpl(
        application: AlarmApplication,
        private val alarmWifiManager: AlarmWifiManagerApi27,
        private val wiFiConfigurationStrings: WiFiConfigurationStrings
) :  AlarmPresenterImpl<WiFiConfigurationView, AlarmNoClient>(application),  WiFiConfigurationPresenter, AlarmWifiManagerApi27.WiFiListener {

    /**
     * Holds the permission result from the last scanForNetworks call so that doRefreshCalled can
     * reuse it, because a swipe-to-refresh does not supply a permission result of its own.
     */
    private var fineLocationPermissionsGranted: Boolean = false

    /**
     * After refreshPresentableList runs, this list has this order: an optional "connected" header
     * and the connected item, then an "available" header and the unconnected items, and a
     * WiFiNetworkAddPresentable at the end. Indexes passed to updateWiFiNetworkItem count the
     * headers too.
     */
    private var networksPresentableList: MutableList<WiFiNetworkPresentable> = mutableListOf()

    private var isScanForNetworksRunning: Boolean = false
    /**
     * Set when connectToNetwork starts a connection attempt. It is cleared by
     * onWiFiNetworkConnected and by handleWiFiNetworkConnectionIssue, and a swipe-to-refresh is
     * ignored while it is set.
     */
    private var isConnectingInProgress: Boolean = false
    /**
     * Set after an authentication error or a timeout so that the next scan that is not a swipe
     * keeps the items with their failure markers. The next scan result or a successful connection
     * clears it.
     */
    private var isConnectionFailure: Boolean = false
    /**
     * A one-shot flag. onResultCanceled sets it, and the next scanForNetworks call clears it and
     * returns without scanning, even if that call comes from a swipe.
     */
    private var isResultCanceled: Boolean = false
    /**
     * Starts as true and decides three things: whether the toolbar title is hidden, whether the
     * presenter handles the back button, and whether the Continue button appears once a network is
     * connected.
     */
    private var isInitialWiFiConfiguration: Boolean = true

    override fun onResume() {
        super.onResume()
        // Listener callbacks are only received between onResume and onPause. Rebuilding the
        // existing list on resume shows the cached items again without starting a new scan.
        alarmWifiManager.register(this)
        if (networksPresentableList.isNotEmpty()) {
            refreshPresentableList(networksPresentableList)
        }
    }

    override fun onPause() {
        super.onPause()
        alarmWifiManager.unregister()
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // Passes true for isSwipeToRefresh, so the busy check and the "already populated" check
        // below treat this call as a user-forced scan.
        scanForNetworks(fineLocationPermissionsGranted, true)
    }

    /**
     * The checks run in a fixed order: permission, then a pending cancel, then a busy swipe, then
     * skipping a cached list. Only when no check returns does the scan run, or the DISCONNECTED
     * error show if Wi-Fi is off.
     */
    override fun scanForNetworks(fineLocationPermissionsGranted: Boolean, isSwipeToRefresh: Boolean) {
        BaseLogger.d("scanForNetworks(), isSwipeToRefresh = $isSwipeToRefresh")
        this.fineLocationPermissionsGranted = fineLocationPermissionsGranted
        if (!fineLocationPermissionsGranted) {
            view?.requestFineLocationPermission()
            return
        }

        if (isResultCanceled) {
            isResultCanceled = false
            return
        }

        if (isSwipeToRefresh && (isScanForNetworksRunning || isConnectingInProgress)) {
            // swipe to refresh while a scan or a connection attempt is already running
            view?.clearSwipeToRefreshView()
            return
        }

        // A scan that is not a swipe is skipped when networks are already listed and the device is
        // either authenticated or recovering from a failed attempt. This keeps the current
        // connected or failure state on screen instead of clearing it.
        if (!isSwipeToRefresh && networksPresentableList.isNotEmpty() &&
                (alarmWifiManager.isAuthenticationComplete() || isConnectionFailure)) {
            return
        }

        if (!alarmWifiManager.isWifiEnabled()) {
            BaseLogger.w("WiFi is not enabled")
            handleError(WiFiNetworkErrorType.DISCONNECTED)
        } else {
            view?.hideErrorView()
            view?.hideContinueButton()
            view?.updateHeadersText(wiFiConfigurationStrings.labelScanningPrimary, wiFiConfigurationStrings.labelScanningSecondary)
            // Passing an empty list with withHeader set to true produces [available header with
            // progress bar, add item]. This list stays on screen until onWiFiNetworksFound
            // replaces it.
            refreshPresentableList(mutableListOf(), true)
            isScanForNetworksRunning = true
            alarmWifiManager.findAvailableWifiNetworks()
        }
    }

    override fun onClickWiFiNetworkItemPresentable(presentable: WiFiNetworkItemPresentable) {
        when (presentable.connectivityState) {
            WiFiNetworkConnectivityState.CONNECTED -> {
                view?.launchWiFiNetworkDetailsView(WiFiNetworkItemPresentableMapper().invoke(presentable))
            }

            // A secured network that the manager has not configured opens the credentials screen.
            // An open network, or one already configured, is connected straight away with just its
            // SSID and capabilities.
            WiFiNetworkConnectivityState.NOT_CONNECTED -> {
                if (!presentable.isOpen &&
                        !alarmWifiManager.isNetworkAlreadyConfigured(presentable.ssid)) {
                    view?.launchWiFiConnectView(WiFiNetworkItemPresentableMapper().invoke(presentable))
                } else {
                    connectToNetwork(WiFiNetworkProperties(
                            ssid = presentable.ssid,
                            capabilities = presentable.capabilities)
                    )
                }
            }
            else -> {
                // do nothing when clicking on a CONNECTING network
            }
        }
    }

    override fun onClickAddNetwork() {
        view?.launchWiFiConnectView(WiFiNetworkProperties())
    }

    override fun connectToNetwork(properties: WiFiNetworkProperties) {
        // Returning here leaves isConnectingInProgress and the headers unchanged, so tapping the
        // network that is already connected causes no state change.
        if (alarmWifiManager.connectedSsid == properties.ssid) {
            BaseLogger.d("Device is already connected to: ${properties.ssid}, do not continue connecting process")
            return
        }
        isConnectingInProgress = true
        view?.updateHeadersText(wiFiConfigurationStrings.labelConnectingPrimary, wiFiConfigurationStrings.labelConnectingSecondary)
        if (properties.isManuallyConfigured) {
            // if adding a network manually, set "ssidBroadcastEnabled" depending on whether it is present in "networksPresentableList"
            val wifiItemPresentable = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull() { it.ssid == properties.ssid }
            // A manually entered SSID counts as broadcast only if a scanned item with that same
            // SSID is already in the list; otherwise it is treated as hidden.
            properties.isSsidBroadcastEnabled = wifiItemPresentable != null
        }
        alarmWifiManager.connectToWifiNetworkWithName(properties, true)
        // A hidden or manually added network has no matching item, so in that case no row is
        // marked CONNECTING and nothing blocks later scan results.
        val connectingNetwork = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull { it.ssid == properties.ssid }
        connectingNetwork?.let {
            it.connectivityState = WiFiNetworkConnectivityState.CONNECTING
            it.authenticationFailed = false
            view?.updateWiFiNetworkItem(networksPresentableList.indexOf(it), it)
        }
    }

    override fun onResultForgetNetwork(ssid: String, fineLocationPermissionsGranted: Boolean) {
        alarmWifiManager.forgetNetwork(ssid)
        view?.clearWiFiConfigurationFragmentResults()
        scanForNetworks(fineLocationPermissionsGranted)
    }

    override fun onWiFiNetworkConnected(connected: Boolean, ssid: String, currentLinkSpeed: String?) {
        isConnectingInProgress = false
        if (connected) {
            isConnectionFailure = false
            // Every connection attempt clears isConnectingInProgress first. When the connection
            // succeeds, any previous CONNECTED item is moved back to NOT_CONNECTED before the new
            // one is promoted.
            val oldConnectedItem = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull() {
                it.connectivityState == WiFiNetworkConnectivityState.CONNECTED
            }

            oldConnectedItem?.let {
                oldConnectedItem.connectivityState = WiFiNetworkConnectivityState.NOT_CONNECTED
            }

            val connectedItem = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull() { it.ssid == ssid }
            connectedItem?.let {
                it.connectivityState = WiFiNetworkConnectivityState.CONNECTED
                it.authenticationFailed = false
                it.linkSpeed = currentLinkSpeed ?: ""
                oldConnectedItem?.let {
                    // Indexes are taken from the whole list, headers included. The swap puts the
                    // old connected item where the new one was. For example, [hdrC, A, hdrA, B, C,
                    // add] connecting to C becomes [hdrC, C, hdrA, B, A, add], and the refresh
                    // then keeps B before A.
                    Collections.swap(networksPresentableList, networksPresentableList.indexOf(oldConnectedItem), networksPresentableList.indexOf(connectedItem))
                }
            }
            view?.updateHeadersText(
                    wiFiConfigurationStrings.labelConnectedPrimary,
                    String.format(wiFiConfigurationStrings.labelConnectedSecondary, ssid))

            // A size of 0 or 1 means that at most the add item is present, with no network items,
            // so the list is rebuilt as the scanning layout instead.
            if (networksPresentableList.size <= 1) {
                // uncommon situation: after tapping on an item, the list automatically scans again as we are authenticated to the desired network, and
                // because no other networks were found, we have to clear the "Available Networks" manually
                refreshPresentableList(mutableListOf(), true)
            } else {
                refreshPresentableList(networksPresentableList)
            }

            if (isInitialWiFiConfiguration) {
                view?.showContinueButton()
            }
        } else {
            // cannot connect to the desired wifi network
            BaseLogger.d("not connected to desired network: $ssid")
            // handleError hides the headers, the list and the Continue button, so the existing
            // items are left in memory but are no longer visible.
            handleError(WiFiNetworkErrorType.UNABLE_TO_CONNECT_TO_NETWORK)
        }
    }

    override fun onWiFiDisabled() {
        handleError(WiFiNetworkErrorType.DISCONNECTED)
    }

    override fun onWiFiNetworkAuthenticationError() {
        handleWiFiNetworkConnectionIssue(authenticationFailure = true, connectionTimeout = false)
    }

    override fun onWiFiNetworkConnectionTimeout() {
        handleWiFiNetworkConnectionIssue(authenticationFailure = false, connectionTimeout = true)
    }

    /**
     * The flags are updated first. Then the CONNECTING item, if there is one, is marked with its
     * failure type and forgotten by the manager, so the next tap goes through the credentials path
     * again if the network is secured.
     */
    private fun handleWiFiNetworkConnectionIssue(authenticationFailure: Boolean, connectionTimeout: Boolean) {
        isConnectionFailure = true
        isConnectingInProgress = false

        // a connection attempt to a specific network was unsuccessful, so switch from CONNECTING to
        // NOT_CONNECTED
        networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull() {
            it.connectivityState == WiFiNetworkConnectivityState.CONNECTING
        }?.let {
            it.connectivityState = WiFiNetworkConnectivityState.NOT_CONNECTED
            it.authenticationFailed = authenticationFailure
            it.isConnectionTimeout = connectionTimeout
            // we need to forget the network if there was an authentication or a connectionTimeout failure
            alarmWifiManager.forgetNetwork(it.ssid)
            view?.updateWiFiNetworkItem(networksPresentableList.indexOf(it), it)
        }

        // if a network is in "connected" state, switch it from "connected" to "NOT_CONNECTED"
        networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull() {
            it.connectivityState == WiFiNetworkConnectivityState.CONNECTED
        }?.let {
            it.connectivityState = WiFiNetworkConnectivityState.NOT_CONNECTED
            refreshPresentableList(networksPresentableList)
        }
        // The headers go back to the "selecting" text no matter whether any item matched above.
        view?.updateHeadersText(wiFiConfigurationStrings.labelSelectingPrimary, wiFiConfigurationStrings.labelSelectingSecondary)
    }

    override fun onClickContinueButton() {
        view?.closeWiFiConfigurationActivity()
    }

    override fun onClickRetryButton(fineLocationPermissionsGranted: Boolean) {
        if (!fineLocationPermissionsGranted) {
            view?.requestFineLocationPermission()
            return
        }
        // Wi-Fi is enabled here, and scanForNetworks then checks isWifiEnabled again before it
        // scans.
        if (!alarmWifiManager.isWifiEnabled()) {
            alarmWifiManager.enableWifi()
        }
        view?.hideErrorView()
        view?.showHeaders()
        scanForNetworks(fineLocationPermissionsGranted)
    }

    override fun showToolbarTitle(): Boolean {
        // The toolbar title is shown only when this screen is not part of the initial setup flow.
        return !isInitialWiFiConfiguration
    }

    override fun setIsInitialWiFiConfiguration(isInitialWiFiConfiguration: Boolean) {
        this.isInitialWiFiConfiguration = isInitialWiFiConfiguration
    }

    /**
     * The presenter handles the back button only during the initial setup flow.
     */
    override fun shouldHandleBackButton(): Boolean {
        return isInitialWiFiConfiguration
    }

    override fun onResultCanceled() {
        // The flag is set so that the scan request that follows the returning result is swallowed
        // once by scanForNetworks.
        isResultCanceled = true
        view?.clearWiFiConfigurationFragmentResults()
    }

    override fun onWiFiNetworksFound(wifiNetworks: List<WiFiNetworkProperties>) {
        BaseLogger.d("onWiFiNetworksFound: $wifiNetworks")
        // The swipe and scan state is reset before the CONNECTING check, so results that get
        // ignored still end the "scan running" state and allow new swipes.
        view?.clearSwipeToRefreshView()
        isScanForNetworksRunning = false
        isConnectionFailure = false

        // While an item is shown as CONNECTING, fresh results are dropped, so the CONNECTING row
        // stays visible until a connection callback changes it.
        if (networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().any() {
                    it.connectivityState == WiFiNetworkConnectivityState.CONNECTING
                }) {
            // ignoring the scan results because there is a connection attempt in progress
            return
        }
        if (wifiNetworks.isEmpty()) {
            handleError(WiFiNetworkErrorType.NO_NETWORKS_FOUND)
        } else {
            handleNetworksList(wifiNetworks)
        }
    }

    /**
     * After the results are converted and laid out, the header text depends only on whether the
     * rebuilt list contains a CONNECTED item.
     */
    private fun handleNetworksList(list: List<WiFiNetworkProperties>) {
        val wifiNetworks = convertWiFiNetworkPropertiesToPresentableItems(list)
        refreshPresentableList(wifiNetworks)
        view?.hideErrorView()
        val connectedNetwork = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull {
            it.connectivityState == WiFiNetworkConnectivityState.CONNECTED
        }

        if (connectedNetwork != null) {
            view?.updateHeadersText(
                    wiFiConfigurationStrings.labelConnectedPrimary,
                    String.format(wiFiConfigurationStrings.labelConnectedSecondary, connectedNetwork.ssid))

            if (isInitialWiFiConfiguration) {
                view?.showContinueButton()
            }
        } else {
            // no network is connected
            view?.updateHeadersText(wiFiConfigurationStrings.labelSelectingPrimary, wiFiConfigurationStrings.labelSelectingSecondary)
        }
    }

    /**
     * The list is rebuilt from scratch and any header items in the input are stripped out, so
     * passing networksPresentableList itself is allowed. For example, items [A(connected), B, C]
     * give [connected hdr, A, available hdr, B, C, add]. An empty input without withHeader gives
     * just [add].
     */
    private fun refreshPresentableList(list: MutableList<WiFiNetworkPresentable>, withHeader: Boolean = false) {
        val refreshedList = mutableListOf<WiFiNetworkPresentable>()
        if (list.isNotEmpty()) {
            list.removeAll() { it is WiFiNetworkHeaderPresentable }
            val connectedNetwork = list.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull {
                it.connectivityState == WiFiNetworkConnectivityState.CONNECTED
            }
            connectedNetwork?.let {
                // A "connected" header is only added when a CONNECTED item exists. The "available
                // networks" header below is always added whenever the input list has entries.
                refreshedList.add(WiFiNetworkHeaderPresentable(R.string.wifi_config_label_connected_network))
                refreshedList.add(connectedNetwork)
            }
            refreshedList.add(WiFiNetworkHeaderPresentable(R.string.wifi_config_label_available_networks))
            // filterIsInstance also drops the old WiFiNetworkAddPresentable, so exactly one add
            // item is appended later.
            val networks = list.filterIsInstance<WiFiNetworkItemPresentable>().filter() { it.connectivityState != WiFiNetworkConnectivityState.CONNECTED }
            if (networks.isNotEmpty()) {
                refreshedList.addAll(networks)
            }
        } else if (withHeader) {
            refreshedList.add(WiFiNetworkHeaderPresentable(R.string.wifi_config_label_available_networks, isProgressBarVisible = true))
        }

        // The add-network entry is appended in every case, including the error and empty cases,
        // before the list is handed to the view.
        refreshedList.add(WiFiNetworkAddPresentable())
        networksPresentableList = refreshedList

        view?.showWiFiNetworkList()
        view?.updateWiFiNetworkList(networksPresentableList)
    }

    private fun convertWiFiNetworkPropertiesToPresentableItems(list: List<WiFiNetworkProperties>): MutableList<WiFiNetworkPresentable> {
        // Each result goes through WiFiNetworkPropertiesMapper. Only WiFiNetworkItemPresentable
        // results with SSID broadcast enabled are kept, so hidden networks never appear among the
        // scanned items.
        return list.asSequence().map { WiFiNetworkPropertiesMapper().invoke(it) }.toMutableList()
                .filterIsInstance<WiFiNetworkItemPresentable>().filter { it.isSsidBroadcastEnabled }.toMutableList()
    }

    private fun handleError(type: WiFiNetworkErrorType) {
        // Before any error text is shown, the headers, the list and the Continue button are all
        // hidden. Error types that no branch matches hide these views and show nothing in their
        // place.
        view?.hideHeaders()
        view?.hideWiFiNetworkList()
        view?.hideContinueButton()
        when(type) {
            WiFiNetworkErrorType.NO_NETWORKS_FOUND -> {
                view?.showErrorView(
                        primaryTextRes = wiFiConfigurationStrings.errorNoNetworkFoundPrimary,
                        secondaryTextRes = wiFiConfigurationStrings.errorNoNetworkFoundSecondary)
            }
            WiFiNetworkErrorType.DISCONNECTED -> {
                view?.showErrorView(
                        primaryTextRes = wiFiConfigurationStrings.errorDisconnectedPrimary,
                        secondaryTextRes = wiFiConfigurationStrings.errorDisconnectedSecondary)
            }
            WiFiNetworkErrorType.UNABLE_TO_CONNECT_TO_NETWORK -> {
                view?.showErrorView(
                        primaryTextRes = wiFiConfigurationStrings.errorUnableToConnectToNetworkPrimary,
                        secondaryTextRes = wiFiConfigurationStrings.errorUnableToConnectToNetworkSecondary)
            }
            WiFiNetworkErrorType.CONNECTED_BUT_NO_INTERNET -> {
                view?.showErrorView(
                        primaryTextRes = wiFiConfigurationStrings.errorConnectedButNoInternetPrimary,
                        secondaryTextRes = wiFiConfigurationStrings.errorConnectedButNoInternetSecondary)
            }
            else -> {
                // nothing to do here
            }
        }
    }
}
