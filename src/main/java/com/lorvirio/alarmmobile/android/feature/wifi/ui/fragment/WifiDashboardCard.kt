/*
 * Describes the Wi-Fi card to the reorderable dashboard: the response that feeds it, its fragment,
 * title, icon, container ids, tag and permissions checker, and the devices web view opened from
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.fragment

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.wifi.permission.WifiPermissionsChecker
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class WifiDashboardCard : ReorderableCard {

    /**
     * True only for a GetDashboardResponse whose wifiNetworkItems is non-null and non-empty. An
     * empty list, for example zero networks, or any other response type gives false.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean =
            response is GetDashboardResponse && !response.wifiNetworkItems.isNullOrEmpty()

    override fun getCardDataClass(): Class<out BaseResponse> = GetDashboardResponse::class.java

    override fun provideFragment(): AlarmCardFragment = CardWifiFragment()

    override fun getCardTitleResource(): Int = R.string.iq_router_wifi

    override fun getCardTypeEnum(): Int = 44

    override fun getCardTileIcon(): Int = R.drawable.icn_wifi

    /**
     * Uses the fragment's canonical class name, so every instance of this card shares the same
     * tag.
     */
    override fun getTag(): String = CardWifiFragment::class.java.canonicalName

    override fun getContainerParentId(): Int = R.id.featureContainer

    override fun getContainerId(): Int = R.id.wifiContainer

    /**
     * Builds a new web view fragment on each call, using the devices item rather than the profiles
     * item that CardWifiFragment opens.
     */
    override fun getFragmentToLaunch(): AlarmFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_IQR_WIFI_DEVICES, R.string.iq_router_wifi, R.string.menu_wifi)

    override fun getPermissionsChecker(): PermissionsChecker = WifiPermissionsChecker()
}
