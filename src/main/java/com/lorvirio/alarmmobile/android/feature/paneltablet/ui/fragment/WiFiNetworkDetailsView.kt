package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiNetworkDetailsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface WiFiNetworkDetailsView : AlarmView<WiFiNetworkDetailsPresenter> {

    /**
     * Update the view with details of the network currently connected.
     */
    fun updateNetworkDetails(presentableProperties: List<Any>)

    /**
     * Close the current view and forget the information associated with this SSID.
     */
    fun closeViewAndForgetNetwork(ssid: String)

    /**
     * Receives the raw title text; the fragment formats it into its own title string before
     * showing it.
     */
    fun updateToolbarTitle(title: String)

}
