/*
 * Declares the calls a CardWifiPresenter makes on the Wi-Fi card: fill the pager with
 * presentables, show the QR dialog for a list of networks, open the profiles web view, or hide the
 * card.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view

import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentables
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.CardWifiPresenter
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import java.util.ArrayList

interface CardWifiView : AlarmView<CardWifiPresenter> {

    fun showPager(presentables: WifiCardPresentables)

    fun showQrFragment(networks: ArrayList<IQRouterWifiNetworkItem>)

    fun showProfilesWebview()

    fun hideCard()
}
