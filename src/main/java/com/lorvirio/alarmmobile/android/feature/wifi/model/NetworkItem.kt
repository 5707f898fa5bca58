package com.lorvirio.alarmmobile.android.feature.wifi.model

import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum
import com.lorvirio.alarmmobile.android.util.MultiStateItem

data class NetworkItem(
    val networkGroup: Int,
    val isDisabled: Boolean,
    val numConnected: Int
) : MultiStateItem {
    override val itemName: String?
        get() = AccessPointWifiGroupEnum.fromInt(networkGroup).name

    override val itemId: Int
        get() = networkGroup

    /**
     * A disabled network reports UNKNOWN's value 0; otherwise status equals its group, e.g. GUEST
     * gives 2.
     */
    override val itemStatus: Int
        get() = if (isDisabled) AccessPointWifiGroupEnum.UNKNOWN.value else networkGroup

}
