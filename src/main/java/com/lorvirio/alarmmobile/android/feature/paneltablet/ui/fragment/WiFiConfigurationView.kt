package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConfigurationPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * Contract the presenter uses to drive the Wi-Fi configuration screen. The header, list, Continue
 * button and error views are toggled independently, so the presenter must hide one state before
 * showing another. In the fragment every call is ignored once its view is destroyed. Positions
 * passed to updateWiFiNetworkItem refer to the list last given to updateWiFiNetworkList.
 */
interface WiFiConfigurationView : AlarmView<WiFiConfigurationPresenter> {

    /**
     * Shows the header texts.
     */
    fun showHeaders()

    /**
     * Hides the header texts.
     */
    fun hideHeaders()

    /**
     * Updates the header texts.
     */
    fun updateHeadersText(primaryHeader: String, secondaryHeader: String)

    /**
     * Shows the network list.
     */
    fun showWiFiNetworkList()

    /**
     * Hides the network list.
     */
    fun hideWiFiNetworkList()

    /**
     * Show the Continue button.
     */
    fun showContinueButton()

    /**
     * Hides the Continue button.
     */
    fun hideContinueButton()

    /**
     * Shows an error state on the view.
     */
    fun showErrorView(primaryTextRes: String, secondaryTextRes: String)

    /**
     * Hides the error state on the view.
     */
    fun hideErrorView()

    /**
     * Requests the Fine Location Permission.
     */
    fun requestFineLocationPermission()

    /**
     * Updates the list of visible wifi networks on the view.
     */
    fun updateWiFiNetworkList(wiFiNetworkList: List<WiFiNetworkPresentable>)

    /**
     * Clears the swipe to refresh view.
     */
    fun clearSwipeToRefreshView()

    /**
     * Updates a single WiFi Network Item.
     */
    fun updateWiFiNetworkItem(position: Int, wiFiNetworkPresentable: WiFiNetworkPresentable)

    /**
     * Closes the WiFi configuration activity.
     */
    fun closeWiFiConfigurationActivity()

    /**
     * Launches the WiFi connect view.
     */
    fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties)

    /**
     * Launches the WiFi network details view.
     */
    fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties)

    /**
     * Clears all fragment results from the [WiFiConfigurationFragment].
     */
    fun clearWiFiConfigurationFragmentResults()
}
