/*
 * Carries a router's id and name as a poll item, reporting routerName as its name and
 * selectedCustomerId as its customer id.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.model

import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem

data class RouterItem(
    private var selectedCustomerId: Int = -1,
    var routerId: Int = -1,
    var routerName: String = ""
) : UberPollItem() {
    override fun getName(): String {
        return routerName
    }

    override fun getCustomerId(): Int {
        return selectedCustomerId
    }
}
