package com.lorvirio.alarmmobile.android.feature.wifi.model

import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum
import com.lorvirio.alarmmobile.android.util.MultiStateItem

data class NetworkItem(
    val networkGroup: Int,
    val isDisabled: Boolean,
    val numConnected: Int
) : MultiStateItem {
    override fun getItemName(): String? =
         AccessPointWifiGroupEnum.fromInt(networkGroup).name

    override fun getItemId(): Int =
         networkGroup

    /**
     * A disabled network reports UNKNOWN's value 0; otherwise status equals its group, e.g. GUEST
     * gives 2.
     */
    override fun getItemStatus(): Int =
         if (isDisabled) AccessPointWifiGroupEnum.UNKNOWN.value else networkGroup

}
