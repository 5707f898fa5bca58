/*
 * Defines what the WiFi configuration screen can ask of its presenter: scanning for networks,
 * handling list and button taps, results from the connect and forget-network dialogs, back-button
 * handling, and connecting with chosen network properties. It uses AlarmNoClient, so this contract
 * declares no client of its own.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * WiFiConfigurationPresenter
 *
 * Presenter to handle WiFi Configuration Events
 */
interface WiFiConfigurationPresenter : AlarmPresenter<WiFiConfigurationView, AlarmNoClient> {
    /**
     * isRemoteDeviceAction is also taken by onClickRetryButton. showLoading defaults to false for
     * callers that leave it out.
     */
    fun scanForNetworks(isRemoteDeviceAction: Boolean, showLoading: Boolean = false)
    fun setIsInitialWiFiConfiguration(isInitialWiFiConfiguration: Boolean)
    fun showToolbarTitle(): Boolean

    /* Fragment Specific Events */
    fun onClickAddNetwork()
    fun onClickContinueButton()
    fun onClickRetryButton(isRemoteDeviceAction: Boolean)
    fun onClickWiFiNetworkItemPresentable(wiFiNetworkItemPresentable: WiFiNetworkItemPresentable)
    fun onResultCanceled()

    /* Forget Network Dialog Events */
    fun onResultForgetNetwork(ssid: String, success: Boolean)

    fun shouldHandleBackButton(): Boolean
    /**
     * Takes the same WiFiNetworkProperties type that WiFiConnectPresenterImpl fills in and hands
     * to its view when the user confirms.
     */
    fun connectToNetwork(wiFiNetworkProperties: WiFiNetworkProperties)
}
