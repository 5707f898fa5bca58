/*
 * Declares the callbacks of the WiFi network details screen: the toolbar forget action, and
 * updates to the network's link addresses. It uses AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import android.net.LinkAddress
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * WiFiNetworkDetailsPresenter
 *
 * Presenter to handle WiFi Network Details Events
 */
interface WiFiNetworkDetailsPresenter : AlarmPresenter<WiFiNetworkDetailsView, AlarmNoClient> {
    fun onClickToolbarActionForget()
    fun onUpdateLinkAddresses(linkAddresses: List<LinkAddress>)
}
