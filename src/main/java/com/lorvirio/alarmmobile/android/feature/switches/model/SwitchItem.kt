/*
 * Holds one switch's data as an UberPollItem and exposes it through the MultiStateItem interface.
 * The item id and item name return the same id and name fields as getId and getName, the customer
 * id is clientId, and the item status is the raw state integer.
 */
package com.lorvirio.alarmmobile.android.feature.switches.model

import com.lorvirio.alarmmobile.android.util.MultiStateItem
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem

data class SwitchItem(
    var clientId: Int = 0,
    @JvmField var id: Int = 0,
    @JvmField var name: String = "",
    private var malfunction: Boolean = false,
    var globalDeviceId: Int = 0,
    private var willReportState: Boolean = false,
    var state: Int = 0,
    var type: SwitchType = SwitchType.UNKNOWN,
    var icon: Int = 0
) : UberPollItem(), MultiStateItem {

    override fun getName(): String {
        return name
    }

    override fun getId(): Int {
        return id
    }

    override fun getItemId(): Int {
        return id
    }

    override fun getCustomerId(): Int {
        return clientId
    }

    override fun getItemName(): String {
        return name
    }

    override fun getItemStatus(): Int {
        return state
    }
}
